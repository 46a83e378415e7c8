/*
 * Static entry point that a host Android game calls for the SDK: setup, consent and permission
 * dialogs, login routes, launching payment, role reporting, exit and lifecycle hooks. Shared state
 * sits in static fields: the login listener and activity set by the non-Tap login paths, the user,
 * exit and payment listeners, and the lazily built phone and SMS helpers. Results come back
 * through sendData, which posts a Message to the static handler; its what code decides between
 * passing on a login result, switching user or finishing exit. Flags kept with SPStaticUtils
 * ("FirstOpen", "Launcher", "getPermission", "defaultTap", "SwitchUser") carry choices across
 * launches.
 */
package com.example.cxwrysdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.example.cxwrysdk.activity.CXWPaymentActivity;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.http.ApiAsyncTask;
import com.example.cxwrysdk.http.ApiRequestListener;
import com.example.cxwrysdk.model.PaymentInfo;
import com.example.cxwrysdk.push.PushService;
import com.example.cxwrysdk.sdk.InitData;
import com.example.cxwrysdk.sdk.IsCertificationRequest;
import com.example.cxwrysdk.sdk.Loginout;
import com.example.cxwrysdk.sdk.WZSDK;
import com.example.cxwrysdk.utils.DeviceInfo;
import com.example.cxwrysdk.utils.IndulgeUtil;
import com.example.cxwrysdk.utils.LoginUtil;
import com.example.cxwrysdk.utils.OneLogin;
import com.example.cxwrysdk.utils.Preference;
import com.example.cxwrysdk.utils.SendSMSUtil;
import com.example.cxwrysdk.utils.TapDBUtils;
import com.example.cxwrysdk.utils.TapLoginUtils;
import com.example.cxwrysdk.utils.UserInfo;
import com.example.cxwrysdk.utils.Utils;
import com.example.cxwrysdk.view.BeforePermissionDialog;
import com.example.cxwrysdk.view.Exitdialog;
import com.example.cxwrysdk.view.UserAgreementDialog;
import com.example.cxwrysdk.view.WebInfoDialog;
import com.nirvana.prd.sms.auth.TokenUpdater;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.TapLoginHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;

