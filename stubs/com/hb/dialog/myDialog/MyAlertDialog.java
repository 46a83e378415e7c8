/*
 * Builds the dialog only in show, where the outside-touch flag, true unless set, is applied;
 * button listeners receive the clicked Button.
 */
package com.hb.dialog.myDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the dialog library's MyAlertDialog, which is not served here: the same builder
 * calls, shown as an android.app.AlertDialog.
 */
public class MyAlertDialog {
    private final AlertDialog.Builder builder;
    private boolean cancelOnTouchOutside = true;

    public MyAlertDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public MyAlertDialog builder() {
        return this;
    }

    public MyAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(button(dialog, which)));
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, (dialog, which) -> listener.onClick(button(dialog, which)));
        return this;
    }

    private static View button(DialogInterface dialog, int which) {
        return ((AlertDialog) dialog).getButton(which);
    }

    public void show() {
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }
}
