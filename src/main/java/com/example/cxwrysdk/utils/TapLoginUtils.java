/*
 * Runs the TapTap sign-in and then the game server login, gates entry with the TapTap
 * anti-addiction check, and reports the outcome to one caller-supplied TapLoginCallback. A single
 * shared instance is used: init reads the client id and registers this object with TapLoginHelper,
 * and login stores the activity and callback and starts the TapTap flow. onLoginSuccess leads to
 * selfLogin, which sends the token to the server, copies the reply into AppConfig and persists it,
 * then calls antiAddiction. The anti-addiction result comes back through onCallback, which either
 * delivers a success info built by wrapLoginInfo or passes the status on unchanged.
 */
package com.example.cxwrysdk.utils;

import android.app.Activity;
import android.util.Log;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.cxwrysdk.common.CXWApplication;
import com.example.cxwrysdk.common.CXWSDK;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.http.ApiRequestListener;
import com.example.cxwrysdk.model.LoginMessage;
import com.example.cxwrysdk.model.LoginMessageinfo;
import com.example.cxwrysdk.sdk.WZSDK;
import com.tapsdk.antiaddiction.config.AntiAddictionFunctionConfig;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import java.util.Map;

public class TapLoginUtils implements TapLoginHelper.TapLoginResultCallback, AntiAddictionUICallback {
    /**
     * The shared instance, created on the first call to get() and returned by every later call.
     */
    private static TapLoginUtils utils;
    private Activity activity;
    private TapLoginCallback callback;
    /**
     * Read in init and reused by login and selfLogin, so init must run before login.
     */
    private String client_id;

    public static TapLoginUtils get() {
        if (utils == null)
            utils = new TapLoginUtils();
        return utils;
    }

    private TapLoginUtils() {
    }

    public void init() {
        client_id = Utils.getPropertiesString(CXWApplication.getApplication(), "tap_clientID");
        TapLoginHelper.init(CXWApplication.getApplication(), client_id);
        // Registering here routes all three TapTap login results to this object's onLogin*
        // methods.
        TapLoginHelper.registerLoginCallback(this);
    }

    public interface TapLoginCallback {
        void onSuccess(LoginMessageinfo loginInfo);//登录成功


        void onError(String error);//登录失败

        void onAntiAddiction(int status, Map<String, Object> info);//防沉迷

    }

    /**
     * Stores the activity and callback that every later step of this attempt uses; a second login
     * call replaces both.
     */
    public void login(Activity activity, TapLoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
        AntiAddictionFunctionConfig config = new AntiAddictionFunctionConfig.Builder()
                .enablePaymentLimit(true)
                .enableOnLineTimeLimit(true)
                .showSwitchAccount(true)
                .build();
        // Initialised before the TapTap login starts and with this object as listener, so the
        // later startup result arrives in onCallback.
        AntiAddictionUIKit.init(activity, client_id, config, this);
        TapLoginHelper.startTapLogin(activity, "public_profile");

    }

    /**
     * Set in onLoginSuccess before selfLogin runs; selfLogin sends the token and reads the profile
     * name.
     */
    private AccessToken token;
    private Profile profile;

    @Override
    public void onLoginSuccess(AccessToken token) {
        Log.d("kk", "TapTap authorization succeed");
        this.token = token;
        profile = TapLoginHelper.getCurrentProfile();

        selfLogin();
    }

    @Override
    public void onLoginCancel() {
        Log.d("kk", "TapTap authorization cancelled");
        // Reported through the same onError path as failures, with a fixed message.
        callback.onError("用户取消");
    }

    @Override
    public void onLoginError(AccountGlobalError error) {
        Log.d("kk", "TapTap authorization failed. cause: " + error.getMessage());
        callback.onError(error.getMessage());
    }

