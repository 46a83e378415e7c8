/*
 * Builds non-cancelable consent dialogs with agree and refuse buttons, looked up by resource name
 * through AppConfig. Agreeing stores the given key as true in SPStaticUtils, dismisses the dialog
 * and then calls onAgree; refusing dismisses and calls onRefuse, storing nothing. The public
 * constructor adds the user agreement and privacy links for the agreement layout, and subclasses
 * call the protected constructor with their own layout and key.
 */
package com.example.cxwrysdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.cxwrysdk.common.CXWSDK;
import com.example.cxwrysdk.config.AppConfig;

/**
 * 用户协议弹窗：同意后记下 FirstOpen，下次启动不再显示
 */
public class UserAgreementDialog extends Dialog {

    public interface DialogCallBack {
        void onAgree();

        void onRefuse();
    }

    public UserAgreementDialog(Activity activity, DialogCallBack callBack) {
        this(activity, "cxw_dialog_user_agreement", "FirstOpen", callBack);
        // Runs after this(...) has set the agreement layout, so the two link views can be found in
        // it; the links open pages on top without closing this dialog.
        findView(activity, "agreement_user").setOnClickListener(v -> CXWSDK.showUserAgreementInfo(activity));
        findView(activity, "agreement_privacy").setOnClickListener(v -> CXWSDK.showPrivacyClauseInfo(activity));
    }

    /**
     * 同意、拒绝两个按钮的弹窗，同意时把 agreedKey 记为 true
     */
    protected UserAgreementDialog(Activity activity, String layout, String agreedKey, DialogCallBack callBack) {
        // The style is looked up by name at run time, as are the layout and view ids.
        super(activity, AppConfig.resourceId(activity, "cxw_MyDialog", "style"));
        setContentView(AppConfig.resourceId(activity, layout, "layout"));
        setCancelable(false);
        findView(activity, "dialog_agree").setOnClickListener(v -> {
            // The key is stored before onAgree runs, so code started from the callback already
            // sees it as true.
            SPStaticUtils.put(agreedKey, true);
            dismiss();
            callBack.onAgree();
        });
        findView(activity, "dialog_refuse").setOnClickListener(v -> {
            dismiss();
            callBack.onRefuse();
        });
    }

    /**
     * Resolves an id name to its resource id and finds that view in this dialog's content.
     */
    private View findView(Activity activity, String id) {
        return findViewById(AppConfig.resourceId(activity, id, "id"));
    }
}
