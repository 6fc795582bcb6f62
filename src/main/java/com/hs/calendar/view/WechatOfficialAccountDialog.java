/*
 * Builds and shows a dialog of instructions made from string slices, with a copy button and a
 * close button. The inner Dialog's onCreate runs on the first show. It attaches the content view
 * inflated in the constructor, sets a 300 dp window width, builds the step text and wires both
 * buttons through LimitClickWrapper to this object's onClick. The cancelable flag is read there
 * for touch-outside and again on every back key press. Showing needs an Activity context that
 * ActivityStateKt reports as valid.
 */
package com.hs.calendar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hs.calendar.R;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.SpanTextBuilder;
import com.rj.util.ToastUtils;

/**
 * Acts as the click handler for its own buttons. The setters return this so that calls can be
 * chained before showDialog.
 */
public class WechatOfficialAccountDialog implements OnLimitClickListener {

    private Context context;
    private Dialog dialog;

    private View contentView;
    private ImageView closeButton;
    private TextView stepTextView;
    private TextView copyButton;

    private int dialogWidth;
    private int dialogPadding;
    /**
     * Starts true. Touch-outside reads it only once, in onCreate, so setCancelable must be called
     * before the first show to change that behaviour. The back key reads it on every press.
     */
    private boolean cancelable;

    private OnDialogClickListener copyListener;
    private OnDialogClickListener cancelListener;

    public interface OnDialogClickListener {
        public void onClick(WechatOfficialAccountDialog dialog);
    }

    public WechatOfficialAccountDialog(Context context) {
        this.context = context;

        // The anonymous Dialog refers to contentView and the button fields, which are assigned
        // after it is built. This works because onCreate only runs when the dialog is first shown,
        // after the constructor has finished.
        dialog = new Dialog(this.context, R.style.PopupDialogNormal) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(contentView);
                if (getWindow() != null) {
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.width = DisplayUtils.dpToPx(300f);
                    getWindow().setAttributes(attributes);
                }

                SpanTextBuilder stepBuilder = new SpanTextBuilder();
                stepBuilder.append(context.getString(R.string.method1_step2_slice1));
                stepBuilder.appendWithTag(context.getString(R.string.method1_step2_slice2), "");
                stepBuilder.append(context.getString(R.string.method1_step2_slice3));
                stepBuilder.appendWithTag(context.getString(R.string.method1_step2_slice4), "");
                stepBuilder.append(context.getString(R.string.method1_step2_slice5));

                stepTextView.setText(stepBuilder.build());
                closeButton.setOnClickListener(new LimitClickWrapper(WechatOfficialAccountDialog.this));
                copyButton.setOnClickListener(new LimitClickWrapper(WechatOfficialAccountDialog.this));
                setCanceledOnTouchOutside(cancelable);
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // Consumes the back key when not cancelable so that the dialog stays open.
                // Otherwise the default handling cancels it, which does not call cancelListener.
                if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        };
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_wechat_official_account, null);
        closeButton = contentView.findViewById(R.id.iv_close);
        stepTextView = contentView.findViewById(R.id.tv_step2);
        copyButton = contentView.findViewById(R.id.tv_copy);
        cancelable = true;
        dialogWidth = DisplayUtils.getScreenWidth();
        dialogPadding = DisplayUtils.dpToPx(context, 30f);

    }

    public WechatOfficialAccountDialog setCancelListener(OnDialogClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public void dismissDialog() {
        // Any exception from dismiss is caught and printed, so calling this when the dialog is not
        // showing does not propagate an error.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDialogShowing() {
        // Returns false for a null or non-Activity context, matching showDialog, which never shows
        // in that case.
        if (context == null || !(context instanceof Activity)) {
            return false;
        }
        return dialog.isShowing();
    }

    public WechatOfficialAccountDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public WechatOfficialAccountDialog setCopyListener(OnDialogClickListener listener) {
        this.copyListener = listener;
        return this;
    }

    public void showDialog() {
        try {
            // Shows only for an Activity context that ActivityStateKt reports as valid. In any
            // other case the call does nothing, and exceptions from show are caught and printed.
            if (context != null && context instanceof Activity) {
                if (ActivityStateKt.isActivityValid((Activity) context)) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Copy dismisses first, then copies, shows the toast and calls the copy listener. Close
        // cancels rather than dismisses and then calls the cancel listener. Only this close path
        // calls cancelListener; back-key and outside-touch cancels do not.
        if (v.getId() == R.id.tv_copy) {
            dismissDialog();
            FileUtils.copyToClipboard("");
            ToastUtils.showResource(R.string.calendar_copied_to_clipboard);
            if (copyListener != null) {
                copyListener.onClick(this);
            }
        } else if (v.getId() == R.id.iv_close) {
            dialog.cancel();
            if (cancelListener != null) {
                cancelListener.onClick(this);
            }
        }
    }
}
