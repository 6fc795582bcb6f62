/*
 * Shows a warning dialog in one of two layouts, chosen by setLayoutType: type 0 uses
 * pms_dialog_warning, and any other value uses pms_dialog_runtime_warning. onViewInitialized binds
 * the views of that layout. In the non-zero layout it also wires a dismiss listener onto the close
 * icon and the negative button. It then fills empty fields of the caller's DialogUiConfig from the
 * inherited default and applies the texts, icon, background image and button styling.
 * setLayoutType and setUiConfig only take effect if called before the view is built, because both
 * values are read during view creation.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.listener.ClickListenerWrapper;
import com.galdetix.permissionsdk.listener.OnLimitClickListener;

/**
 * 权限申请警告弹窗
 */
public class PmsWarningDialog extends PrivacyBaseDialog {

    public final static String TAG = "PmsWarningDialog";

    /**
     * Read by both onCreateView and onViewInitialized. Both must see the same value, since the ids
     * looked up depend on which layout was inflated.
     */
    private int layoutType = 0;

    private TextView warningTitleTv;
    private TextView warningContentTv;
    private TextView positiveBtn;
    private TextView negativeBtn;
    private ImageView iconIv;
    private ImageView bgIv;
    private TextView titleTv;
    private ImageView closeIv;

    // 外部自定义的配置
    private DialogUiConfig uiConfig = null;

