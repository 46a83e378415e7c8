/*
 * Both login paths share loginListener, which differs only by message code and by whether an
 * account and password are kept. On success it fills AppConfig, saves the answer, marks the user
 * as logged in, updates TapDBUtils, closes any dialog and sends a LoginMessageinfo through
 * CXWSDK.sendData. The dialog is kept in a field, so a later startLogin replaces it.
 */
package com.example.cxwrysdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.cxwrysdk.common.ApiListenerInfo;
import com.example.cxwrysdk.common.CXWSDK;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.http.ApiRequestListener;
import com.example.cxwrysdk.model.LoginMessage;
import com.example.cxwrysdk.model.LoginMessageinfo;
import com.example.cxwrysdk.sdk.WZSDK;

/**
 * Account login in a dialog, and the server login of a one-click token. A good answer is stored
 * and goes to CXWSDK's handler (1 for the account, 2 for one-click), which hands it to
 * CXWSDK.apiListenerInfo; a refused one goes to this listener's onError and the dialog stays.
 */
public class LoginUtil {
    private final ApiListenerInfo apiListenerInfo;
    private Dialog dialog;

    public LoginUtil(ApiListenerInfo apiListenerInfo) {
        this.apiListenerInfo = apiListenerInfo;
    }

    public void startLogin(Activity activity) {
        dialog = new Dialog(activity, AppConfig.resourceId(activity, "cxw_MyDialog", "style"));
        dialog.setContentView(AppConfig.resourceId(activity, "cxw_dialog_login", "layout"));
        // Not cancelable, so the dialog closes only through dismiss after a good login.
        dialog.setCancelable(false);
        EditText account = dialog.findViewById(AppConfig.resourceId(activity, "login_account", "id"));
        EditText password = dialog.findViewById(AppConfig.resourceId(activity, "login_password", "id"));
        dialog.findViewById(AppConfig.resourceId(activity, "login_submit", "id")).setOnClickListener(v -> {
            // The account is trimmed; the password is used exactly as typed.
            String name = account.getText().toString().trim();
            String pwd = password.getText().toString();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                Toast.makeText(activity, "请输入账号和密码", Toast.LENGTH_SHORT).show();
                return;
            }
            WZSDK.get().login(activity, AppConfig.appId, AppConfig.appKey, AppConfig.agent, name, pwd,
                    loginListener(activity, 1, name, pwd));
        });
        dialog.show();
    }

    public void oneClickLogin(Activity activity, String token) {
        WZSDK.get().oneLogin(activity, AppConfig.appId, AppConfig.appKey, AppConfig.agent, token,
                loginListener(activity, 2, null, null));
    }

    /**
     * what is 1 for the account dialog and 2 for one-click; one-click passes null account and
     * password.
     */
    private ApiRequestListener loginListener(Activity activity, int what, String account, String password) {
        return new ApiRequestListener() {
            @Override
            public void onSuccess(Object obj) {
                LoginMessage loginMessage = (LoginMessage) obj;
                if (!loginMessage.getResult()) {
                    // A refusal is reported as code 0, apart from -1 for no response and the HTTP
                    // statuses ApiAsyncTask passes on.
                    apiListenerInfo.onError(0);
                    return;
                }
                AppConfig.gametoken = loginMessage.getGametoken();
                AppConfig.time = loginMessage.getTime();
                AppConfig.uid = loginMessage.getUid();
                // Null after a one-click login.
                AppConfig.userName = account;
                AppConfig.USERURL = loginMessage.getUserurl();
                Utils.savePreferenceGameUser(activity, loginMessage);
                // Only account logins save their credentials and call saveUserToSd.
                if (account != null) {
                    new Preference(activity).saveAccount(account, password, loginMessage.getUid());
                    CXWSDK.saveUserToSd(activity);
                }
                // The pair that UserApiListenerInfo.onLogout sets back.
                AppConfig.isShow = true;
                AppConfig.isLogout = false;
                SPStaticUtils.put("SwitchUser", false);
                TapDBUtils.get().loginState(true).setUser(loginMessage.getUid()).setName(account);
                // Null when only oneClickLogin has run on this object.
                if (dialog != null) {
                    dialog.dismiss();
                }
                LoginMessageinfo loginMessageinfo = new LoginMessageinfo();
                loginMessageinfo.setResult("success");
                loginMessageinfo.setMsg(loginMessage.getMsg());
                loginMessageinfo.setUid(loginMessage.getUid());
                loginMessageinfo.setGametoken(loginMessage.getGametoken());
                loginMessageinfo.setTime(loginMessage.getTime());
                // Null if init never succeeded.
                loginMessageinfo.setSessid(AppConfig.Sessid);
                CXWSDK.sendData(what, loginMessageinfo);
            }

            @Override
            public void onError(int code) {
                // Network failures pass on ApiAsyncTask's code: -1, or the HTTP status.
                apiListenerInfo.onError(code);
            }
        };
    }
}
