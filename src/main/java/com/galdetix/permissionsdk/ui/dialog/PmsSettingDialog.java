/*
 * Shows a settings prompt dialog whose title, content heading, content text and two buttons are
 * filled from a DialogUiConfig. A caller may pass a config through setUiConfig before the view is
 * built. When onViewInitialized runs, it looks up five views in the pms_dialog_setting layout,
 * fills blank text fields of that config from the inherited default config, and then pushes the
 * result onto the views. The button views are exposed through getPositiveBtn and getNegativeBtn,
 * and no privacy checkbox is offered.
 */
package com.galdetix.permissionsdk.ui.dialog;

import pms.sdk.internal.util.ViewStyleUtils;
import pms.sdk.internal.config.ui.DialogUiConfig;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.R;

public class PmsSettingDialog extends PrivacyBaseDialog {

    public final static String TAG = "PmsSettingDialog";

    // 外部自定义配置
    private DialogUiConfig customConfig = null;

    private TextView titleTv;
    private TextView foreverRejectTitleTv;
    private TextView foreverRejectContentTv;
    private TextView positiveBtn;
    private TextView negativeBtn;

    /**
     * Takes effect only if called before onViewInitialized, the only place the config is read. The
     * object passed in is changed in place: blank texts are filled and default background colors
     * are written into it.
     */
    public void setUiConfig(@Nullable DialogUiConfig uiConfig) {
        this.customConfig = uiConfig;
    }

    /**
     * Only the five text fields are copied from the default, and only when they are null or empty.
     * Colors, background resources and showNegative stay as the caller set them. Nothing happens
     * when no default exists. With no caller config, the default object itself is used, so later
     * writes in updateViews land in it.
     */
    private void mergeDefaultConfig() {
        if (mDefaultUiConfig != null) {
            if (customConfig != null) {
                if (TextUtils.isEmpty(customConfig.title)) {
                    // 标题
                    customConfig.title = mDefaultUiConfig.title;
                }
                if (TextUtils.isEmpty(customConfig.contentTitle)) {
                    // 弹框标题
                    customConfig.contentTitle = mDefaultUiConfig.contentTitle;
                }
                if (TextUtils.isEmpty(customConfig.contentText)) {
                    // 权限申请原因
                    customConfig.contentText = mDefaultUiConfig.contentText;
                }
                if (TextUtils.isEmpty(customConfig.positiveText)) {
                    // 去授权按钮文字
                    customConfig.positiveText = mDefaultUiConfig.positiveText;
                }
                if (TextUtils.isEmpty(customConfig.negativeText)) {
                    // 以后再说按钮文字
                    customConfig.negativeText = mDefaultUiConfig.negativeText;
                }
            } else {
                customConfig = mDefaultUiConfig;
            }
        }
    }

    /**
     * Runs only when a config and a hosting activity both exist. The view fields are used without
     * null checks, so the layout must provide all five ids. Empty texts and zero colors leave the
     * layout's own values in place.
     */
    private void updateViews() {
        FragmentActivity activity = getActivity();
        if (customConfig != null && activity != null) {
            if (!TextUtils.isEmpty(customConfig.title)) {
                // 标题
                titleTv.setText(customConfig.title);
            }
            if (!TextUtils.isEmpty(customConfig.contentTitle)) {
                // 弹框标题
                foreverRejectTitleTv.setText(customConfig.contentTitle);
            }
            if (!TextUtils.isEmpty(customConfig.contentText)) {
                // 权限申请原因
                foreverRejectContentTv.setText(customConfig.contentText);
            }
            if (!TextUtils.isEmpty(customConfig.positiveText)) {
                // 去授权按钮文字
                positiveBtn.setText(customConfig.positiveText);
            }
            if (customConfig.positiveTextColor != 0) {
                // 去授权按钮字体颜色
                positiveBtn.setTextColor(customConfig.positiveTextColor);
            }
            // A background resource takes precedence over colors. Only when it is zero is a
            // drawable built from the background and border colors. Before that, a zero background
            // color is replaced by a fixed default and stored back into the config.
            if (customConfig.positiveBackgroundRes != 0) {
                // 去授权按钮背景色，包含边框
                ViewStyleUtils.applyBackground(positiveBtn, customConfig.positiveBackgroundRes);
            } else {
                // 使用默认背景色
                if (customConfig.positiveBackgroundColor == 0) {
                    customConfig.positiveBackgroundColor = Color.parseColor("#FF3097FD");
                }
                // 去授权按钮背景色
                Drawable positiveBackground = ViewStyleUtils.createBackgroundDrawable(activity,
                        customConfig.positiveBackgroundColor, customConfig.positiveBorderColor, false);
                // If no drawable comes back, the button keeps the background from its layout.
                if (positiveBackground != null) {
                    positiveBtn.setBackgroundDrawable(positiveBackground);
                }
            }
            // showNegative decides both whether the negative button is styled and whether it is
            // shown. When false, the button is set to GONE, so it also takes no space in the
            // layout.
            if (customConfig.showNegative) {
                if (!TextUtils.isEmpty(customConfig.negativeText)) {
                    // 以后再说按钮文字
                    negativeBtn.setText(customConfig.negativeText);
                }
                if (customConfig.negativeTextColor != 0) {
                    // 以后再说按钮字体颜色
                    negativeBtn.setTextColor(customConfig.negativeTextColor);
                }
                if (customConfig.negativeBackgroundRes != 0) {
                    // 以后再说按钮背景色，包含边框
                    ViewStyleUtils.applyBackground(negativeBtn, customConfig.negativeBackgroundRes);
                } else {
                    // 使用默认背景色
                    if (customConfig.negativeBackgroundColor == 0) {
                        // This is the same fallback as for the positive button, with its own
                        // default color. Note that the last argument passed to the drawable
                        // builder is true here, while the positive button passes false.
                        customConfig.negativeBackgroundColor = Color.parseColor("#FFFFFFFF");
                    }
                    // 以后再说按钮背景色
                    Drawable negativeBackground = ViewStyleUtils.createBackgroundDrawable(activity,
                            customConfig.negativeBackgroundColor, customConfig.negativeBorderColor, true);
                    if (negativeBackground != null) {
                        negativeBtn.setBackgroundDrawable(negativeBackground);
                    }
                }
                negativeBtn.setVisibility(View.VISIBLE);
            } else {
                negativeBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.pms_dialog_setting;
    }

    /**
     * The views must be bound before merging and updating, because updateViews writes straight
     * into these fields.
     */
    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleTv = view.findViewById(R.id.pms_title_tv);
        foreverRejectTitleTv = view.findViewById(R.id.pms_forever_reject_title_tv);
        foreverRejectContentTv = view.findViewById(R.id.pms_forever_reject_content_tv);
        positiveBtn = view.findViewById(R.id.pms_positive_btn);
        negativeBtn = view.findViewById(R.id.pms_negative_btn);

        mergeDefaultConfig();

        updateViews();
    }

    @Override
    public View getPositiveBtn() {
        return positiveBtn;
    }

    @Override
    public View getNegativeBtn() {
        return negativeBtn;
    }

    /**
     * This dialog has no checkbox, so null is returned.
     */
    @Override
    public CheckBox getPrivacyCheckBox() {
        return null;
    }

    @Override
    public void onNegativeBtnClick() {
        // 取消点击无需额外处理
    }
}
