/*
 * Gets a token for the device's number from NumberAuthHelper and hands it to LoginUtil for the
 * server login. init must run before checkLogin or checkVerification, and setLoginUtil before
 * checkLogin, since both use these fields. If the token cannot be had, the reason is shown and the
 * account dialog opens.
 */
package com.example.cxwrysdk.utils;

import android.app.Activity;
import android.widget.Toast;

import com.numberauth.NumberAuthHelper;

/**
 * 一键登录：号码认证服务给出本机号码的 token，由 LoginUtil 到服务器登录；不能一键登录时改为账号登录
 */
public class OneLogin {
    private final Activity activity;
    private NumberAuthHelper helper;
    private LoginUtil loginUtil;

    public OneLogin(Activity activity) {
        this.activity = activity;
    }

    public void init(String key) {
        helper = new NumberAuthHelper(activity);
        helper.setAuthSDKInfo(key);
    }

    public void setLoginUtil(LoginUtil loginUtil) {
        this.loginUtil = loginUtil;
    }

    public void checkLogin() {
        helper.getLoginToken(new NumberAuthHelper.TokenListener() {
            @Override
            public void onTokenSuccess(String token) {
                loginUtil.oneClickLogin(activity, token);
            }

            @Override
            public void onTokenFailed(String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                // The account dialog opens from the same LoginUtil, so it reports through the same
                // listener.
                loginUtil.startLogin(activity);
            }
        });
    }

    /**
     * 检查当前环境能否一键登录并提示
     */
    public void checkVerification() {
        // Only informs the user; it starts no login.
        Toast.makeText(activity, helper.checkEnvAvailable() ? "当前环境支持一键登录" : "当前环境不支持一键登录",
                Toast.LENGTH_SHORT).show();
    }
}
