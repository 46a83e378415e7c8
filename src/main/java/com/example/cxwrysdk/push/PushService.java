/*
 * Keeps one Button in the content view of the Activity held in CXWSDK.mContext; tapping it opens
 * WebInfoDialog with AppConfig.USERURL. showFloat builds a new button when none exists or the old
 * one belongs to another activity, hiding the old one first. hideFloat only sets the button GONE,
 * so it stays in its view tree.
 */
package com.example.cxwrysdk.push;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.example.cxwrysdk.common.CXWSDK;
import com.example.cxwrysdk.config.AppConfig;
import com.example.cxwrysdk.view.WebInfoDialog;

/**
 * 悬浮球：登录后显示在游戏界面（CXWSDK.mContext）上，点击打开用户中心
 */
public class PushService {
    private static Button floatView;

    public static void showFloat() {
        // Nothing is shown when the stored context is not an Activity, for example the
        // Application.
        if (!(CXWSDK.mContext instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) CXWSDK.mContext;
        if (floatView == null || floatView.getContext() != activity) {
            hideFloat();
            floatView = new Button(activity);
            floatView.setText(AppConfig.resourceId(activity, "cxw_user_center", "string"));
            // The lambda reads AppConfig.USERURL on each tap, so the URL from the latest login is
            // used.
            floatView.setOnClickListener(v -> WebInfoDialog.showWebInfo(activity, AppConfig.USERURL));
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Anchored at the start edge, vertically centred, sized to its text.
            content.addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public static void hideFloat() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }
}
