/*
 * Asks the server, through WZSDK, to send a verification code to a mobile number, passing the app
 * id and key from AppConfig, a token from the shared TokenUpdater and the caller's callback
 * string. The reply message or a network failure is shown to the user as a toast. setTokenUpdater
 * has to be called first for a real token to go out.
 */
package com.example.cxwrysdk.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.http.ApiRequestListener;
import com.example.cxwrysdk.sdk.WZSDK;
import com.nirvana.prd.sms.auth.TokenUpdater;

/**
 * 短信验证码：由服务器向手机号发送，带上 setTokenUpdater 设置的 TokenUpdater 给出的 token
 */
public class SendSMSUtil {
    /**
     * Static, so an updater set through any one instance serves every instance.
     */
    private static TokenUpdater tokenUpdater;

    public void sendSMS(Activity activity, String mobile, String callback) {
        // An empty or null number stops here with a toast and sends no request.
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no updater set the request still goes out, with an empty token.
        String token = tokenUpdater == null ? "" : tokenUpdater.getToken();
        WZSDK.get().sendSMS(activity, AppConfig.appId, AppConfig.appKey, mobile, token, callback, new ApiRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                // The success branch expects a JSONObject with a msg field and shows that text as
                // it is.
                Toast.makeText(activity, ((JSONObject) obj).getString("msg"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code) {
                Toast.makeText(activity, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setTokenUpdater(TokenUpdater tokenUpdater) {
        SendSMSUtil.tokenUpdater = tokenUpdater;
    }
}
