package com.numberauth;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Stand-in for the one-click number-auth service, which is not served here: the operator's
 * gateway is not rebuilt. One-click login is possible with a key and a phone number on this
 * device's SIM, and the token it gives is that number, which the SDK server stand-in takes as the
 * operator's answer.
 */
public class NumberAuthHelper {

    public interface TokenListener {
        void onTokenSuccess(String token);

        void onTokenFailed(String msg);
    }

    private final Context context;
    private String key;

    public NumberAuthHelper(Context context) {
        this.context = context;
    }

    public void setAuthSDKInfo(String key) {
        this.key = key;
    }

    public boolean checkEnvAvailable() {
        return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(phoneNumber());
    }

    public void getLoginToken(TokenListener listener) {
        if (checkEnvAvailable()) {
            listener.onTokenSuccess(phoneNumber());
        } else {
            listener.onTokenFailed("当前环境不支持一键登录");
        }
    }

    private String phoneNumber() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
