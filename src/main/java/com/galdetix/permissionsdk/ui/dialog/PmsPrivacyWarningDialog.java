/*
 * Shows the privacy warning dialog: a title, a clickable content span and two buttons styled from
 * a PrivacyUiConfig passed through setUiConfig. After the views are bound, updateViews applies
 * non-empty texts and non-zero colors, then gives each button either a background resource or a
 * generated drawable. It then builds the content from the warning string resource. The two text
 * buttons are always the ones wired, and no checkbox gates the positive button.
 */
package com.galdetix.permissionsdk.ui.dialog;

import pms.sdk.privacy.util.PrivacySpanBuilder;
import pms.sdk.privacy.util.ViewStyleUtils;
import pms.sdk.privacy.model.config.PrivacyUiConfig;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;

/**
 * @description:隐私协议警告弹框
 */

public class PmsPrivacyWarningDialog extends PrivacyBaseDialog {
    public static final String TAG = "PmsPrivacyWarningDialog";
    /**
     * Read only when the view is created, so setUiConfig must come first. A null config keeps the
     * layout's texts and styles but still builds the content span.
     */
    private PrivacyUiConfig uiConfig;
    private TextView titleText;
    private TextView contentText;
    private TextView positiveBtn;
    private TextView negativeBtn;

    @Override
    public int onCreateView() {
        return R.layout.pms_dialog_privacy_warning;
    }

    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleText = view.findViewById(R.id.pms_privacy_warning_title_tv);
        contentText = view.findViewById(R.id.pms_privacy_warning_content_tv);
        positiveBtn = view.findViewById(R.id.pms_positive_btn);
        negativeBtn = view.findViewById(R.id.pms_negative_btn);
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
            if (uiConfig.positiveBtnTextColor != 0) {
                positiveBtn.setTextColor(uiConfig.positiveBtnTextColor);
            }
            // Unlike the privacy dialog, the negative text button is always styled and used; there
            // is no close icon or visibility switch.
            if (!TextUtils.isEmpty(uiConfig.negativeBtnText)) {
                negativeBtn.setText(uiConfig.negativeBtnText);
            }
            if (uiConfig.negativeBtnTextColor != 0) {
                negativeBtn.setTextColor(uiConfig.negativeBtnTextColor);
            }
            // A resource id wins over a color. A zero color is replaced by a fixed default and
            // stored back into the config object, so later readers of that same object see the
            // default.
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
        // Built outside the null check, so the content is set even without a config, using the
        // warning string resource and the inner listener.
        SpannableStringBuilder contentSpannableBuilder = PrivacySpanBuilder.buildContentSpan(getContext(), R.string.pms_privacy_warning_content, uiConfig, mInnerConfirmClickListener);
        contentText.setHighlightColor(Color.TRANSPARENT); // 解决点击后背景色问题
        contentText.setText(contentSpannableBuilder);
        contentText.setMovementMethod(LinkMovementMethod.getInstance()); // 设置移动方式，**一定要加**否则点击链接会无效
    }

    /**
     * Takes the config directly rather than through PrivacyConfig; it affects the views only if
     * called before the view is created.
     */
    public void setUiConfig(PrivacyUiConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    @Override
    public View getNegativeBtn() {
        return negativeBtn;
    }

    @Override
    public View getPositiveBtn() {
        return positiveBtn;
    }

    @Override
    public CheckBox getPrivacyCheckBox() {
        // Null means the positive button is never gated by a checkbox in this dialog.
        return null;
    }
}
