package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for TapTap anti-addiction, which is not served here: its real-name and play-time
 * service is not rebuilt. startup lets the player play: it posts status 500 with a description to
 * the callback given to init.
 */
public class AntiAddictionUIKit {
    private static AntiAddictionUICallback callback;

    public static void init(Activity activity, String clientId, AntiAddictionFunctionConfig config, AntiAddictionUICallback uiCallback) {
        callback = uiCallback;
    }

    public static void startup(Activity activity, boolean useTapLogin, String userId) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("description", "玩家 " + userId + " 可以进入游戏");
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(500, extras));
    }

    public static void enterGame() {
    }

    public static void logout() {
    }
}
