/*
 * Runs the platform init from its constructor. It may first check the network, then loads the
 * "game" preferences and posts appId, appKey, agent and the current Sessid through WZSDK.init. A
 * true result stores the new sessid and token in AppConfig and in the "game" preferences, then
 * calls Success. Every other outcome calls fail and leaves both values as they were.
 */
package com.example.cxwrysdk.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.example.cxwrysdk.common.InitListener;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.http.ApiRequestListener;
import com.example.cxwrysdk.utils.Preference;
import com.example.cxwrysdk.utils.Utils;

/**
 * 平台初始化：向服务器取会话 sessid 和 token，存入 AppConfig 与 "game" 配置
 */
public class InitData {

    public InitData(Context context, String agent, boolean checkNetwork, InitListener initListener) {
        // With checkNetwork false, the request is sent anyway, and a dead network arrives as
        // onError.
        if (checkNetwork && !Utils.isNetworkAvailable(context)) {
            initListener.fail("网络不可用");
            return;
        }
        // Runs before the request reads AppConfig.Sessid.
        Utils.getPreferenceGame(context);
        WZSDK.get().init(context, AppConfig.appId, AppConfig.appKey, agent, AppConfig.Sessid, new ApiRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                JSONObject json = (JSONObject) obj;
                // A missing "result" reads as false, so it is treated as a refusal carrying the
                // server's msg.
                if (!json.getBooleanValue("result")) {
                    initListener.fail(json.getString("msg"));
                    return;
                }
                AppConfig.Sessid = json.getString("sessid");
                AppConfig.Token = json.getString("token");
                Preference preference = new Preference(context);
                preference.savePreferenceData("game", "sessid", AppConfig.Sessid);
                preference.savePreferenceData("game", "token", AppConfig.Token);
                initListener.Success(json.getString("msg"));
            }

            @Override
            public void onError(int code) {
                initListener.fail("网络连接失败");
            }
        });
    }
}