public class CXWSDK {
    private static final String TAG = "kk";
    public static Context mContext;
    /**
     * Set by setUserListener; switchUser calls onLogout on it, so it has to be set before handler
     * code 3 arrives or switchUser is called.
     */
    public static UserApiListenerInfo userlistenerinfo;
    public static boolean isShow=true;
    public static boolean iswelcom=true;
    /**
     * Written by the non-Tap login paths and oneClickLogin; handler codes 1 and 2 deliver msg.obj
     * to whichever listener was stored last.
     */
    public static ApiListenerInfo apiListenerInfo;
    /**
     * Stored by exit(); only handler codes 11 and 20 call ExitSuccess on it.
     */
    public static ExitListener mExitListener;
    public static Timer timer;
    /**
     * Holds the task from the most recent reportRoleinfo call; each call overwrites it.
     */
    private static ApiAsyncTask roleinfoTask;
    private static Exitdialog exitdialog;
    /**
     * Built once by whichever of oneClickLogin or verificationPhone runs first, with the
     * "ali_phone_key" property, then shared by both.
     */
    private static OneLogin oneLogin;
    private static SendSMSUtil sendSMSUtil;
    public static PayListener payListener;
    private final static String USER_AGREEMENT_URL = "https://www.sdk-vendor.example/yonghuxieyi.html";
    private final static String PRIVACY_CLAUSE_URL = "https://www.sdk-vendor.example/yinsixieyi.html";

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * messages from sendData run on that thread.
     */
    public static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Any exception in a case, for example a listener that was never set, is caught here
            // and dropped, so the message simply ends early.
            try {
                // Codes 1 and 2 show the float view if enabled and forward the result; 3 saves the
                // limit time and switches user; 11 and 20 save the limit time and report exit. Any
                // other code does nothing.
                switch (msg.what){
                    case 1:
                    case 2:
                        if(AppConfig.isShow){
                            PushService.showFloat();
                        }
                        apiListenerInfo.onSuccess(msg.obj);
                        break;
                    case 3:
                        // The current limit time is written to local storage before the logout, so
                        // the value is kept when the user is switched.
                        IndulgeUtil.getInstance().saveCurrentLimitTimeToLocal(mContext);
                        switchUser();
                        break;
                    case 20:
                    case 11:
                        IndulgeUtil.getInstance().saveCurrentLimitTimeToLocal(mContext);
                        mExitListener.ExitSuccess("exit");
                        break;
                }
            }catch (Exception e){

            }

        }
    };

    /**
     * 显示用户协议
     */
    public static void showUserAgreementInfo(Activity activity){
        // Posting through runOnUiThread lets callers on any thread open the dialog, which must be
        // shown on the UI thread.
        activity.runOnUiThread(() -> WebInfoDialog.showWebInfo(activity,USER_AGREEMENT_URL));
    }

    /**
     * 显示隐私条款
     */
    public static void showPrivacyClauseInfo(Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebInfoDialog.showWebInfo(activity, PRIVACY_CLAUSE_URL);
            }
        });
    }

    /**
     * tap上传数据
     */
    public static void tapUpGameData(String eventName, HashMap<String, Object> hashMap){
        try{
            TapDBUtils.get().upGameData(eventName,hashMap);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    /**
     * 显示用户协议方法
     * @param activity
     * @param callBack
     */
    public static void showUserAgreementDialog(Activity activity, UserAgreementDialog.DialogCallBack callBack){
        // Unlike the overload with a welcome flag, this one always shows the dialog and leaves the
        // "SwitchUser" flag alone.
        UserAgreementDialog dialog = new UserAgreementDialog(activity,callBack);
        dialog.show();
        //得到当前界面的窗口对象
        Window window = dialog .getWindow();
        if (window !=null){
            //设置显示在底部
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams lp = null;
        if (window !=null){
            //得到当前窗口的属性对象
            lp = window.getAttributes();
        }
        //设置宽高
        lp.width = ScreenUtils.getScreenWidth();
        // Full screen width, content height and y 0 together with bottom gravity pin the dialog to
        // the bottom edge as a sheet.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = 0;
        window.setAttributes(lp);

    }


    /**
     * 显示用户协议方法
     * @param activity
     * @param callBack
     */
    public static void showUserAgreementDialog(Activity activity, boolean iswelcome, UserAgreementDialog.DialogCallBack callBack){
        // With iswelcome true and "FirstOpen" already true, onAgree runs at once and no dialog
        // appears; with iswelcome false the dialog shows whatever the flag holds.
        if (iswelcome){
             if(SPStaticUtils.getBoolean("FirstOpen")){
                 callBack.onAgree();
                return;
            }
        }

        // Clears the flag that switchUser sets to true, but only when the dialog is really shown.
        SPStaticUtils.put("SwitchUser",false);
        UserAgreementDialog dialog = new UserAgreementDialog(activity,callBack);
        dialog.show();
        //得到当前界面的窗口对象
        Window window = dialog .getWindow();
        if (window !=null){
            //设置显示在底部
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams lp = null;
        if (window !=null){
            //得到当前窗口的属性对象
            lp = window.getAttributes();
        }
        //设置宽高
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = 0;
        window.setAttributes(lp);

    }

    /**
     * 显示动态权限弹窗
     * @param activity
     * @param callBack
     */
    public static void showBeforePermissionDialog(Activity activity,boolean isLauncher,BeforePermissionDialog.DialogCallBack callBack){
        // Same shortcut as the agreement dialog: with isLauncher true and "Launcher" set, onAgree
        // is called directly.
        if (isLauncher){
            if(SPStaticUtils.getBoolean("Launcher")){
                callBack.onAgree();
                return;
            }
        }
        BeforePermissionDialog dialog = new BeforePermissionDialog(activity,callBack);
        dialog.show();
        //得到当前界面的窗口对象
        Window window = dialog .getWindow();
        if (window !=null){
            //设置显示在底部
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams lp = null;
        if (window !=null){
            //得到当前窗口的属性对象
            lp = window.getAttributes();
        }
        //设置宽高
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = 0;
        window.setAttributes(lp);

    }

    /**
     * 动态权限申请封装
     * @param isContent
     * @param fullCallback
     * @param permission
     */
    public static void getPermission(boolean isContent,PermissionUtils.FullCallback fullCallback,String... permission){

        // When isContent is true and a request has already been made, onGranted gets an empty list
        // and the system prompt is skipped, so callers must not depend on the list contents on
        // this path.
        if(isContent){
            if(SPStaticUtils.getBoolean("getPermission")){
                Log.i(TAG, "getPermission: 第二次申请权限");
                fullCallback.onGranted(new ArrayList<String>());
                return;
            }
        }
        // The flag is written before the result is known, so a later isContent call takes the
        // shortcut whatever this request returned.
        SPStaticUtils.put("getPermission",true);
        // The wrapper only forwards both outcomes to the caller's callback; request() starts the
        // system permission prompt.
        PermissionUtils.permissionGroup(permission).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                fullCallback.onGranted(permissionsGranted);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                fullCallback.onDenied(permissionsDeniedForever, permissionsDenied);
            }
        }).request();


    }

    /**
     * sdk初始化
     * @param context
     */
    public static void initInterface(Context context, InitListener initListener){
        // AppConfig is set up first because InitData below is given AppConfig.agent; Tap analytics
        // and Tap login are set up before InitData starts.
        AppConfig.init(context);
        DeviceInfo.get(context);
        DeviceInfo.initOAID(context);
        initTap(context);
        TapLoginUtils.get().init();
        new InitData(context,AppConfig.agent, true,initListener);

    }

    /**
     * 初始化tap
     * @param context
     */
    private static void initTap(Context context) {
        // The Tap id comes from the app's properties via Utils and is passed to TapDB with the
        // fixed second argument "cxw".
        String tapId = Utils.getPropertiesString(context, "tap_id");
        TapDBUtils.get().init(context,tapId,"cxw");
    }

    /**
     * 登陆
     * @param loginType 登陆方法 0：默认方法（先显示tap登录按钮，点击其他方式按钮才会出现其他登录方式）1：taptap（直接进入tap登陆入口）2：其他方式（直接进入其他登陆入口）
     * @param mContext
     * @param apiListenerInfo
     */
    public static void login(Activity mContext,int loginType, ApiListenerInfo apiListenerInfo, TapLoginUtils.TapLoginCallback callback){
        // "defaultTap" defaults to true, so on a fresh install loginType 0 opens Tap login. Every
        // route writes the flag, so type 0 repeats the last route used: after login with type 2, a
        // later type 0 call goes to LoginUtil.
        boolean defaultTap = SPStaticUtils.getBoolean("defaultTap",true);
        if (loginType == 0){
            if (defaultTap){
                TapLoginUtils.get().login(mContext,callback);
                SPStaticUtils.put("defaultTap",true);
            }else {
                // Only the non-Tap route stores the activity and listener statically, because its
                // result comes back through handler codes 1 and 2; the Tap route reports through
                // callback instead.
                CXWSDK.mContext = mContext;
                CXWSDK.apiListenerInfo = apiListenerInfo;
                LoginUtil loginUtil = new LoginUtil(apiListenerInfo);
                loginUtil.startLogin(mContext);
                SPStaticUtils.put("defaultTap",false);
            }
        }else if (loginType == 1){
            TapLoginUtils.get().login(mContext,callback);
            SPStaticUtils.put("defaultTap",true);
        }else if (loginType == 2){
            CXWSDK.mContext = mContext;
            CXWSDK.apiListenerInfo = apiListenerInfo;
            LoginUtil loginUtil = new LoginUtil(apiListenerInfo);
            loginUtil.startLogin(mContext);
            SPStaticUtils.put("defaultTap",false);
        }

    }

    /**
     * Tap 登陆
     */
    public static void tapLogin(Activity activity,TapLoginUtils.TapLoginCallback callback){
        TapLoginUtils.get().login(activity,callback);
        SPStaticUtils.put("defaultTap",true);
    }

    /**
     * 切换账号
     */
    public static void switchUser(){
        // The float view is hidden only when AppConfig.isShow is on, matching where it is shown;
        // "SwitchUser" is set afterwards and cleared again by showUserAgreementDialog with a
        // welcome flag.
        if(AppConfig.isShow){
            PushService.hideFloat();
        }
        userlistenerinfo.onLogout("logout");
        SPStaticUtils.put("SwitchUser",true);
    }


    /**
     * 显示一键登录按钮
     * @param mContext
     * @param callback
     */
    public static void oneClickLogin(Activity mContext,ApiListenerInfo callback){
        // The first activity passed is kept inside OneLogin for later calls, but the listener is
        // renewed on every call through a new LoginUtil.
        if (oneLogin == null){
            oneLogin = new OneLogin(mContext);
            oneLogin.init(Utils.getPropertiesString(mContext, "ali_phone_key"));
        }
        CXWSDK.mContext = mContext;
        CXWSDK.apiListenerInfo = callback;
        LoginUtil loginUtil = new LoginUtil(callback);
        oneLogin.setLoginUtil(loginUtil);
        oneLogin.checkLogin();
    }

    /**
     * 检查是否工信部允许阿里云使用
     * @param activity
     */
    public static void verificationPhone(Activity activity){
        if (oneLogin == null){
            oneLogin = new OneLogin(activity);
            oneLogin.init(Utils.getPropertiesString(activity, "ali_phone_key"));
        }
        oneLogin.checkVerification();
    }

    public static void sendSMS(Activity mContext,String mobile ,String callback){
        // Each call replaces the stored helper with a new SendSMSUtil.
        sendSMSUtil = new SendSMSUtil();
        sendSMSUtil.sendSMS(mContext,mobile,callback);
    }

    /**
     * 设置SMS验证的TokenUpdater
     */
    public static void setTokenUpdater(TokenUpdater tokenUpdater){
        if (sendSMSUtil == null){
            sendSMSUtil = new SendSMSUtil();
        }
        sendSMSUtil.setTokenUpdater(tokenUpdater);
    }

    public static void payment(Activity mContext,PaymentInfo paymentInfo,PayListener _payListener){
        try {
            // A null listener throws here and is caught below, so no payment screen opens and no
            // error reaches the caller.
            if(_payListener == null){
                throw new Exception("payListener null");
            }
            payListener = _payListener;
            // The agent is stamped on the payment info before it goes into the Intent under
            // "cxw_pay_info" for CXWPaymentActivity.
            paymentInfo.setAgent(AppConfig.agent);
            Intent intent = new Intent(mContext,CXWPaymentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("cxw_pay_info",paymentInfo);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public static void onCreate(Activity activity){
        Log.i(TAG, "onCreate");
    }
    public static void onStop(Activity activity){
        Log.i(TAG, "onstop");
    }
    public static void onDestroy(Activity activity){
        Log.i(TAG, "onDestroy");
    }

    public static void onResume(Activity activity){
        Log.i(TAG, "onResume");
        // The float view comes back on resume only when enabled, while onPause hides it whatever
        // the setting.
        if(AppConfig.isShow){
            PushService.showFloat();
        }
    }
    public static void onPause(Activity activity){
        Log.i(TAG, "onPause");
        PushService.hideFloat();
    }
    public static void onStart(Activity activity){
        Log.i(TAG, "onStart");
    }

    public static void onRestart(Activity activity){
        Log.i(TAG, "onRestart");
    }

    public static void onNewIntent(Intent intent){
        Log.i(TAG, "onNewIntent");
    }

    public static void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data){
        Log.i(TAG, "onActivityResult");
    }

    /**
     * 切换用户回调
     */
    public static void setUserListener(UserApiListenerInfo userApiListenerInfo){
        userlistenerinfo = userApiListenerInfo;
    }

    public static void saveUserToSd(Context mContext){
        String content = "";
        String user = "";
        Preference preference = new Preference(mContext);


        UserInfo userInfo = new UserInfo();

        List<HashMap<String, String>> list=preference.getContentList();
        // Nothing is saved when no stored account list exists.
        if(list==null){
            return;
        }
        for(int i=0;i<list.size();i++){
            // Each entry becomes account:password:uid followed by '#'; two entries give
            // "a:p:1#b:q:2#", and a missing key shows up as the text "null".
            user = list.get(i).get("account")+":"+list.get(i).get("password")+":"+list.get(i).get("uid")+"#";
            content+=user;
        }
        userInfo.saveUserInfo("","","",content);

    }


    /**
     * 上报角色
     * 提交玩家数据
     * @param scene
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param serverId
     * @param serverName
     * @param serverMetaJson 元数据
     * @param partyId
     * @param partyName
     * @param partyCreateTime 帮派创建时间
     * @param levelUpTime 升级时间
     */
    public static void setExtData(Context mContext,String scene,String roleId, String roleName,String roleLevel,
                                  String serverId,String serverName,String serverMetaJson, String partyId,
                                  String partyName,String partyCreateTime,String levelUpTime){

        // The server report runs first; the level parse below only affects the TapDB values.
        reportRoleinfo(mContext,scene,roleId, roleName,roleLevel,serverId,serverName,serverMetaJson,partyId,partyName,partyCreateTime,levelUpTime);

        int level = 0;
        try {
            // A level that is not a plain integer, such as "10级", leaves level at 0 for TapDB.
            level = Integer.parseInt(roleLevel);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        TapDBUtils.get().upDataInfo(AppConfig.uid)
                .setServer(serverName)
                .setLevel(level);
        Log.i(TAG, "额外信息场景"+scene+"角色id"+roleId+"角色名"+roleName+"角色等级"+roleLevel+"服务器id"+serverId+"服务器名"+serverName+"游戏币余额"+serverMetaJson+"帮派partyName创建时间"+partyCreateTime+"升级时间"+levelUpTime);

    }

    public static void applicationInit(Context context){
        Log.i(TAG, "applicationInit");
    }

    /**
     * 退出游戏
     * @param activity
     * @param exitlistener
     */
    public static void exit(Activity activity, ExitListener exitlistener) {
        Log.i(TAG, "---exit--");
        mExitListener = exitlistener;
        // The style and both button ids are looked up by resource name, so the layout must define
        // "cxw_MyDialog", "dialog_exit" and "dialog_cancel".
        exitdialog = new Exitdialog(activity, AppConfig.resourceId(activity, "cxw_MyDialog", "style"), new Exitdialog.Exitdialoglistener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == AppConfig.resourceId(activity, "dialog_exit", "id")) {
                    // ExitSuccess is not called here; the listener hears of success only when
                    // message 11 or 20 reaches the handler passed in. The following lines log out
                    // of the anti-addiction kit and Tap and clear the TapDB user.
                    Loginout.ExitLoginout(activity, handler);
                    AntiAddictionUIKit.logout();
                    TapLoginHelper.logout();
                    TapDBUtils.get().appExit(AppConfig.uid).clearUser();
                    exitdialog.dismiss();

                } else if (view.getId() == AppConfig.resourceId(activity, "dialog_cancel", "id")) {

                    // Cancelling reports "fail" to the listener given to this call and closes the
                    // dialog.
                    exitlistener.fail("fail");
                    exitdialog.dismiss();
                }
            }
        });
        exitdialog.show();
    }

    /**
     *
     * 广告视频上传
     * @param mContext
     */
    public static void uploadVideoAd(Context mContext){
        try{
            // Both outcomes are ignored and any exception is swallowed, so callers get no result
            // from the upload.
            WZSDK.get().uploadAdVideoInfo(mContext,AppConfig.appId,
                    AppConfig.appKey,AppConfig.agent,AppConfig.uid,
                    new ApiRequestListener() {
                        @Override
                        public void onError(int code) {

                        }

                        @Override
                        public void onSuccess(Object obj) {

                        }
                    });
        }catch (Exception e){
        }
    }

    /**
     * 上报角色
     * @param mContext
     * @param scene
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param serverId
     * @param serverName
     * @param serverMetaJson 元数据
     * @param partyId
     * @param partyName
     * @param partyCreateTime 帮派创建时间
     * @param levelUpTime 升级时间
     */
    private static void reportRoleinfo(Context mContext, String scene, String roleId, String roleName, String roleLevel,
                                    String serverId, String serverName, String serverMetaJson, String partyId, String partyName,
                                    String partyCreateTime, String levelUpTime) {
        try{
            // The request uses the app id, key, agent and uid from AppConfig plus the role fields;
            // its callbacks do nothing.
            roleinfoTask = WZSDK.get().startRoleinfo(mContext,AppConfig.appId,AppConfig.appKey,AppConfig.agent, AppConfig.uid,serverId,serverName,roleId,roleName,roleLevel,new ApiRequestListener() {

                    @Override
                    public void onError(int code) {

                    }

                    @Override
                    public void onSuccess(Object obj) {

                    }
                });
        }catch (Exception e){
        }
    }


    public static void sendData(int type,Object extraData){
        // The type must match a handler case; sendData(3, null), for example, runs switchUser on
        // the handler's thread.
        Message msg = new Message();
        msg.what = type;
        msg.obj = extraData;
        handler.sendMessage(msg);
    }

    /**
     * 实名认证
     */
    public static void isCertification(Context mContext){
        // Sends the app id and key from AppConfig; any result is handled inside
        // IsCertificationRequest.
        IsCertificationRequest isCertificationRequest = new IsCertificationRequest(mContext);
        isCertificationRequest.isCertification(AppConfig.appId,AppConfig.appKey);
    }

}
