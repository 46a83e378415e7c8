/*
 * Hosts an HTML5 game in an X5 web view and connects it to the CXWSDK platform for user agreement,
 * permissions, login, role reporting, payment and exit. onCreate reads app.properties, sets up the
 * web view and loads the logged-out page. It then runs a chain of steps: userAgreement, then
 * permission, then getPermission, then initInterface, then toLogin. Every branch of that chain
 * ends in initInterface. On a successful login, uid, token, time and session id are stored in
 * fields, and login() reloads the page with them as query parameters. The SDK logout listener
 * resets the guard flags and the token so the chain can log in again. Page scripts get a
 * WebAppInterface built on this activity under the name "shunChenSDK", and callJs pushes data back
 * into the page.
 */
package com.sc.nslmqy.abc;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.cxwrysdk.common.ApiListenerInfo;
import com.example.cxwrysdk.common.CXWActivity;
import com.example.cxwrysdk.common.CXWSDK;
import com.example.cxwrysdk.common.ExitListener;
import com.example.cxwrysdk.common.InitListener;
import com.example.cxwrysdk.common.PayListener;
import com.example.cxwrysdk.common.UserApiListenerInfo;
import com.example.cxwrysdk.model.LoginMessageinfo;
import com.example.cxwrysdk.model.PaymentInfo;
import com.example.cxwrysdk.utils.TapLoginUtils;
import com.example.cxwrysdk.view.BeforePermissionDialog;
import com.example.cxwrysdk.view.UserAgreementDialog;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.sc.nslmqy.abc.x5.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MainActivity extends CXWActivity {
    private static final String TAG = "MainActivity";
    private X5WebView mWebView;
    /**
     * Set to true by the system UI listener when the navigation bar reappears;
     * onWindowFocusChanged then hides the bars again through initFullScreen, which sets it back to
     * false.
     */
    private Boolean isShowNavigation = false;
    private WebAppInterface jsInterface;
    /**
     * Requested in getPermission; granting or denying them does not block login, because both
     * outcomes continue to initInterface.
     */
    static final String[] PERMISSION = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Filled by initConfig from assets/app.properties; useCache and clearCache are true for any
     * value other than "0".
     */
    private Properties properties;
    private String gameUrl;
    private String channelId;
    private String loginOutUrl;
    private Boolean clearCache;
    private Boolean useCache;

    //防止switch二次回调
    private boolean _initInterfaceCalled = false;
    /**
     * Login progress: 0 idle, 1 request in flight, 2 logged in. toLogin proceeds only at 0;
     * errors, anti-addiction and logout put it back to 0.
     */
    private int _loginState = 0;

    /**
     * Session values written by the login callbacks and read by login() to build the game URL; an
     * empty _gametoken selects the logged-out page instead.
     */
    private String _uid;
    private String _gametoken;
    private String _time;
    private String _sessid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MainActivity","执行 MainActive的onCreate");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_game_main);
        // The web view must be looked up before initGame, because initGame configures it and loads
        // the first page.
        this.mWebView = findViewById(R.id.webView);
        // Registered before initGame because login() ends with initFullScreen, which depends on
        // this listener keeping isShowNavigation current.
        initListenerUIChange();
        initGame();

        CXWSDK.onCreate(this);
        // Starts the consent, permission and platform-login chain; the logged-out page loaded by
        // initGame is already showing at this point.
        userAgreement();//用户协议

        CXWSDK.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object obj) {
                super.onLogout(obj);
                // Clearing both guards lets initInterface and toLogin run again; clearing the
                // token makes login(false) load the logged-out page with hideBtn=false.
                _initInterfaceCalled = false;
                _loginState = 0;
                _gametoken = null;
                login(false);
                //请在此处处理退出登录后的逻辑（提示：当前账号处于未登录状态）
                Log.d("MainActivity","byh-sc平台切换账号");
                Log.i("kk", "切换账号");
            }
        });

    }

    private void initGame(){
        Log.d("MainActivity","执行 MainActive的initConfig");
        // If the config fails to load, only the error dialog is shown: the web view stays
        // unconfigured and no page is loaded.
        if (!initConfig()) {
            return;
        }
        Log.d("MainActivity","执行 MainActive的initWebView");
        initWebView();
        // No token exists yet, so this loads loginOutUrl + "?hideBtn=true".
        login(true);
    }


    private boolean initConfig(){
        properties = new Properties();
        try {
            InputStream inputStream = getAssets().open("app.properties");
            properties.load(inputStream);
            inputStream.close();
            gameUrl = (String) properties.get("gameUrl");
            channelId = (String) properties.get("channelId");
            loginOutUrl = (String) properties.get("loginOutUrl");

            // A missing key makes get return null, so equals throws; the catch below turns this
            // into the error dialog. Example: useCache=0 gives false, while useCache=1 or
            // useCache=yes gives true.
            useCache = !((String) properties.get("useCache")).equals("0");
            clearCache = !((String) properties.get("clearCache")).equals("0");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog cannot be dismissed by touching outside it, so the user must pick restart
            // or exit.
            new MyAlertDialog(this).builder()
                    .setCanceledOnTouchOutside(false)
                    .setTitle("提示")
                    .setMsg("配置加载错误")
                    .setPositiveButton("重启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            restart();
                        }
                    })
                    .setNegativeButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exit();
                        }
                    })
                    .show();
            return false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only re-hides the bars after they were actually shown, so ordinary focus changes do not
        // reset the window flags.
        if(hasFocus && isShowNavigation){
            initFullScreen();
        }
    }

    private void initListenerUIChange(){
        this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                visibility -> {
                    // The navigation bar is visible when the HIDE_NAVIGATION bit is clear in the
                    // reported flags.
                    if((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0){
                        isShowNavigation = true;
                    }else {
                        isShowNavigation  = false;
                    }
                }
        );
    }
    private void initFullScreen(){
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later, the window also draws into the display cutout area along the
            // short edges.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        isShowNavigation = false;
    }

    public void restart() {
        // Starts a fresh copy of this activity in a new task and then kills the current process,
        // so all in-memory state, including the UserData singleton, is rebuilt.
        Intent mStartActivity = new Intent(this, MainActivity.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mStartActivity);
        Process.killProcess(Process.myPid());
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true marks the URL as handled without loading it, so non-http schemes
                // are dropped; http and https URLs load in this view.
                if (!url.startsWith("http")) {
                    return true;
                }
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Every resource request goes through the cache interceptor. The adapters convert
                // between X5 request and response types and the cache library's types.
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(request)));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d("WebViewClient","onReceivedError");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d("WebViewClient","onReceivedError");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only logs when the finished page is the configured game URL; pages such as the
                // logged-out page are ignored.
                if (url.contains(gameUrl)) {
                    Log.d("WebViewClient","onPageFinished");
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            View myNormalView;
            View myVideoView;
            IX5WebChromeClient.CustomViewCallback callback;

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsConfirm(webView, url, message, jsResult);
            }

            @Override
            public void onHideCustomView() {
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                if (myVideoView != null) {
                    ViewGroup parent = (ViewGroup) myVideoView.getParent();
                    parent.removeView(myVideoView);
                    parent.addView(myNormalView);
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                // Alerts are confirmed at once without any dialog, so a script calling alert()
                // continues immediately.
                jsResult.confirm();
                return true;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

            }
        });

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            // File access is allowed, but file URLs are blocked from reaching other origins on API
            // 16 and later.
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }

        // App cache, databases and geolocation data live in private app directories created by
        // getDir with mode 0.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());

        // Below Lollipop, useCache is forced off, which also turns off forced cache interception
        // just below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            useCache = false;
        }
        // 不使用缓存时关闭强制缓存拦截
        if (!useCache) {
            WebViewCacheInterceptorInst.getInstance().enableForce(false);
        }
        //clear cache
        if (clearCache) {
            // When clearCache is set, the interceptor cache is wiped on every start.
            WebViewCacheInterceptorInst.getInstance().clearCache();
        }

        this.jsInterface = new WebAppInterface(this);
        // Page scripts reach the interface under this name; its public methods such as toPay and
        // roleBt take JSON strings from the page.
        this.mWebView.addJavascriptInterface(this.jsInterface, "shunChenSDK");
    }

    public void callJs(String badge, String data) {
        // Builds androidCallJsMethod('badge','data') with both arguments escaped. For example,
        // data it's becomes 'it\'s'. A null argument is concatenated as the text null, so the page
        // receives 'null'.
        mWebView.evaluateJavascript("javascript:androidCallJsMethod('" + escapeJs(badge) + "','" + escapeJs(data) + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The page function's return value is only logged.
                Log.e(TAG, "收到js 回调： " + value);
            }

        });
    }

    // 转义后放入 JS 单引号字符串
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first. If quotes went first, ' would become \' and the backslash
        // step would turn it into \\', which closes the string early. U+2028 and U+2029 are
        // escaped because they end lines in older JavaScript string literals.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    //根据登录状态加载页面 URL，参数作为 hideBtn 传给页面
    public void login(boolean hideBtn) {
        String url;
        // With no token, the page is loginOutUrl?hideBtn=true or false. Otherwise the URL is
        // gameUrl?uid=..&gametoken=..&time=..&sessid=..&channelId=.., with the values appended as
        // they are, without URL encoding.
        if(TextUtils.isEmpty(_gametoken)){
            url = loginOutUrl+"?hideBtn="+hideBtn;
            Log.d("MainActivity","byh-sc loginOut webView");
            Log.d("MainActivity","执行MainActive .loginOut webView Set url="+url);
        }else{
            Log.d("MainActivity","byh-sc login webView");
            url = gameUrl +
                    "?uid=" + _uid
                    + "&gametoken=" + _gametoken
                    + "&time=" + _time
                    + "&sessid=" + _sessid
                    + "&channelId=" + channelId;
            Log.d("MainActivity","执行MainActive .login webView Set url="+gameUrl);
        }
        mWebView.loadUrl(url);
        // The same URL and the view's user agent are also handed to the cache interceptor.
        WebViewCacheInterceptorInst.getInstance().loadUrl(url, mWebView.getSettings().getUserAgentString());
        // The system bars are hidden again after every page switch.
        initFullScreen();
    }

    //上报数据
    public void upGameData(){
        HashMap<String, Object> map = new HashMap<>();
        // Event time in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
        map.put("#event_time", System.currentTimeMillis() / 1000); // 消息触发时间
        CXWSDK.tapUpGameData("#updata",map);
    }

