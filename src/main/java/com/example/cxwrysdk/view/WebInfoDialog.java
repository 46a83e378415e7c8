/*
 * Opens a URL in a WebView inside a new dialog built from cxw_dialog_web_info, with JavaScript on
 * and a close button that dismisses the dialog. Each call makes and shows a new dialog.
 */
package com.example.cxwrysdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.cxwrysdk.config.AppConfig;

/**
 * 网页弹窗：协议、隐私条款、用户中心
 */
public class WebInfoDialog {

    public static void showWebInfo(Activity activity, String url) {
        Dialog dialog = new Dialog(activity, AppConfig.resourceId(activity, "cxw_MyDialog", "style"));
        dialog.setContentView(AppConfig.resourceId(activity, "cxw_dialog_web_info", "layout"));
        WebView webView = dialog.findViewById(AppConfig.resourceId(activity, "web_info_view", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        // Closing only dismisses the dialog; the dialog behind it stays as it was.
        dialog.findViewById(AppConfig.resourceId(activity, "web_info_close", "id")).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
