/*
 * Builds and shows a configurable confirm/cancel dialog whose layout is picked by a type constant
 * and whose text, buttons and cancel behaviour are set through chained setters. The constructor
 * inflates the layout and finds its views; the setters only store values in fields; the dialog's
 * onCreate copies those fields onto the views when the dialog is first shown. Button clicks come
 * back to this object's onClick, which closes the dialog and, for confirm and cancel, calls the
 * matching listener. Every way of closing also reaches the dismiss listener.
 */
package com.hs.calendar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hs.calendar.R;
import com.hs.calendar.mobad.MobAdView;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;

public class CommonDialog implements OnLimitClickListener {

    /**
     * Type values passed to the constructor and mapped to layouts by getLayoutId; any other value
     * gets the common layout.
     */
    public static final int TYPE_COMMON = 1;
    public static final int TYPE_SMALL = 2;
    public static final int TYPE_AD = 3;

    private Context context;
    private Dialog dialog;
    private View rootView;
    private TextView titleView;
    private TextView descView;
    private TextView confirmButton;
    private TextView cancelButton;
    private View buttonDivider;
    private View closeButton;
    private MobAdView adView;

    /**
     * Values are kept here until onCreate applies them. A Dialog runs onCreate only on its first
     * show, so changes made after the first showDialog never reach the views.
     */
    private CharSequence title;
    private CharSequence message;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private boolean singleButton;
    private boolean cancelable;
    private boolean showCloseButton;
    private boolean hideTitle;
    private OnDialogClickListener confirmListener;
    private OnDialogClickListener cancelListener;
    private OnDialogClickListener dismissListener;

    /**
     * Both are read once in the constructor; the window is made screenWidth minus dialogPadding on
     * each side wide.
     */
    private int screenWidth;
    private int dialogPadding;

    public CommonDialog(Context context) {
        this(context, TYPE_COMMON);
    }

