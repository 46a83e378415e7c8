/*
 * Holds no state; each method lists its params as alternating keys and values. post pairs them
 * into a form map and starts an ApiAsyncTask on the thread-pool executor, returning the task so a
 * caller can keep it. The three login paths pass LoginMessage.class so the answer arrives typed;
 * every other path passes null and gets a JSONObject. Each path name is appended to
 * AppConfig.serverUrl.
 */
package com.example.cxwrysdk.sdk;

import android.app.Activity;
import android.content.Context;

import com.example.cxwrysdk.http.ApiAsyncTask;
import com.example.cxwrysdk.http.ApiRequestListener;
import com.example.cxwrysdk.model.LoginMessage;
import com.example.cxwrysdk.model.PaymentInfo;
import com.example.cxwrysdk.utils.DeviceInfo;
import com.taptap.sdk.AccessToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the SDK server. Each call posts its params to one path; the answer reaches the
 * listener on the main thread, as a LoginMessage for the logins and a JSONObject for the rest.
 */
public class WZSDK {
    private static WZSDK wzsdk;

    /**
     * Created on the first call and reused afterwards.
     */
    public static WZSDK get() {
        if (wzsdk == null) {
            wzsdk = new WZSDK();
        }
        return wzsdk;
    }

    /**
     * keyValues alternates key and value: ("appid", "a1", "uid", null) becomes {appid=a1,
     * uid=null}, and ApiAsyncTask sends null as an empty value. An odd count throws on the last
     * key. A repeated key keeps its last value, and HashMap fixes no order for the form.
     */
    private ApiAsyncTask post(String path, Class<?> type, ApiRequestListener listener, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return new ApiAsyncTask(path, params, type, listener).start();
    }

    public ApiAsyncTask init(Context mContext, String appId, String appKey, String agent, String sessid, ApiRequestListener listener) {
        // DeviceInfo.get keeps the values from its first call; oaid stays null, and is sent empty,
        // until DeviceInfo.initOAID has run.
        DeviceInfo deviceInfo = DeviceInfo.get(mContext);
        return post("init", null, listener, "appid", appId, "appkey", appKey, "agent", agent, "sessid", sessid,
                "model", deviceInfo.model, "androidid", deviceInfo.androidId, "oaid", deviceInfo.oaid);
    }

    public ApiAsyncTask login(Context mContext, String appId, String appKey, String agent, String account, String password, ApiRequestListener listener) {
        // The account and password go as plain form fields in the POST body.
        return post("login", LoginMessage.class, listener, "appid", appId, "appkey", appKey, "agent", agent,
                "account", account, "password", password);
    }

    public ApiAsyncTask oneLogin(Context mContext, String appId, String appKey, String agent, String token, ApiRequestListener listener) {
        // The token is the one the number-auth service gave OneLogin.
        return post("onelogin", LoginMessage.class, listener, "appid", appId, "appkey", appKey, "agent", agent, "token", token);
    }

    /**
     * Sends appkey but no appid or agent, and takes kid and the access token from the TapTap
     * AccessToken, so token must not be null.
     */
    public ApiAsyncTask tapLogin(Activity activity, String appKey, AccessToken token, String clientId, ApiRequestListener listener) {
        return post("taplogin", LoginMessage.class, listener, "appkey", appKey, "kid", token.kid,
                "access_token", token.accessToken, "client_id", clientId);
    }

    public ApiAsyncTask logout(Context mContext, String appId, String appKey, String uid, ApiRequestListener listener) {
        // The server's "result" flag is read by Loginout.
        return post("logout", null, listener, "appid", appId, "appkey", appKey, "uid", uid);
    }

    public ApiAsyncTask startRoleinfo(Context mContext, String appId, String appKey, String agent, String uid, String serverId,
                                      String serverName, String roleId, String roleName, String roleLevel, ApiRequestListener listener) {
        // Each role detail is posted as given; null values go as empty strings.
        return post("role", null, listener, "appid", appId, "appkey", appKey, "agent", agent, "uid", uid,
                "serverid", serverId, "servername", serverName, "roleid", roleId, "rolename", roleName, "rolelevel", roleLevel);
    }

    public ApiAsyncTask uploadAdVideoInfo(Context mContext, String appId, String appKey, String agent, String uid, ApiRequestListener listener) {
        return post("advideo", null, listener, "appid", appId, "appkey", appKey, "agent", agent, "uid", uid);
    }

    public ApiAsyncTask isCertification(Context mContext, String appId, String appKey, String uid, ApiRequestListener listener) {
        return post("certification", null, listener, "appid", appId, "appkey", appKey, "uid", uid);
    }

    public ApiAsyncTask sendSMS(Context mContext, String appId, String appKey, String mobile, String token, String callback, ApiRequestListener listener) {
        // callback is posted as a plain form value.
        return post("sms", null, listener, "appid", appId, "appkey", appKey, "mobile", mobile, "token", token, "callback", callback);
    }

    public ApiAsyncTask pay(Context mContext, String appId, String appKey, PaymentInfo info, ApiRequestListener listener) {
        // Agent and uid come from the PaymentInfo, not AppConfig; unset fields are posted as empty
        // values.
        return post("pay", null, listener, "appid", appId, "appkey", appKey, "agent", info.getAgent(), "uid", info.getUid(),
                "amount", info.getAmount(), "billno", info.getBillno(), "subject", info.getSubject(),
                "productid", info.getProductid(), "extrainfo", info.getExtrainfo(), "istest", info.getIstest(),
                "roleid", info.getRoleid(), "rolename", info.getRolename(), "rolelevel", info.getRolelevel(),
                "serverid", info.getServerid());
    }
}
