/*
 * Reuses the agree/refuse dialog with the cxw_dialog_before_permission layout, so agreeing stores
 * Launcher as true before the callback runs.
 */
package com.example.cxwrysdk.view;

import android.app.Activity;

/**
 * 申请权限前的说明弹窗：同意后记下 Launcher，下次启动不再显示
 */
public class BeforePermissionDialog extends UserAgreementDialog {

    public interface DialogCallBack extends UserAgreementDialog.DialogCallBack {
    }

    public BeforePermissionDialog(Activity activity, DialogCallBack callBack) {
        super(activity, "cxw_dialog_before_permission", "Launcher", callBack);
    }
}
