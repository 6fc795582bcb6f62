/*
 * Renders the settings-style permission dialog from layout shell_pms_dialog_setting.
 * getRealPermissionItem attaches it to a PermissionInfo's iconStyle. setUiConfig stores a config
 * first. Later, onCreateView inflates the layout and onViewInitialized binds five text views and
 * runs setupUi, which overrides layout values only where the config has a non-empty string or
 * non-zero number. A config set after onViewInitialized has run is never applied, because setupUi
 * is called only from there.
 */
package com.quavinex.pluginsdk.tool.permission;

import permission.sdk.core.ui.config.PermissionUiConfig;
import permission.sdk.core.util.ViewStyleUtils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.quavinex.pluginsdk.common.INoProGuard;
import com.quavinex.shell.R;

public class PmsSettingDialogShell extends AbstractPmsDialog implements INoProGuard {
    /**
     * A null config means the layout is shown exactly as inflated.
     */
    public PermissionUiConfig mUiConfig = null;
    public TextView mTitleTv, mSettingTitleTv, mContentTv, mPositiveBtn, mNegativeBtn;
    public static final String TAG = "PmsSettingDialogShell";

    /**
     * Returns 0; the view comes from the three-argument overload below.
     */
    @Override
    public int onCreateView() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        // Inflates through the dialog's own context instead of the passed inflater. attachToRoot
        // is false, so the layout root is returned.
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        return layoutInflater.inflate(R.layout.shell_pms_dialog_setting, container, false);
    }

    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // If an id is missing from the layout, findViewById yields null and the setupUi call that
        // uses it throws. The catch below swallows that, leaving later settings unapplied.
        mTitleTv = (TextView) view.findViewById(R.id.pms_title_tv);
        mSettingTitleTv = (TextView) view.findViewById(R.id.pms_forever_reject_title_tv);
        mContentTv = (TextView) view.findViewById(R.id.pms_forever_reject_content_tv);
        mPositiveBtn = (TextView) view.findViewById(R.id.pms_positive_btn);
        mNegativeBtn = (TextView) view.findViewById(R.id.pms_negative_btn);
        try {
            setupUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons are null until onViewInitialized has bound them.
     */
    @Override
    public View getPositiveBtn() {
        return mPositiveBtn;
    }

    @Override
    public View getNegativeBtn() {
        return mNegativeBtn;
    }

    public void setUiConfig(PermissionUiConfig uiConfig) {
        this.mUiConfig = uiConfig;
    }

    /**
     * Empty strings and zero numbers mean "keep the layout value", so a color of exactly 0 can
     * never be applied.
     */
    private void setupUi() {
        if (mUiConfig == null) {
            return;
        }
        if (!TextUtils.isEmpty(mUiConfig.title)) {
            mTitleTv.setText(mUiConfig.title);
        }
        if (!TextUtils.isEmpty(mUiConfig.subTitle)) {
            mSettingTitleTv.setText(mUiConfig.subTitle);
        }
        if (!TextUtils.isEmpty(mUiConfig.content)) {
            mContentTv.setText(mUiConfig.content);
        }
        if (mUiConfig.positiveBtnTextColor != 0) {
            mPositiveBtn.setTextColor(mUiConfig.positiveBtnTextColor);
        }
        // A non-zero background resource takes precedence; the color and radius are then ignored.
        if (mUiConfig.positiveBtnBackgroundRes != 0) {
            mPositiveBtn.setBackgroundResource(mUiConfig.positiveBtnBackgroundRes);
        } else {
            // 设置背景，样式：颜色、背景、弧度。
            if (mUiConfig.positiveBtnBackgroundColor == 0) {
                // The default is written back into mUiConfig, so the shared config object is
                // changed and later reads see this color instead of 0.
                mUiConfig.positiveBtnBackgroundColor = Color.parseColor("#FF3097FD");
            }
            // The boolean argument is false here and true for the negative button. A null drawable
            // leaves the layout background in place.
            Drawable bg = ViewStyleUtils.createBackground(getContext(), mUiConfig.positiveBtnBackgroundColor,
                    mUiConfig.positiveBtnBackgroundRadius, false);
            if (bg != null) {
                mPositiveBtn.setBackgroundDrawable(bg);
            }
        }
        if (mUiConfig.negativeBtnTextColor != 0) {
            mNegativeBtn.setTextColor(mUiConfig.negativeBtnTextColor);
        }
        if (mUiConfig.negativeBtnBackgroundRes != 0) {
            mNegativeBtn.setBackgroundResource(mUiConfig.negativeBtnBackgroundRes);
        } else {
            // 设置背景，样式：颜色、背景、弧度。
            if (mUiConfig.negativeBtnBackgroundColor == 0) {
                // The negative button's default is written back into the config in the same way.
                mUiConfig.negativeBtnBackgroundColor = Color.parseColor("#FFFFFFFF");
            }
            Drawable bg = ViewStyleUtils.createBackground(getContext(), mUiConfig.negativeBtnBackgroundColor,
                    mUiConfig.negativeBtnBackgroundRadius, true);
            if (bg != null) {
                mNegativeBtn.setBackgroundDrawable(bg);
            }
        }
        if (!TextUtils.isEmpty(mUiConfig.positiveBtnText)) {
            mPositiveBtn.setText(mUiConfig.positiveBtnText);
        }
        if (!TextUtils.isEmpty(mUiConfig.negativeBtnText)) {
            mNegativeBtn.setText(mUiConfig.negativeBtnText);
        }
    }
}
