/*
 * Logs AppConfig.uid out on the server and reports to the caller's Handler with an empty message:
 * 20 on a true result, 11 otherwise.
 */
package com.example.cxwrysdk.sdk;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.http.ApiRequestListener;

/**
 * 退出登录：服务器注销成功发 20，失败发 11
 */
public class Loginout {

    public static void ExitLoginout(Activity activity, Handler handler) {
        WZSDK.get().logout(activity, AppConfig.appId, AppConfig.appKey, AppConfig.uid, new ApiRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                // A false result counts the same as a network error, so the handler only ever sees
                // 20 or 11.
                handler.sendEmptyMessage(((JSONObject) obj).getBooleanValue("result") ? 20 : 11);
            }

            @Override
            public void onError(int code) {
                handler.sendEmptyMessage(11);
            }
        });
    }
}
