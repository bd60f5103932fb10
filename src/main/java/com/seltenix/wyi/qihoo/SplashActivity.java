/*
 * Entry screen that initializes SPDataUtils and then routes on the stored privacy flag. A flag of
 * 0 opens PrivacyActivity and anything else opens MainActivity, and the splash screen finishes
 * itself either way.
 */
package com.seltenix.wyi.qihoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seltenix.wyi.qihoo.utils.SPDataUtils;

public class SplashActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any getInstance call here or in PrivacyActivity.
        SPDataUtils.init(getApplicationContext());
        if(SPDataUtils.getInstance().getAgreePrivacy() == 0){
            Intent intent = new Intent(SplashActivity.this, PrivacyActivity.class);
            startActivity(intent);
            SplashActivity.this.finish();
        }else{
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            SplashActivity.this.finish();
        }
    }
}
