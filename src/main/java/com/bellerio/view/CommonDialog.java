/*
 * Builds and shows a reusable Android confirm dialog. Its title, message, button texts and
 * listeners are set through chainable setters and applied to the inflated layout only when the
 * Dialog's onCreate runs on first show. The constructor picks one of three layouts by type,
 * inflates it, looks up the views and loads default texts from resources; for the ad type it also
 * creates a native ad loader and requests an ad at once. Button taps reach onClick through
 * debounced wrappers and fan out to user listeners and then statistic listeners. bindViews turns
 * the dialog into an exit prompt, with a configured custom ad or with plain texts, and then calls
 * showAd, which relies on views that bindViews assigns.
 */
package com.bellerio.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellerio.R;
import com.bellerio.advertise.AdvertiseSwitch;
import com.bellerio.advertise.MobAdCallback;
import com.bellerio.advertise.NativeAdLoader;
import com.hs.calendar.http.entity.ad.AdBase;
import com.bellerio.http.entity.ad.AdCustomExitConfirm;
import com.bellerio.platformTopon.advertise.view.BigImgAdView;
import com.bellerio.utils.ActivityUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.ImageLoader2;
import com.hs.calendar.utils.OnLimitClickListener;
import com.bellerio.utils.UrlOpener;
import com.bellerio.utils.preferences.AppSwitchStore;
import com.rj.util.statistic.StatisticHelper;

/**
 * Implements OnLimitClickListener so the instance itself receives the clicks forwarded by the
 * DebouncedClickListener wrappers set up in onCreate.
 */
public class CommonDialog implements OnLimitClickListener {

    /**
     * Layout selectors taken by the two-argument constructor and getLayoutRes; the one-argument
     * constructor passes TYPE_COMMON.
     */
    public static final int TYPE_COMMON = 1;
    public static final int TYPE_SMALL = 2;
    public static final int TYPE_AD = 3;

    private Context hostContext;
    private Dialog dialog;
    private View contentView;
    private TextView titleText;
    private View buttonBar;
    private TextView confirmButton;
    private TextView cancelButton;
    private View closeButton;
    private View buttonDivider;
    private TextView contentText;
    private FrameLayout adMobView;

    /**
     * These flags are read only inside onCreate, which Android runs once per Dialog, so setting
     * them after the first show changes nothing on screen.
     */
    private boolean buttonsHidden = false;
    private boolean titleHidden;
    private boolean singleButton;
    private boolean htmlContent = false;

    private CharSequence title;
    private CharSequence message;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private OnDialogClickListener confirmListener;
    private OnDialogClickListener cancelListener;
    private OnDialogClickListener dismissListener;
    /**
     * Also decides whether the back key can close the dialog: when false, onKeyDown swallows
     * KEYCODE_BACK.
     */
    private boolean cancelOnTouchOutside;
    private int screenWidth;
    private int dialogMargin;
    private LinearLayout adHintContainer;
    /**
     * Non-null only for TYPE_AD and only when the tracker returned a loader; showAd does nothing
     * without it.
     */
    private NativeAdLoader adLoader;
    private ImageView adImageView;
    private LinearLayout contentContainer;
    private boolean closeButtonVisible;
    private OnDialogClickListener closeListener;
    /**
     * Statistic hooks set only by bindViews; onClick runs them after the user listeners, and they
     * are cleared when the custom ad is off.
     */
    private OnDialogClickListener cancelStatListener;
    private OnDialogClickListener confirmStatListener;

    public CommonDialog(Context context) {
        this(context, 1);
    }

