/*
 * Keeps one int consent flag in the private preferences file "sp_data" behind a single static
 * instance. init builds that instance and replaces any earlier one. Before init, getInstance
 * returns null, so every caller depends on init having run first.
 */
package com.seltenix.wyi.qihoo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's small settings in SharedPreferences. init must run before getInstance.
 */
public class SPDataUtils {
    private static final String KEY_AGREE_PRIVACY = "agree_privacy";
    private static SPDataUtils instance;
    private final SharedPreferences preferences;

    private SPDataUtils(Context context) {
        preferences = context.getSharedPreferences("sp_data", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SPDataUtils(context);
    }

    public static SPDataUtils getInstance() {
        return instance;
    }

    /**
     * Returns 0 while no consent is stored.
     */
    public int getAgreePrivacy() {
        return preferences.getInt(KEY_AGREE_PRIVACY, 0);
    }

    public void saveAgreePrivacyData(int agreePrivacy) {
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a later getAgreePrivacy sees the new value right away.
        preferences.edit().putInt(KEY_AGREE_PRIVACY, agreePrivacy).apply();
    }
}
