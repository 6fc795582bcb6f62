/*
 * Builds a fixed-width dialog with a close icon, step text that has two red parts, and a copy
 * button, and handles both clicks itself. Views are inflated in the constructor, while text, click
 * listeners and outside-touch cancelling are applied in the dialog's onCreate on first show, so
 * setCancelable must come before the first showSafely to affect outside touches. Copy dismisses
 * the dialog, puts a fixed text on the clipboard, shows a toast and notifies the copy listener.
 * Close cancels the dialog and notifies the close listener.
 */
package com.bellerio.view;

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

import com.bellerio.R;
import com.bellerio.utils.ActivityUtils;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.SpanTextBuilder;
import com.rj.util.ToastUtils;

public class WechatOfficialAccountDialog implements OnLimitClickListener {

    private Context context;
    private View contentView;
    private Dialog dialog;
    private int screenWidth;
    private int topMargin;
    private ImageView closeButton;
    private TextView stepTextView;
    private TextView copyButton;
    /**
     * Defaults to true. Outside-touch cancelling reads it once, in onCreate, while the back key
     * check reads it on every press.
     */
    private boolean cancelable;
    private OnDialogClickListener closeListener;
    private OnDialogClickListener copyListener;

    public WechatOfficialAccountDialog(Context context) {
        this.context = context;
        // contentView is assigned only after this anonymous dialog exists; this works because
        // onCreate runs on first show, after the constructor has finished.
        dialog = new Dialog(this.context, R.style.PopupDialogNormal) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(contentView);

                if (getWindow() != null) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Only the width is fixed, at 300dp; the height stays as the style sets it.
                    lp.width = DensityUtils.dpToPx(300.0F);
                    getWindow().setAttributes(lp);
                }

                SpanTextBuilder builder = new SpanTextBuilder();
                builder.append(context.getString(R.string.method1_step2_slice1));
                builder.appendColored(context.getString(R.string.method1_step2_slice2), "#e04f4c");
                builder.append(context.getString(R.string.method1_step2_slice3));
                builder.appendColored(context.getString(R.string.method1_step2_slice4), "#e04f4c");
                builder.append(context.getString(R.string.method1_step2_slice5));
                stepTextView.setText(builder.build());

                // Both views route to this class's onClick, which tells them apart by view id.
                closeButton.setOnClickListener(new DebouncedClickListener(WechatOfficialAccountDialog.this));
                copyButton.setOnClickListener(new DebouncedClickListener(WechatOfficialAccountDialog.this));

                setCanceledOnTouchOutside(cancelable);
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // Consuming back keeps the dialog open when it is not cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };

        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_wechat_official_account, null);
        closeButton = contentView.findViewById(R.id.iv_close);
        stepTextView = contentView.findViewById(R.id.tv_step2);
        copyButton = contentView.findViewById(R.id.tv_copy);
        cancelable = true;

        screenWidth = DensityUtils.screenWidth();

        topMargin = DensityUtils.dpToPx(context, 30.0F);

    }

    public WechatOfficialAccountDialog setOnCloseListener(OnDialogClickListener listener) {
        closeListener = listener;
        return this;
    }

    /**
     * Exceptions from dismiss are printed, not thrown.
     */
    public void dismissSafely() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports false for a non-Activity context, whatever the dialog's own state.
     */
    public boolean isShowing() {
        if (context != null && context instanceof Activity) {
            return dialog.isShowing();
        }

        return false;
    }

    public WechatOfficialAccountDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public WechatOfficialAccountDialog setOnCopyListener(OnDialogClickListener listener) {
        copyListener = listener;
        return this;
    }

    /**
     * Shows only for an Activity context that ActivityUtils reports as valid; failures are
     * printed, not thrown.
     */
    public void showSafely() {
        try {
            if (context != null && context instanceof Activity) {
                if (ActivityUtils.isActivityValid((Activity) context)) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_copy) {
            // The dialog is dismissed before the clipboard copy, the toast and the listener call.
            dismissSafely();

            AppUtils.copyToClipboard("\u793a\u4f8b\u65e5\u5386");
            ToastUtils.showResource(R.string.calendar_copied_to_clipboard);

            if (copyListener != null) {
                copyListener.onClick(this);
            }
        } else if (v.getId() == R.id.iv_close) {
            // Close uses cancel, whereas copy uses dismiss.
            dialog.cancel();

            if (closeListener != null) {
                closeListener.onClick(this);
            }
        }
    }

    /**
     * Callback that receives this wrapper, so listeners can call dismissSafely or isShowing on it.
     */
    public interface OnDialogClickListener {
        void onClick(WechatOfficialAccountDialog dialog);
    }

}
