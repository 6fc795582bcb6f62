/*
 * Dialog whose one-argument constructor applies a fixed theme style; both constructors stop
 * outside touches from dismissing it.
 */
package com.telnelor.ui.toast;

import android.app.Dialog;
import android.content.Context;

import com.hs.calendar.R;

class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, R.style.UI2345_TipDialog);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setCanceledOnTouchOutside(false);
    }

}