    /**
     * 设置弹窗布局样式
     *
     * @param layoutType 0:常规布局，其他:运行时布局
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * The object passed in is changed in place by mergeDefaultConfig and updateViews.
     */
    public void setUiConfig(DialogUiConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    /**
     * Copies text fields from the default when they are null or empty, and the icon and background
     * drawables when they are null. negativeText, the colors and showNegative are never taken from
     * the default. With no caller config, the default object itself is used, so later writes go
     * into it.
     */
    private void mergeDefaultConfig() {
        if (mDefaultUiConfig != null) {
            if (uiConfig != null) {
                if (TextUtils.isEmpty(uiConfig.title)) {
                    // 顶部标题
                    uiConfig.title = mDefaultUiConfig.title;
                }
                if (TextUtils.isEmpty(uiConfig.contentTitle)) {
                    // 中间标题
                    uiConfig.contentTitle = mDefaultUiConfig.contentTitle;
                }
                if (TextUtils.isEmpty(uiConfig.contentText)) {
                    // 权限申请被拒绝原因
                    uiConfig.contentText = mDefaultUiConfig.contentText;
                }
                if (uiConfig.icon == null) {
                    // 图标
                    uiConfig.icon = mDefaultUiConfig.icon;
                }
                if (uiConfig.background == null) {
                    // 背景
                    uiConfig.background = mDefaultUiConfig.background;
                }
                if (TextUtils.isEmpty(uiConfig.positiveText)) {
                    // 去授权按钮文字
                    uiConfig.positiveText = mDefaultUiConfig.positiveText;
                }
            } else {
                uiConfig = mDefaultUiConfig;
            }
        }
    }

    /**
     * Views that are null-checked here may be missing from the inflated layout. positiveBtn is
     * used without a check, so both layouts must provide it.
     */
    private void updateViews() {
        if (uiConfig != null) {
            if (!TextUtils.isEmpty(uiConfig.title) && titleTv != null) {
                // 顶部标题
                titleTv.setText(uiConfig.title);
            }
            if (!TextUtils.isEmpty(uiConfig.contentTitle) && warningTitleTv != null) {
                // 中间标题
                warningTitleTv.setText(uiConfig.contentTitle);
            }
            if (!TextUtils.isEmpty(uiConfig.contentText)) {
                // 权限申请被拒绝原因
                warningContentTv.setText(uiConfig.contentText);
                warningContentTv.setVisibility(View.VISIBLE);
            }
            if (uiConfig.icon != null && iconIv != null) {
                // 图标
                iconIv.setImageDrawable(uiConfig.icon);
                iconIv.setVisibility(View.VISIBLE);
            }
            // The icon and the content text are handled separately. A non-null icon or non-empty
            // text makes its own view visible, but both views are hidden only when both are
            // missing. For example, with an icon and empty text, the icon is shown and the text
            // view keeps the visibility set in its layout.
            if (uiConfig.icon == null && TextUtils.isEmpty(uiConfig.contentText)) {
                if (iconIv != null) {
                    iconIv.setVisibility(View.GONE);
                }
                if (warningContentTv != null) {
                    warningContentTv.setVisibility(View.GONE);
                }
            }
            if (uiConfig.background != null && bgIv != null) {
                // 背景
                bgIv.setImageDrawable(uiConfig.background);
            }
            if (!TextUtils.isEmpty(uiConfig.positiveText)) {
                // 去授权按钮文字
                positiveBtn.setText(uiConfig.positiveText);
            }
            if (uiConfig.positiveTextColor != 0) {
                // 去授权按钮字体颜色
                positiveBtn.setTextColor(uiConfig.positiveTextColor);
            }
            // A background resource takes precedence over colors. Otherwise a zero background
            // color is replaced by this dialog's own fixed default and stored into the config
            // before the drawable is built.
            if (uiConfig.positiveBackgroundRes != 0) {
                // 去授权按钮背景色，包含边框
                ViewStyleUtils.applyBackground(positiveBtn, uiConfig.positiveBackgroundRes);
            } else {
                // 使用默认背景色
                if (uiConfig.positiveBackgroundColor == 0) {
                    uiConfig.positiveBackgroundColor = Color.parseColor("#FF3087FD");
                }
                // 去授权按钮背景色
                Drawable bg1 = ViewStyleUtils.createBackgroundDrawable(getContext(),
                        uiConfig.positiveBackgroundColor, uiConfig.positiveBorderColor, false);
                if (bg1 != null) {
                    positiveBtn.setBackgroundDrawable(bg1);
                }
            }
            // If the layout has no negative button, neither its styling nor its visibility is
            // touched.
            if (negativeBtn != null) {
                if (uiConfig.showNegative) {
                    if (!TextUtils.isEmpty(uiConfig.negativeText)) {
                        // 取消按钮文字
                        negativeBtn.setText(uiConfig.negativeText);
                    }
                    if (uiConfig.negativeTextColor != 0) {
                        // 取消按钮字体颜色
                        negativeBtn.setTextColor(uiConfig.negativeTextColor);
                    }
                    if (uiConfig.negativeBackgroundRes != 0) {
                        // 取消按钮背景色，包含边框
                        ViewStyleUtils.applyBackground(negativeBtn, uiConfig.negativeBackgroundRes);
                    } else {
                        // 使用默认背景色
                        if (uiConfig.negativeBackgroundColor == 0) {
                            // The same fallback as for the positive button applies here, but with
                            // a separate default color. A drawable that comes back null leaves the
                            // layout background in place.
                            uiConfig.negativeBackgroundColor = Color.parseColor("#FFFFFFFF");
                        }
                        // 取消按钮背景色
                        Drawable bg2 = ViewStyleUtils.createBackgroundDrawable(getContext(),
                                uiConfig.negativeBackgroundColor, uiConfig.negativeBorderColor, false);
                        if (bg2 != null) {
                            negativeBtn.setBackgroundDrawable(bg2);
                        }
                    }
                    negativeBtn.setVisibility(View.VISIBLE);
                } else {
                    negativeBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int onCreateView() {
        // Any non-zero value selects the runtime layout. For example, 1 and -1 both inflate
        // pms_dialog_runtime_warning.
        return layoutType == 0 ? R.layout.pms_dialog_warning : R.layout.pms_dialog_runtime_warning;
    }

    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleTv = view.findViewById(R.id.pms_title_tv);
        warningTitleTv = view.findViewById(R.id.pms_warning_title_tv);
        warningContentTv = view.findViewById(R.id.pms_warning_content_tv);
        // The two layouts use different button ids, so these lookups must match the layout chosen
        // in onCreateView.
        if (layoutType == 0) {
            positiveBtn = view.findViewById(R.id.pms_warning_positive_btn);
            negativeBtn = view.findViewById(R.id.pms_warning_negative_btn);
        } else {
            closeIv = view.findViewById(R.id.pms_close_iv);
            // In the runtime layout, tapping the close icon or the negative button dismisses the
            // dialog. One wrapped listener instance is shared by both views.
            OnLimitClickListener l = new OnLimitClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            };
            ClickListenerWrapper limitClickListenerWrapper = new ClickListenerWrapper(l);
            closeIv.setOnClickListener(limitClickListenerWrapper);
            positiveBtn = view.findViewById(R.id.pms_runtime_warning_positive_btn);
            negativeBtn = view.findViewById(R.id.pms_runtime_warning_negative_btn);
            // Called without a null check, so the runtime layout must contain both the close icon
            // and this button id.
            negativeBtn.setOnClickListener(limitClickListenerWrapper);
        }
        iconIv = view.findViewById(R.id.pms_warning_icon_iv);
        bgIv = view.findViewById(R.id.pms_warning_bg_iv);

        // Merging must come before updateViews, so that fields the caller left empty already hold
        // the default values when they are applied.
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
}
