// Stand-in for the Egret native runtime, a game engine and renderer: see README.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs no game: initialize shows the game URL as text. The game's side and the app's side share
 * one table of named interfaces, so the game registers "sendToJS" and calls "sendToNative".
 */
public class EgretNativeAndroid {
    public final Config config = new Config();
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final FrameLayout rootFrameLayout;
    /** Set while the activity is in the background. */
    public boolean paused;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String message) {
        INativePlayer.INativeInterface nativeInterface = interfaces.get(name);
        if (nativeInterface != null) {
            nativeInterface.callback(message);
        }
    }

    public boolean initialize(String url) {
        TextView game = new TextView(rootFrameLayout.getContext());
        game.setText(url);
        rootFrameLayout.addView(game);
        return true;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }
}
