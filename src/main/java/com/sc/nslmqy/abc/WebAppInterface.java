/*
 * Exposes MainActivity actions to page JavaScript; each method forwards to the activity, or to
 * UserData for refushData, passing the page's string data on unparsed.
 */
package com.sc.nslmqy.abc;

import android.webkit.JavascriptInterface;

/**
 * 页面通过 shunChenSDK 调用的方法。调用来自 JS 线程，界面相关的在主线程执行
 */
public class WebAppInterface {
    private final MainActivity activity;

    public WebAppInterface(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void toLogin() {
        // runOnUiThread posts the call from the JavaScript thread to the main thread, so the
        // page's call returns without waiting for the login.
        activity.runOnUiThread(() -> activity.toLogin(0));
    }

    @JavascriptInterface
    public void toQH() {
        // Called directly on the calling thread, unlike the posted calls around it.
        activity.toQH();
    }

    @JavascriptInterface
    public void roleBt(String data) {
        activity.runOnUiThread(() -> activity.roleBt(data));
    }

    @JavascriptInterface
    public void toPay(String data) {
        activity.runOnUiThread(() -> activity.toPay(data));
    }

    @JavascriptInterface
    public void exit() {
        activity.runOnUiThread(activity::exit);
    }

    @JavascriptInterface
    public void upGameData() {
        activity.upGameData();
    }

    @JavascriptInterface
    public void refushData(String data) {
        // Goes straight to the UserData singleton without the activity.
        UserData.getInstance().refreshData(data);
    }
}
