/*
 * Shows the privacy-agreement dialog. Its texts, button styles, permission list and content come
 * from the privacyUIConfig of a PrivacyConfig that must be set before the view is created. After
 * onViewInitialized binds each view, updateViews applies the config and leaves the layout's own
 * value wherever a text is empty or a color or resource is zero. The config also decides which
 * view acts as the negative button (the text button or the close icon) and whether a privacy
 * checkbox gates confirmation. Content comes either from HTML or from a clickable span built by
 * PrivacySpanBuilder, which also receives mInnerConfirmClickListener.
 */
package com.galdetix.permissionsdk.ui.dialog;

import pms.sdk.privacy.util.PrivacySpanBuilder;
import pms.sdk.privacy.util.ViewStyleUtils;
import pms.sdk.privacy.model.config.PrivacyUiConfig;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.bean.PermissionItem;
import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.ui.view.EPermissionScrollView;

/**
 * @description:隐私协议弹框
 */

public class PmsPrivacyDialog extends PrivacyBaseDialog {
    public static final String TAG = "PmsPrivacyDialog";
    /**
     * Read once in updateViews and again by the button getters. When it is null, the layout keeps
     * its defaults, the checkbox row is hidden, and the close icon serves as the negative button.
     */
    private PrivacyUiConfig uiConfig;
    private TextView titleText;
    private TextView contentText;
    private TextView supplementText;
    private ImageView closeIcon;
    private TextView positiveBtn;
    private TextView negativeBtn;
    private TextView privacyHintText;
    private CheckBox privacyCheckBox;
    private LinearLayout privacyHintLayout;
    private LinearLayout descriptionLayout;
    private EPermissionScrollView descriptionContainer;