    private void selfLogin() {
        WZSDK.get().tapLogin(activity, AppConfig.appKey, token, client_id, new ApiRequestListener() {
            @Override
            public void onSuccess(Object result) {
                LoginMessage loginMessage = (LoginMessage) result;
                // A reply with a false result stops here with the server message, and the
                // anti-addiction step is not started.
                if (loginMessage.getResult()) {
                    AppConfig.gametoken = loginMessage.getGametoken();
                    AppConfig.time = loginMessage.getTime();
                    AppConfig.uid = loginMessage.getUid();
                    // The display name comes from the TapTap profile, not from the server reply.
                    AppConfig.userName = profile.getName();

                    AppConfig.USERURL = loginMessage.getUserurl();
                    AppConfig.ORDERURL = loginMessage.getOrderurl();
                    AppConfig.GIFTMONEYURL = loginMessage.getGiftmoneyurl();
                    AppConfig.libaourl = loginMessage.getLibaourl();
                    AppConfig.CXW_COUPONURL = loginMessage.getCouponurl();
                    AppConfig.CXW_SERVICES = loginMessage.getServicesurl();
                    AppConfig.CXW_TUIJIAN = loginMessage.getTuijianurl();
                    AppConfig.USERURL_STATUS = loginMessage.getUserurlstatus();
                    AppConfig.ORDERURL_STATUS = loginMessage.getOrderurlstatus();
                    AppConfig.GIFTMONEYURL_STATUS = loginMessage.getGiftmoneyurlstatus();
                    AppConfig.TUIJIAN_STATUS = loginMessage.getTuijianstatus();
                    AppConfig.LIBAOURL_STATUS = loginMessage.getLibaourlstatus();
                    AppConfig.CXW_COUPONURL_STATUS = loginMessage.getVoucherurlstatus();
                    AppConfig.SERVICES_STATUS = loginMessage.getServicestatus();
                    // Persists the URLs and status flags so Utils.getPreferenceGameUser can
                    // restore them in a later session.
                    Utils.savePreferenceGameUser(activity, loginMessage);
                    AppConfig.isShow = true;
                    CXWSDK.saveUserToSd(activity);
                    SPStaticUtils.put("SwitchUser", false);
                    AppConfig.isLogout = false;
                    TapDBUtils.get().loginState(true).setUser(loginMessage.getUid()).setName(profile.getName());
                    // The caller's onSuccess is not called here; it waits for the anti-addiction
                    // result in onCallback.
                    antiAddiction(loginMessage);
                } else {
                    callback.onError(loginMessage.getMsg());
                }
            }

            @Override
            public void onError(int errorCode) {
                // The numeric error code is dropped; the caller only receives a fixed message.
                callback.onError("网络连接失败");
            }
        });
    }

    /**
     * Kept so wrapLoginInfo can build the success info once the anti-addiction result arrives.
     */
    private LoginMessage loginMessage;

    public void antiAddiction(LoginMessage loginMessage) {
        this.loginMessage = loginMessage;
        // Starts the anti-addiction check for the server's uid; its outcome comes back through
        // onCallback.
        AntiAddictionUIKit.startup(activity, true, loginMessage.getUid());
    }

    @Override
    public void onCallback(int status, Map<String, Object> info) {
        // Only status 500 calls enterGame and delivers success; every other status goes, with its
        // info map, to onAntiAddiction.
        if (status == 500) {
            AntiAddictionUIKit.enterGame();
            wrapLoginInfo();
            Log.d("TapTap-AntiAddiction", "玩家登录后判断当前玩家可以进行游戏");
        } else {
            callback.onAntiAddiction(status, info);
        }
    }

    private void wrapLoginInfo() {
        // Without a stored server reply or a caller callback there is nothing to report, so the
        // method returns silently.
        if (loginMessage == null || callback == null) {
            return;
        }
        LoginMessageinfo loginMessageinfo = new LoginMessageinfo();
        loginMessageinfo.setMsg(loginMessage.getMsg());
        loginMessageinfo.setResult("success");
        loginMessageinfo.setTime(loginMessage.getTime());
        loginMessageinfo.setGametoken(loginMessage.getGametoken());
        loginMessageinfo.setUid(loginMessage.getUid());
        // The session id comes from AppConfig, not from the server reply.
        loginMessageinfo.setSessid(AppConfig.Sessid);
        // Posted to the activity's UI thread, so the caller's onSuccess runs there whatever thread
        // onCallback came in on.
        activity.runOnUiThread(() -> callback.onSuccess(loginMessageinfo));
    }
}
