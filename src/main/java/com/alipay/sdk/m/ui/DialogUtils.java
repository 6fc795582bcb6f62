/*
 * Builds and shows a modal alert dialog. createDialogBuilder adds only the buttons whose text and
 * listener are both present. showDialog then sets title and message, blocks closing by an outside
 * touch or the back key, and shows the dialog.
 */
package com.alipay.sdk.m.ui;

import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alipay.sdk.m.util.SdkLog;

public class DialogUtils {

    public static Builder createDialogBuilder(Context context, String title, String cancelText, OnClickListener cancelClickListener, String confirmText, OnClickListener confirmClickListener) {
        Builder builder = new Builder(context);

        // A button with empty text or a null listener is left out, so if both are missing the
        // dialog has no buttons at all.
        if (!TextUtils.isEmpty(confirmText) && confirmClickListener != null) {
            builder.setPositiveButton(confirmText, confirmClickListener);
        }

        if (!TextUtils.isEmpty(cancelText) && cancelClickListener != null) {
            builder.setNegativeButton(cancelText, cancelClickListener);
        }
        return builder;
    }

    /**
     * 显示一个公用的对话框
     *
     * @param title               title
     * @param msg                 message
     * @param cancelText          取消按钮文字
     * @param cancelClickListener 取消按钮事件
     * @param confirmText         确认按钮文字
     * @param confirmClickListener 确认按钮事件
     */
    public static Dialog showDialog(Context context, String title, String msg, String cancelText, OnClickListener cancelClickListener, String confirmText,
                                    OnClickListener confirmClickListener) {
        Builder builder = createDialogBuilder(context, title, cancelText, cancelClickListener, confirmText, confirmClickListener);
        builder.setTitle(title);
        builder.setMessage(msg);

        Dialog dialog = builder.create();
        // 不允许 touch 取消
        dialog.setCanceledOnTouchOutside(false);
        // 禁止返回键关闭 Dialog
        dialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for back consumes both its down and up events so the dialog stays
                // open; every other key returns false and is handled normally.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // show can throw when the context can no longer host a window; the failure is only logged
        // and the unshown dialog is still returned.
        try {
            dialog.show();
        } catch (Throwable e) {
            SdkLog.logThrowable("mspl", "showDialog ", e);
        }

        return dialog;
    }

}