    /**
     * Exceptions from dismiss are printed and swallowed, so callers can dismiss without checking
     * state first.
     */
    public void dismissDialog() {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports false for any non-Activity context without touching the Dialog, matching show, which
     * only displays for an Activity host.
     */
    public boolean isDialogShowing() {
        if (this.hostContext == null || !(this.hostContext instanceof Activity)) {
            return false;
        }
        return this.dialog.isShowing();
    }

    public CommonDialog setButtonsHidden(boolean hidden) {
        this.buttonsHidden = hidden;
        return this;
    }

    /**
     * 使用单个按钮样式
     */
    public CommonDialog useSingleButton() {
        this.singleButton = true;
        return this;
    }

    public CommonDialog hideTitle() {
        this.titleHidden = true;
        return this;
    }

    public CommonDialog setOnDismissListener3(OnDialogClickListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * Empty or null text is ignored, so the resource default loaded in the constructor stays; e.g.
     * setCancelText("") keeps the default cancel label. Like the other text setters it only shows
     * if called before the first show.
     */
    public CommonDialog setCancelText(CharSequence cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            this.cancelText = cancelText;
        }
        return this;
    }

    public CommonDialog setCancelOnTouchOutside(boolean touchOutSide) {
        this.cancelOnTouchOutside = touchOutSide;
        return this;
    }

    public CommonDialog setConfirmText(CharSequence confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            this.confirmText = confirmText;
        }
        return this;
    }

    /**
     * Unlike the text setters this writes straight to the view, so it works before or after show;
     * it is skipped only if the layout has no content view.
     */
    public CommonDialog setContentGravity(int gravity) {
        if (this.contentText != null) {
            this.contentText.setGravity(gravity);
        }
        return this;
    }