    @Override
    public int onCreateView() {
        return R.layout.pms_dialog_privacy;
    }

    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleText = view.findViewById(R.id.pms_title_tv);
        contentText = view.findViewById(R.id.pms_privacy_content_tv);
        privacyCheckBox = view.findViewById(R.id.cb_privacy_btn);
        privacyHintLayout = view.findViewById(R.id.ll_privacy_hint);
        privacyHintText = view.findViewById(R.id.tv_privacy_hint);
        positiveBtn = view.findViewById(R.id.pms_positive_btn);
        negativeBtn = view.findViewById(R.id.pms_negative_btn);
        closeIcon = view.findViewById(R.id.pms_close_iv);
        supplementText = view.findViewById(R.id.pms_supplement_text);
        descriptionLayout = view.findViewById(R.id.permission_description);
        descriptionContainer = view.findViewById(R.id.permission_description_container);
        updateViews();
    }

    private void updateViews() {
        if (uiConfig != null) {
            if (!TextUtils.isEmpty(uiConfig.titleText)) {
                titleText.setText(uiConfig.titleText);
            }
            if (!TextUtils.isEmpty(uiConfig.positiveBtnText)) {
                positiveBtn.setText(uiConfig.positiveBtnText);
            }
            // Zero counts as unset for every color and resource field used below.
            if (uiConfig.positiveBtnTextColor != 0) {
                positiveBtn.setTextColor(uiConfig.positiveBtnTextColor);
            }
            // A background resource takes precedence. Otherwise a drawable is built from the color
            // and corner radius, and a zero color is replaced by a fixed default that is written
            // back into the config object.
            if (uiConfig.positiveBtnBackgroundRes != 0) {
                ViewStyleUtils.setBackgroundRes(positiveBtn, uiConfig.positiveBtnBackgroundRes);
            } else {
                if (uiConfig.positiveBtnBackgroundColor == 0) {
                    uiConfig.positiveBtnBackgroundColor = Color.parseColor("#FF3097FD");
                }
                Drawable drawable = ViewStyleUtils.createBackground(getContext(), uiConfig.positiveBtnBackgroundColor, uiConfig.positiveBtnCornerRadius, false);
                if (drawable != null) {
                    positiveBtn.setBackgroundDrawable(drawable);
                }
            }
            // When the text button is shown, the close icon becomes INVISIBLE and still takes its
            // space. getNegativeBtn follows the same flag, so only one of the two views gets the
            // negative click handler.
            if (uiConfig.negativeBtnVisible) {
                negativeBtn.setVisibility(View.VISIBLE);
                closeIcon.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(uiConfig.negativeBtnText)) {
                    negativeBtn.setText(uiConfig.negativeBtnText);
                }
                if (uiConfig.negativeBtnTextColor != 0) {
                    negativeBtn.setTextColor(uiConfig.negativeBtnTextColor);
                }
                if (uiConfig.negativeBtnBackgroundRes != 0) {
                    ViewStyleUtils.setBackgroundRes(negativeBtn, uiConfig.negativeBtnBackgroundRes);
                } else {
                    if (uiConfig.negativeBtnBackgroundColor == 0) {
                        uiConfig.negativeBtnBackgroundColor = Color.parseColor("#FFFFFFFF");
                    }
                    Drawable drawable = ViewStyleUtils.createBackground(getContext(), uiConfig.negativeBtnBackgroundColor, uiConfig.negativeBtnCornerRadius, true);
                    if (drawable != null) {
                        negativeBtn.setBackgroundDrawable(drawable);
                    }
                }
            }
            if (!TextUtils.isEmpty(uiConfig.supplementText)) {
                supplementText.setVisibility(View.VISIBLE);
                supplementText.setText(uiConfig.supplementText);
            }
            if (uiConfig.permissions != null && uiConfig.permissions.size() > 0) {
                // With a non-empty permission list, the content text is capped at 120dp and each
                // item is inflated and appended to descriptionLayout in list order.
                contentText.setMaxHeight(ViewStyleUtils.dpToPx(getContext(), 120f));
                boolean showed = false;
                for (PermissionItem permission : uiConfig.permissions) {
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_pms_permission_description, null);
                    ImageView icon = layout.findViewById(R.id.pms_permission_image);
                    TextView name = layout.findViewById(R.id.pms_permission_name);
                    TextView des = layout.findViewById(R.id.pms_permission_des);
                    View divider = layout.findViewById(R.id.pms_per_divider);
                    if (!TextUtils.isEmpty(permission.getPermissionName())) {
                        name.setText(permission.getPermissionName());
                    }
                    if (!TextUtils.isEmpty(permission.getDescription())) {
                        des.setText(permission.getDescription());
                    }
                    if (permission.getIcon() != null) {
                        icon.setImageDrawable(permission.getIcon());
                    }
                    // Only the first item's divider is hidden, so dividers fall between items. For
                    // example, with three items, items two and three show a divider.
                    if (!showed) {
                        divider.setVisibility(View.GONE);
                        showed = true;
                    }
                    descriptionLayout.addView(layout);
                }
                descriptionContainer.setVisibility(View.VISIBLE);
            }
        }
        if (uiConfig != null && uiConfig.privacyCheckBoxVisible) {
            privacyHintLayout.setVisibility(View.VISIBLE);
        } else {
            privacyHintLayout.setVisibility(View.GONE);
        }
        // HTML is used only when no span text is configured and HTML is present. In every other
        // case, including a null config, the content is built as a span from the default string
        // resource. For example, with both contentSpanText and contentHtml set, the span path
        // wins.
        if (uiConfig != null && TextUtils.isEmpty(uiConfig.contentSpanText) && !TextUtils.isEmpty(uiConfig.contentHtml)) {
            contentText.setText(Html.fromHtml(uiConfig.contentHtml));
        } else {
            SpannableStringBuilder contentSpannableBuilder = PrivacySpanBuilder.buildContentSpan(getContext(), R.string.pms_privacy_content, uiConfig, mInnerConfirmClickListener);
            contentText.setHighlightColor(Color.TRANSPARENT); // 解决点击后背景色问题
            contentText.setText(contentSpannableBuilder);
            contentText.setMovementMethod(LinkMovementMethod.getInstance()); // 设置移动方式，**一定要加**否则点击链接会无效
        }
        // The hint span is built and set even when the checkbox row is hidden.
        SpannableStringBuilder privacyHintSpannableBuilder = PrivacySpanBuilder.buildPrivacyHintSpan(getContext(), uiConfig, mInnerConfirmClickListener);
        privacyHintText.setHighlightColor(Color.TRANSPARENT); // 解决点击后背景色问题
        privacyHintText.setText(privacyHintSpannableBuilder);
        privacyHintText.setMovementMethod(LinkMovementMethod.getInstance()); // 设置移动方式，**一定要加**否则点击链接会无效
    }

    /**
     * Only the privacyUIConfig part is kept, and a null argument leaves any earlier config in
     * place. Call this before the view is created, because updateViews reads the config only at
     * that point.
     */
    public void setPrivacyConfig(PrivacyConfig privacyConfig) {
        if (privacyConfig != null) {
            uiConfig = privacyConfig.privacyUIConfig;
        }
    }

    @Override
    public View getNegativeBtn() {
        if (uiConfig != null && uiConfig.negativeBtnVisible) {
            return negativeBtn;
        } else {
            return closeIcon;
        }
    }

    @Override
    public View getPositiveBtn() {
        return positiveBtn;
    }

    /**
     * Returning null when the checkbox row is hidden removes the checked requirement from the
     * positive button.
     */
    @Override
    public CheckBox getPrivacyCheckBox() {
        if (uiConfig != null && uiConfig.privacyCheckBoxVisible) {
            return privacyCheckBox;
        } else {
            return null;
        }
    }
}
