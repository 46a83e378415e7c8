/*
 * Shows the cxw_dialog_exit layout as a dialog that the back key can't cancel, and sends clicks on
 * its two buttons to one listener.
 */
package com.example.cxwrysdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.example.cxwrysdk.config.AppConfig;

/**
 * 退出弹窗，按钮 dialog_exit、dialog_cancel 交给 Exitdialoglistener
 */
public class Exitdialog extends Dialog {

    public interface Exitdialoglistener {
        void onClick(View view);
    }

    public Exitdialog(Activity activity, int theme, Exitdialoglistener listener) {
        super(activity, theme);
        setContentView(AppConfig.resourceId(activity, "cxw_dialog_exit", "layout"));
        // Not cancelable, so the dialog only closes through code run from its buttons.
        setCancelable(false);
        // Both buttons share the listener, which has to tell them apart by the clicked view's id;
        // nothing here dismisses the dialog.
        findViewById(AppConfig.resourceId(activity, "dialog_exit", "id")).setOnClickListener(listener::onClick);
        findViewById(AppConfig.resourceId(activity, "dialog_cancel", "id")).setOnClickListener(listener::onClick);
    }
}
