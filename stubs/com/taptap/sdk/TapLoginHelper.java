package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the TapTap sign-in SDK, which is not served here: a sign-in service is not rebuilt.
 * Authorization signs in this device's TapTap player at once: startTapLogin posts
 * onLoginSuccess with a fresh token to the registered callback.
 */
public class TapLoginHelper {

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    private static TapLoginResultCallback callback;
    private static Profile profile;

    public static void init(Context context, String clientId) {
    }

    public static void registerLoginCallback(TapLoginResultCallback loginCallback) {
        callback = loginCallback;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            profile = new Profile("TapTap玩家");
            callback.onLoginSuccess(new AccessToken("taptap-player", UUID.randomUUID().toString()));
        });
    }

    public static Profile getCurrentProfile() {
        return profile;
    }

    public static void logout() {
        profile = null;
    }
}
