/*
 * Shows a popup with a title, a content text, a start button and a close control, wrapping a
 * platform Dialog inflated from a layout. The chained setters only store texts, listeners and the
 * cancelable flag. The Dialog's onCreate, which runs on the first show(), applies them to the
 * views, so they must be set before showing. Start and close presses go through LimitClickWrapper
 * to onClick, which dismisses the dialog and then calls the matching listener. The dismiss
 * listener is attached in onCreate and reports every dismissal.
 */
package com.hs.calendar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hs.calendar.R;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;

public class PrayDialog implements OnLimitClickListener {

    public interface OnDialogClickListener {
        void onClick(PrayDialog dialog);
    }

    private Context context;
    private View rootView;
    private Dialog dialog;

    /**
     * Close and start listeners fire only for their own control; the dismiss listener also fires
     * when either of them closes the dialog.
     */
    private OnDialogClickListener closeListener;
    private OnDialogClickListener dismissListener;
    private OnDialogClickListener startListener;

    private TextView titleView;
    private TextView contentTextView;
    private View closeView;
    private TextView startView;

    /**
     * These stay null until a setter receives non-empty text, and onCreate skips empty values, so
     * the layout's own text shows by default.
     */
    private CharSequence titleText;
    private CharSequence contentText;
    private CharSequence startText;
    private boolean cancelable;

    private int dialogWidth;

    public PrayDialog(Context context) {
        this.context = context;

        // onCreate runs once, on the first show, and reads rootView and the view fields; these are
        // assigned after this block, which works because the Dialog constructor does not call
        // onCreate.
        dialog = new Dialog(this.context,  R.style.PopupDialogNormal) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                setContentView(rootView);

                if (getWindow() != null) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.width = dialogWidth;
                    getWindow().setAttributes(params);
                }

                if (!TextUtils.isEmpty(titleText)) {
                    titleView.setText(titleText);
                }

                if (!TextUtils.isEmpty(contentText)) {
                    contentTextView.setText(contentText);
                }

                if (!TextUtils.isEmpty(startText)) {
                    startView.setText(startText);
                }

                closeView.setOnClickListener(new LimitClickWrapper(PrayDialog.this));
                startView.setOnClickListener(new LimitClickWrapper(PrayDialog.this));

                setCanceledOnTouchOutside(cancelable);
                // Fires on any dismissal, including back key, outside touch and the start or close
                // buttons, because each of these ends in a dismiss.
                setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dismissListener != null) {
                            dismissListener.onClick(PrayDialog.this);
                        }
                    }
                });
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // When not cancelable, the back key is consumed so the dialog stays open; outside
                // touches follow the flag only as it was at onCreate.
                if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };

        rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_wish_pray, null);

        titleView = rootView.findViewById(R.id.dialog_wish_pray_title);
        contentTextView = rootView.findViewById(R.id.dialog_wish_pray_content);
        closeView = rootView.findViewById(R.id.dialog_wish_pray_close);
        startView = rootView.findViewById(R.id.dialog_wish_pray_start);
        cancelable = true;
        // Converted once here from 308 dp and applied as the window width in onCreate.
        dialogWidth = DisplayUtils.dip2px(context, 308);
    }

    public PrayDialog setTitleText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            this.titleText = text;
        }
        return this;
    }

    public PrayDialog setContentText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            this.contentText = text;
        }
        return this;
    }

    public PrayDialog setStartText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            this.startText = text;
        }
        return this;
    }

    public PrayDialog setCloseListener(OnDialogClickListener listener) {
        this.closeListener = listener;
        return this;
    }


    public PrayDialog setDismissListener(OnDialogClickListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public PrayDialog setStartListener(OnDialogClickListener listener) {
        this.startListener = listener;
        return this;
    }

    public PrayDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Unlike the text setters, this is applied to the view at once, so it takes effect whether
     * called before or after showing.
     */
    public void setContentGravity(int gravity) {
        if (contentTextView != null) {
            contentTextView.setGravity(gravity);
        }
    }

    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception ce) {
            ce.printStackTrace();;
        }
    }

    public void show() {
        try {
            // Shows only when the context is an Activity that ActivityStateKt reports valid;
            // otherwise this is a silent no-op, and any exception is printed and swallowed.
            if (context != null && (context instanceof Activity) && ActivityStateKt.isActivityValid((Activity) context)) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Both controls dismiss first and then call their listener, so a listener always runs with
        // the dialog already closing.
        if (view.getId() == R.id.dialog_wish_pray_start) {
            dismiss();
            if (startListener != null) {
                startListener.onClick(PrayDialog.this);
            }
        } else if (view.getId() == R.id.dialog_wish_pray_close) {
            dismiss();
            if (closeListener != null) {
                closeListener.onClick(this);
            }
        }
    }
}