    /**
     * Sets the flag that makes onCreate use the message as-is with LinkMovementMethod, so links in
     * a spanned message can be tapped. Empty input leaves both flag and message unchanged.
     */
    public CommonDialog setHtmlContent(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            this.htmlContent = true;
            this.message = message;
        }
        return this;
    }

    public CommonDialog setOnCancelListener(OnDialogClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public CommonDialog setContent(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        }
        return this;
    }

    public CommonDialog setOnConfirmListener(OnDialogClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CommonDialog setCloseButtonVisible(boolean visible) {
        this.closeButtonVisible = visible;
        return this;
    }

    public CommonDialog setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        return this;
    }

    /**
     * Needs bindViews to have run first, because adHintContainer is assigned there and
     * dereferenced here. Repeated calls replace the earlier BigImgAdView, since the container is
     * emptied before adding.
     */
    public void showAd() {
        if (adLoader != null && AppSwitchStore.isExitConfirmMobAdOn()) {
            adHintContainer.setVisibility(View.VISIBLE);
            BigImgAdView bigImgAdView = new BigImgAdView(hostContext);
            // 清空已有视图，防止重复添加
            adMobView.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            adMobView.addView(bigImgAdView, layoutParams);
            adMobView.setVisibility(View.VISIBLE);
            // On failure or close both the ad view and its hint are hidden, so no empty frame
            // stays in the dialog.
            adLoader.bind("YOUR_BIG_IMG_PLACEMENT_ID", "首页挽留弹窗-网盟大图广告", bigImgAdView,
                    new MobAdCallback() {
                        @Override
                        public void onShowStart() {

                        }

                        @Override
                        public void onMobAdSuccess() {
                        }

                        @Override
                        public void onMobAdFailed() {
                            adMobView.setVisibility(View.GONE);
                            adHintContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onMobAdClosed() {
                            adMobView.setVisibility(View.GONE);
                            adHintContainer.setVisibility(View.GONE);
                        }
                    });
            // Rendering is asked for only after bind, so the callback is already in place when the
            // loader reports.
            adLoader.renderAd();
        }
    }

    /**
     * Shows only for an Activity host that ActivityUtils reports alive; otherwise nothing happens.
     * Any exception during show or reporting is printed and swallowed.
     */
    public void show() {
        try {
            if (this.hostContext != null && hostContext instanceof Activity) {
                if (ActivityUtils.isActivityAlive((Activity) this.hostContext)) {
                    this.dialog.show();
                    // After the dialog is visible, an exposure event is reported when the custom
                    // exit ad switch is on and an ad with a non-empty statistic event exists; the
                    // event name is the template with ## replaced by that value.
                    AdBase adBase = AppSwitchStore.getExitConfirmCustomAd();
                    if (AppSwitchStore.shouldShowExitConfirmCustomAd() && adBase != null) {
                        String statisticEvent = adBase.getStatisticEvent();
                        if (!TextUtils.isEmpty(statisticEvent)) {
                            String event = "首页挽留弹窗-##-曝光".replace("##", statisticEvent);
                            StatisticHelper.reportEvent(event);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1 为默认样式，2 为小号样式，3 为广告样式
     */
    public CommonDialog(Context context, final int type) {
        // For TYPE_AD the ad request starts here, before show, so a result can be ready when
        // showAd binds it.
        this.hostContext = context;
        if (type == TYPE_AD) {
            adLoader = AdvertiseSwitch.AdPageTracker.createLoader(context, "YOUR_AD_PLACEMENT_ID");
            if (adLoader != null) {
                adLoader.requestAd();
            }
        }

        // 默认布局 -- dialog_common.xml
        int layoutId = getLayoutRes(type);
        // The anonymous Dialog's onCreate reads contentView and the other fields only at first
        // show, so inflating the layout further down, after this object exists, works.
        dialog = new Dialog(hostContext, R.style.PopupDialogNormal) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(contentView);
                // 宽度为屏幕宽度减去两侧间距
                if (getWindow() != null) {
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    // Width is the screen width minus the margin on both sides; e.g. a 1080 px
                    // screen with a 90 px margin gives 1080 - 2 * 90 = 900 px.
                    attributes.width = screenWidth - dialogMargin * 2;
                    getWindow().setAttributes(attributes);
                }
                titleText.setText(title);
                titleText.setVisibility(titleHidden ? View.GONE : View.VISIBLE);

                if (htmlContent) {
                    contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    contentText.setText(TextUtils.isEmpty(message) ? "" : message);
                } else {
                    // Without the flag, the message's string form is parsed by Html.fromHtml, so
                    // markup in the text is interpreted and any spans already on the CharSequence
                    // are dropped by toString.
                    contentText.setText(TextUtils.isEmpty(message) ? "" : Html.fromHtml(message.toString()));
                }
                // Hidden buttons skip all button setup: no click listeners are attached and the
                // close button's visibility is not set here.
                if (buttonsHidden) {
                    buttonBar.setVisibility(View.GONE);
                } else {
                    confirmButton.setText(confirmText);
                    cancelButton.setText(cancelText);
                    cancelButton.setVisibility(singleButton ? View.GONE : View.VISIBLE);
                    buttonDivider.setVisibility(singleButton ? View.GONE : View.VISIBLE);
                    // The ad layout keeps its own confirm background; other layouts pick the
                    // single or right button drawable depending on singleButton.
                    if (type != TYPE_AD) {
                        if (singleButton) {
                            confirmButton.setBackgroundResource(R.drawable.common_dialog_btn);
                        } else {
                            confirmButton.setBackgroundResource(R.drawable.common_dialog_right_btn);
                        }
                    }

                    closeButton.setVisibility(closeButtonVisible ? View.VISIBLE : View.GONE);
                    // Each button gets its own DebouncedClickListener wrapping this instance, so
                    // taps arrive in onClick below.
                    confirmButton.setOnClickListener(new DebouncedClickListener(CommonDialog.this));
                    cancelButton.setOnClickListener(new DebouncedClickListener(CommonDialog.this));
                    closeButton.setOnClickListener(new DebouncedClickListener(CommonDialog.this));
                    buttonBar.setVisibility(View.VISIBLE);
                }

                setCanceledOnTouchOutside(cancelOnTouchOutside);
                // The listener reads dismissListener at dismiss time, so setOnDismissListener3
                // also works after show; it fires for confirm, cancel and close, since all of them
                // end in a dismiss.
                setOnDismissListener(new DialogInterface.OnDismissListener() {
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
                // Back is consumed only when outside touches are disabled; otherwise default
                // handling cancels the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && !cancelOnTouchOutside) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        contentView = LayoutInflater.from(hostContext).inflate(layoutId, null);
        // Views missing from the chosen layout come back null; onCreate uses buttonDivider and
        // closeButton unconditionally when buttons show, so each layout must provide them.
        titleText = (TextView) contentView.findViewById(R.id.popup_title_text);
        buttonBar = contentView.findViewById(R.id.ll_dialog_common_btn);
        confirmButton = (TextView) contentView.findViewById(R.id.popup_button_confirm);
        cancelButton = (TextView) contentView.findViewById(R.id.popup_button_cancel);
        closeButton = contentView.findViewById(R.id.popup_button_close);
        buttonDivider = contentView.findViewById(R.id.popup_button_divider);
        contentText = (TextView) contentView.findViewById(R.id.popup_content_desc);
        adMobView = contentView.findViewById(R.id.ad_mob_view);

        // Defaults that the text setters keep when given empty input; outside touches cancel the
        // dialog unless changed.
        title = context.getString(R.string.dialog_kindly_reminder);
        confirmText = context.getString(R.string.calendar_confirm);
        cancelText = context.getString(R.string.calendar_cancel);
        cancelOnTouchOutside = true;
        screenWidth = DensityUtils.getScreenWidth();// 屏幕宽度

        // 设置弹窗距离屏幕左右两侧的间距
        dialogMargin = DensityUtils.dpToPxWithContext(context, type == TYPE_SMALL ? 60f : 30f);
    }

    // 默认布局 -- dialog_common.xml
    public int getLayoutRes(int type) {
        // Any value other than TYPE_SMALL or TYPE_AD, such as 0 or TYPE_COMMON, falls back to the
        // common layout.
        if (type == TYPE_SMALL) {
            return R.layout.dialog_small;
        } else if (type == TYPE_AD) {
            return R.layout.dialog_ad;
        } else {
            return R.layout.dialog_common;
        }
    }

    @Override
    public void onClick(View view) {
        // Confirm dismisses first, then runs the user listener and then the statistic listener.
        if (view.getId() == R.id.popup_button_confirm) {
            dismissDialog();
            if (confirmListener != null) {
                confirmListener.onClick(CommonDialog.this);
            }
            if (this.confirmStatListener != null) {
                this.confirmStatListener.onClick(CommonDialog.this);
            }
        } else if (view.getId() == R.id.popup_button_cancel) {
            // cancel also dismisses the Dialog, so the dismiss listener fires besides the cancel
            // listeners.
            dialog.cancel();
            if (cancelListener != null) {
                cancelListener.onClick(CommonDialog.this);
            }
            if (this.cancelStatListener != null) {
                this.cancelStatListener.onClick(CommonDialog.this);
            }
        } else if (view.getId() == R.id.popup_button_close) {
            // Close reuses the cancel listener but not cancelStatListener, so it never opens the
            // ad URL; the dialog is dismissed only after both listeners ran.
            if (cancelListener != null) {
                cancelListener.onClick(CommonDialog.this);
            }
            if (this.closeListener != null) {
                this.closeListener.onClick(CommonDialog.this);
            }
            dismissDialog();
        }
    }

    /**
     * Callback for confirm, cancel, close, dismiss and the statistic hooks; it receives this
     * wrapper, not the Android Dialog.
     */
    public interface OnDialogClickListener {
        void onClick(CommonDialog dialog);
    }

    /**
     * Configures the dialog as an exit prompt and must precede showAd, which it calls itself when
     * the mob ad switch is on. It writes both fields and views, so its texts apply whether or not
     * the dialog was already shown.
     */
    public void bindViews() {
        adHintContainer = contentView.findViewById(R.id.ll_ad_mod_hint_container);
        adImageView = contentView.findViewById(R.id.iv_ad_custom);
        contentContainer = contentView.findViewById(R.id.ll_content_container);
        // Each call taking this branch records one custom-ad show, so calling bindViews twice
        // counts twice.
        if (AppSwitchStore.shouldShowExitConfirmCustomAd()) {
            AppSwitchStore.recordExitConfirmCustomShow();
            // Padding and top margin are both set to 77.5 dp here; the else branch resets both to
            // 0, so re-binding with the switch off restores the plain layout.
            contentContainer.setPadding(0, DensityUtils.dpToPx(77.5f), 0, 0);
            ((ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams()).topMargin = DensityUtils.dpToPx(77.5f);
            final Context context = adMobView.getContext();
            adImageView.setVisibility(View.VISIBLE);
            String imgUrl = null;
            final AdCustomExitConfirm adCustomExitConfirm = AppSwitchStore.getExitConfirmCustomAd();
            try {
                if (adCustomExitConfirm != null) {
                    // Button texts change only when the ad supplies non-empty ones, while the
                    // content is taken even if empty.
                    if (!TextUtils.isEmpty(adCustomExitConfirm.getJumpButtonText())) {
                        cancelText = adCustomExitConfirm.getJumpButtonText();
                        cancelButton.setText(adCustomExitConfirm.getJumpButtonText());
                    }
                    if (!TextUtils.isEmpty(adCustomExitConfirm.getExitButtonText())) {
                        confirmText = adCustomExitConfirm.getExitButtonText();
                        confirmButton.setText(adCustomExitConfirm.getExitButtonText());
                    }
                    closeButtonVisible = true;// 显示关闭按钮
                    closeButton.setVisibility(View.VISIBLE);
                    message = adCustomExitConfirm.getContent();
                    contentText.setText(adCustomExitConfirm.getContent());
                    imgUrl = adCustomExitConfirm.getImgUrl();
                    final String statisticEvent = adCustomExitConfirm.getStatisticEvent();
                    // The cancel button opens the ad's URL with its url type, then reports its
                    // event only when a statistic event exists; the close and confirm hooks only
                    // report.
                    cancelStatListener = dialog -> {
                        UrlOpener.openUrlWithType(context,
                                adCustomExitConfirm.getUrlType(),
                                adCustomExitConfirm.getUrl(),
                                "",
                                "");
                        if (!TextUtils.isEmpty(statisticEvent)) {
                            String event = "首页挽留弹窗-##-前往".replace("##", statisticEvent);
                            StatisticHelper.reportEvent(event);
                        }
                    };
                    closeListener = dialog -> {
                        if (!TextUtils.isEmpty(statisticEvent)) {
                            String event = "首页挽留弹窗-##-关闭".replace("##", statisticEvent);
                            StatisticHelper.reportEvent(event);
                        }
                    };
                    confirmStatListener = dialog -> {
                        if (!TextUtils.isEmpty(statisticEvent)) {
                            String event = "首页挽留弹窗-##-离开".replace("##", statisticEvent);
                            StatisticHelper.reportEvent(event);
                        }
                    };
                }
                // Runs even when no custom ad config exists, with imgUrl still null. Any exception
                // in this block is ignored, leaving whatever was set before it.
                ImageLoader2.loadImage(hostContext, imgUrl, adImageView, R.drawable.exit_confirm_dialog_custom_ad_placeholder);
            } catch (Exception ignored) {
            }
        } else {
            contentContainer.setPadding(0, 0, 0, 0);
            ((ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams()).topMargin = 0;
            closeButton.setVisibility(View.GONE);
            adImageView.setVisibility(View.GONE);
            // Plain exit texts from resources replace any earlier ad texts, and the statistic
            // hooks are cleared so taps report nothing.
            cancelText = hostContext.getString(R.string.calendar_stay);
            cancelButton.setText(cancelText);
            confirmText = hostContext.getString(R.string.calendar_exit);
            confirmButton.setText(confirmText);
            closeButtonVisible = false;
            message = hostContext.getString(R.string.calendar_exit_confirm);
            contentText.setText(message);
            cancelStatListener = null;
            closeListener = null;
            confirmStatListener = null;
        }
        // showAd checks this switch and the loader again, so this outer check only saves the call.
        if (AppSwitchStore.isExitConfirmMobAdOn()) {
            showAd();
        }
    }
}