    public CommonDialog(Context context, int type) {
        this.context = context;
        // The anonymous subclass defers all view setup to onCreate, which runs on the first show;
        // by then the constructor has already inflated rootView and found the views that onCreate
        // uses.
        dialog = new Dialog(this.context, R.style.PopupDialogNormal) {

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(rootView);
                if (getWindow() != null) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Example: with a 1080-px screen and a 90-px padding, the window is 1080 - 180
                    // = 900 px wide.
                    lp.width = screenWidth - dialogPadding * 2;
                    getWindow().setAttributes(lp);
                }
                titleView.setText(title);
                titleView.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
                // The message is parsed as HTML, so simple markup in it is rendered; a null or
                // empty message shows nothing.
                descView.setText(TextUtils.isEmpty(message) ? "" : Html.fromHtml(message.toString()));
                confirmButton.setText(confirmText);
                cancelButton.setText(cancelText);
                cancelButton.setVisibility(singleButton ? View.GONE : View.VISIBLE);
                buttonDivider.setVisibility(singleButton ? View.GONE : View.VISIBLE);
                // With one button, confirm gets the background for a lone button; otherwise it
                // gets the right-hand variant that sits next to cancel.
                if (singleButton) {
                    confirmButton.setBackgroundResource(R.drawable.common_dialog_btn);
                } else {
                    confirmButton.setBackgroundResource(R.drawable.common_dialog_right_btn);
                }
                closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
                confirmButton.setOnClickListener(new LimitClickWrapper(CommonDialog.this));
                cancelButton.setOnClickListener(new LimitClickWrapper(CommonDialog.this));
                closeButton.setOnClickListener(new LimitClickWrapper(CommonDialog.this));
                setCanceledOnTouchOutside(cancelable);
                // Set here so it fires for every close: confirm, cancel, the close button, the
                // back key, or an outside touch when cancelable.
                setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (dismissListener != null) {
                            dismissListener.onClick(CommonDialog.this);
                        }
                    }
                });
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // 不可取消
                if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
                    // Returning true consumes the back key so the dialog stays open; other keys,
                    // and the back key when cancelable, go to the default handling.
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        };
        // Inflated with no parent; onCreate later sets it as the content view. Any id missing from
        // the chosen layout comes back null from findViewById.
        rootView = LayoutInflater.from(this.context).inflate(getLayoutId(type), null);
        titleView = rootView.findViewById(R.id.popup_title_text);
        confirmButton = rootView.findViewById(R.id.popup_button_confirm);
        cancelButton = rootView.findViewById(R.id.popup_button_cancel);
        closeButton = rootView.findViewById(R.id.popup_button_close);
        buttonDivider = rootView.findViewById(R.id.popup_button_divider);
        descView = rootView.findViewById(R.id.popup_content_desc);
        adView = rootView.findViewById(R.id.ad_mob_view);
        // Defaults from string resources, replaced only by non-empty values passed to the setters.
        title = this.context.getString(R.string.dialog_kindly_reminder);
        confirmText = this.context.getString(R.string.calendar_confirm);
        cancelText = this.context.getString(R.string.calendar_cancel);
        // Because this defaults to true, the back key and outside touches close the dialog unless
        // setCancelable(false) is called before the first show.
        cancelable = true;
        screenWidth = DisplayUtils.getScreenWidth();
        dialogPadding = DisplayUtils.dp2px(context, 30f);
    }

    public int getLayoutId(int type) {
        switch (type) {
            case TYPE_SMALL:
                return R.layout.dialog_small;
            case TYPE_AD:
                return R.layout.dialog_ad;
            default:
                return R.layout.dialog_common;
        }
    }

    public CommonDialog singleButton() {
        singleButton = true;
        return this;
    }

    public void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports false whenever the dialog was built with a non-Activity context, since showDialog
     * never shows it in that case.
     */
    public boolean isDialogShowing() {
        if (context == null || !(context instanceof Activity)) {
            return false;
        }
        return dialog.isShowing();
    }

    /**
     * On failure, the title and message are shown and the ad view is hidden. On close, only the
     * title and message are shown again. Success changes nothing here. Call this only when the
     * inflated layout contains the ad view.
     */
    public void loadAd() {
        adView.loadMobAd("10059901", "首页挽留弹窗-网盟大图广告", null, new MobAdView.MobAdCallback() {
            @Override
            public void onMobAdSuccess() {
            }

            @Override
            public void onMobAdFailed() {
                titleView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onMobAdClosed() {
                titleView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
            }
        });
    }

    public CommonDialog setCancelable(boolean show) {
        cancelable = show;
        return this;
    }

    /**
     * Like setConfirmText, setMessage and setTitle, a null or empty value is ignored and the
     * previous text is kept; use hideTitle to drop the title.
     */
    public CommonDialog setCancelText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            cancelText = text;
        }
        return this;
    }

    public CommonDialog setConfirmText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            confirmText = text;
        }
        return this;
    }

    /**
     * Applies to the message view at once, unlike the other setters, which wait for onCreate.
     */
    public CommonDialog setContentGravity(int gravity) {
        if (descView != null) {
            descView.setGravity(gravity);
        }
        return this;
    }

    public CommonDialog setDismissListener(OnDialogClickListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public CommonDialog setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        }
        return this;
    }

    public CommonDialog setCancelListener(OnDialogClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public CommonDialog setTitle(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            title = text;
        }
        return this;
    }

    public CommonDialog setConfirmListener(OnDialogClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CommonDialog setShowCloseButton(boolean show) {
        showCloseButton = show;
        return this;
    }

    public CommonDialog hideTitle() {
        hideTitle = true;
        return this;
    }

    /**
     * Shows only when the context is an Activity that ActivityStateKt.isActivityValid accepts;
     * otherwise the call does nothing. Any exception from show is printed and swallowed.
     */
    public void showDialog() {
        try {
            if (context != null && context instanceof Activity && ActivityStateKt.isActivityValid((Activity) context)) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Confirm dismisses the dialog and then calls its listener. Cancel uses cancel(), which
        // also dismisses. Close only dismisses, so of the listeners only the dismiss one runs.
        if (view.getId() == R.id.popup_button_confirm) {
            dismissDialog();
            if (confirmListener != null) {
                confirmListener.onClick(this);
            }
        } else if (view.getId() == R.id.popup_button_cancel) {
            dialog.cancel();
            if (cancelListener != null) {
                cancelListener.onClick(this);
            }
        } else if (view.getId() == R.id.popup_button_close) {
            dismissDialog();
        }
    }

    /**
     * Shared callback type for confirm, cancel and dismiss; it receives this CommonDialog, not the
     * underlying Dialog.
     */
    public interface OnDialogClickListener {
        void onClick(CommonDialog dialogPlus);
    }

}