//SDK 方法---------------------------------------------------------------------------------------

    // 平台初始化
    private void initInterface() {
        // Runs once: success leaves the flag set, so repeated calls from the consent chain do
        // nothing. A failure or a logout clears it so a retry can run.
        if(_initInterfaceCalled){
            return;
        }
        _initInterfaceCalled = true;
        Log.d("MainActivity","byh-sc显示平台登录按钮");
        CXWSDK.initInterface(this, new InitListener() {
            @Override
            public void fail(String msg) {
                _initInterfaceCalled = false;
                Log.d("MainActivity","byh-sc显示平台登录按钮失败");
                Toast.makeText(MainActivity.this, "平台初始化失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void Success(String msg) {
                Log.d("MainActivity","byh-sc显示平台登录按钮成功");
                Log.i("kk", msg);
                // Passing 2 means the defaultTap branch in toLogin is not taken.
                toLogin(2);
            }
        });
    }


    // 用户协议
    private void userAgreement() {
        Log.d("MainActivity","byh-sc显示用户协议");
        CXWSDK.showUserAgreementDialog(this, true, new UserAgreementDialog.DialogCallBack() {
            @Override
            public void onAgree() {
                Log.d("MainActivity","byh-sc同意用户协议");
                permission();
            }

            @Override
            public void onRefuse() {
                Log.d("MainActivity","byh-sc拒绝用户协议");
                // Refusing the agreement still goes on to the runtime permission request and then
                // to login.
                getPermission();
            }
        });
    }


    // 权限
    private void permission() {
        Log.d("MainActivity","byh-sc显示权限弹窗");
        CXWSDK.showBeforePermissionDialog(this, true, new BeforePermissionDialog.DialogCallBack() {
            @Override
            public void onAgree() {
                Log.d("MainActivity","byh-sc同意权限");
                getPermission();
            }

            @Override
            public void onRefuse() {
                Log.d("MainActivity","byh-sc拒绝权限");
                // Refusing the pre-permission dialog skips the system request but still starts
                // platform login.
                initInterface();
            }
        });
    }


    /**
     * 获取敏感权限
     */
    private void getPermission() {
        Log.d("MainActivity","byh-sc申请权限");
        CXWSDK.getPermission(true, new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                Log.d("MainActivity","byh-sc已授予的权限列表");
                for (String permission : permissionsGranted) {
                    Log.i("CXWSDK", "getPermission.onGranted: " + permission);
                }


                //webview 启用缓存加载
                UserData.getInstance().useWebCache = true;
                //平台登录
                initInterface();

            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                Log.d("MainActivity","byh-sc已拒绝的权限列表");
                for (String permission : permissionsDeniedForever) {
                    Log.i("CXWSDK", "getPermission.onDenied  list: " + permission);
                }
                for (String permission : permissionsDenied) {
                    Log.i("CXWSDK", "getPermission.onDenied  list1: " + permission);
                }

                //平台登录
                initInterface();
            }
        }, PERMISSION);
    }


    /**
     * 账号登录
     *
     * @param type 登录类型，为 0 时读取 defaultTap 配置
     */
    public void toLogin(int type) {
        // Ignores calls while a login is in flight or finished, so repeated triggers start only
        // one SDK login.
        if(_loginState != 0){
            return;
        }
        _loginState = 1;
        Log.d("MainActivity","byh-sc平台登录");
        if (type == 0) {
            SPStaticUtils.getBoolean("defaultTap", false);
        }

        // Two result paths. The ApiListenerInfo success reloads the page with hideBtn=true, and
        // the Tap success reloads it with hideBtn=false. Both set the state to 2 even when the
        // result object is null, in which case the page is not reloaded and toLogin stays blocked
        // until logout.
        CXWSDK.login(this, 2, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                _loginState = 2;
                Log.d("MainActivity","byh-sc平台登录成功");
                if (obj != null) {
                    LoginMessageinfo msgInfo = (LoginMessageinfo) obj;
                    String result = msgInfo.getResult();
                    String msg = msgInfo.getMsg();
                    String gametoken = msgInfo.getGametoken();
                    String time = msgInfo.getTime();
                    String uid = msgInfo.getUid();
                    String sessid = msgInfo.getSessid();
                    Log.i("kk", "登录结果：result=" + result + "\tmsg=" + msg + "\ttime=" + time + "\tuid=" + uid);

                    _uid = uid;
                    _gametoken = gametoken;
                    _time = time;
                    _sessid = sessid;
                    login(true);
                }
            }

            @Override
            public void onError(int code) {
                _loginState = 0;
                Toast.makeText(MainActivity.this, "登录失败，请重新登录", Toast.LENGTH_LONG).show();
            }
        }, new TapLoginUtils.TapLoginCallback() {
            @Override
            public void onSuccess(LoginMessageinfo msgInfo) {
                _loginState = 2;
                Log.d("MainActivity","byh-sc平台登录成功");
                if (msgInfo != null) {
                    String result = msgInfo.getResult();
                    String msg = msgInfo.getMsg();
                    String gametoken = msgInfo.getGametoken();
                    String time = msgInfo.getTime();
                    String uid = msgInfo.getUid();
                    String sessid = msgInfo.getSessid();
                    Log.i("kk", "登录结果：result=" + result + "\tmsg=" + msg + "\ttime=" + time + "\tuid=" + uid);

                    _uid = uid;
                    _gametoken = gametoken;
                    _time = time;
                    _sessid = sessid;
                    login(false);
                }
            }

            @Override
            public void onAntiAddiction(int status, Map<String, Object> info) {
                _loginState = 0;
                // The toast shows the SDK's "description" entry, and the state returns to 0 so
                // login can be tried again.
                Toast.makeText(MainActivity.this, info.get("description").toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(String error) {
                _loginState = 0;
                Toast.makeText(MainActivity.this, "登录失败，请重新登录", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 账号切换
     */
    public void toQH() {
        Log.d("MainActivity", "准备切换账号");
        // Posted to the UI thread, so this can be called from any thread. The logout listener set
        // in onCreate then handles the rest.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CXWSDK.switchUser();
            }
        });
    }


    /**
     * 更新数据+上传
     */
    public void roleBt(String data) {
        // Empty strings and the text "undefined" are ignored.
        if (data == null || data.equals("") || data.equals("undefined")) {
            return;
        }
        JSONObject dataJson = JSONObject.parseObject(data);
        // Keys are read with their exact casing; any key missing from the JSON is passed to the
        // SDK as null.
        CXWSDK.setExtData(this, dataJson.getString("scene_Id"), dataJson.getString("roleId"), dataJson.getString("roleName"), dataJson.getString("rolelevel"), dataJson.getString("zoneId"), dataJson.getString("zoneName"), dataJson.getString("balance"), dataJson.getString("Vip"), dataJson.getString("partyName"), dataJson.getString("roleCtiem"), dataJson.getString("roleLeveMTimE"));
    }

    /**
     * 跳转支付
     */
    public void toPay(String data) {
        if (data == null || data.equals("") || data.equals("undefined")) {
            return;
        }
        JSONObject dataJson = JSONObject.parseObject(data);
        PaymentInfo paymentInfo = new PaymentInfo();
        // The agent is always empty; all other fields come from the page's JSON, with null for
        // missing keys.
        paymentInfo.setAgent("");//代理
        paymentInfo.setAmount(dataJson.getString("amount"));//支付金额
        paymentInfo.setBillno(dataJson.getString("billno"));//平台订单号
        paymentInfo.setExtrainfo(dataJson.getString("extrainfo"));//cp拓展参数
        paymentInfo.setSubject(dataJson.getString("subject"));//支付道具名称
        paymentInfo.setIstest(dataJson.getString("istest"));
        paymentInfo.setRoleid(dataJson.getString("roleid"));
        paymentInfo.setRolename(dataJson.getString("rolename"));
        paymentInfo.setRolelevel(dataJson.getString("rolelevel"));
        paymentInfo.setServerid(dataJson.getString("serverid"));
        paymentInfo.setUid(dataJson.getString("uid"));
        paymentInfo.setProductid(dataJson.getString("productid"));

        //发起支付
        CXWSDK.payment(this, paymentInfo, new PayListener() {
            @Override
            public void onSuccess() {
                Log.d("MainActivity","支付成功");
            }
            @Override
            public void onFail() {
                Log.d("MainActivity","支付失败");
            }
        });
        // This log runs right after the payment is started, not when it finishes; success and
        // failure are only logged in the listener.
        Log.d("MainActivity","调起支付" + data);
    }

    public void exit() {
        // The activity closes only on ExitSuccess: it finishes, releases the SDK and ends the
        // process. If the SDK reports failure, nothing happens.
        CXWSDK.exit(this, new ExitListener() {
            @Override
            public void ExitSuccess(String msg) {
                finish();
                CXWSDK.onDestroy(MainActivity.this);
                System.exit(0);
            }

            @Override
            public void fail(String msg) {

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and sent to the SDK exit flow, so it never closes the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CXWSDK.exit(this, new ExitListener() {
                @Override
                public void ExitSuccess(String msg) {
                    finish();
                    CXWSDK.onDestroy(MainActivity.this);
                    System.exit(0);
                }

                @Override
                public void fail(String msg) {

                }
            });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }



//SDK生命周期---------------------------------------------------------------------------------------

    @Override
    protected void onRestart() {
        LogUtils.i(TAG, "onRestart");
        super.onRestart();
        CXWSDK.onRestart(this);
    }

    @Override
    protected void onStart() {
        LogUtils.i(TAG, "onStart");
        super.onStart();
        // Each time the activity becomes visible, the system bars are hidden again.
        initFullScreen();
        CXWSDK.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CXWSDK.onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CXWSDK.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        LogUtils.i(TAG, "onPause");
        super.onPause();
        CXWSDK.onPause(this);
    }

    @Override
    protected void onStop() {
        LogUtils.i(TAG, "onStop");
        super.onStop();
        CXWSDK.onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CXWSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        LogUtils.i(TAG, "onDestroy");
        super.onDestroy();
        CXWSDK.onDestroy(this);
    }
}
