/*
 * Asks the server for the real-name status of the current uid and shows the server's msg, or a
 * network-failure text, as a long toast. Nothing is returned to the caller.
 */
package com.example.cxwrysdk.sdk;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.http.ApiRequestListener;

/**
 * 实名认证查询，结果以提示显示
 */
public class IsCertificationRequest {
    private final Context mContext;

    public IsCertificationRequest(Context mContext) {
        this.mContext = mContext;
    }

    public void isCertification(String appId, String appKey) {
        // AppConfig.uid is read at call time and stays null until a login has succeeded.
        WZSDK.get().isCertification(mContext, appId, appKey, AppConfig.uid, new ApiRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                Toast.makeText(mContext, ((JSONObject) obj).getString("msg"), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(int code) {
                Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
