/*
 * Renders the runtime-warning permission dialog from layout shell_pms_dialog_runtime_warning.
 * getRealPermissionItem attaches it to a PermissionInfo's descriptionStyle. It follows the same
 * order as PmsSettingDialogShell: setUiConfig, then inflation, then view binding, and finally
 * setupUi, which applies only non-empty or non-zero settings. It has a single positive button,
 * getNegativeBtn reports none, and a background image view can receive the config's background
 * drawable.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.quavinex.pluginsdk.common.INoProGuard;
import com.quavinex.shell.R;

public class PmsWarningDialogShell extends AbstractPmsDialog implements INoProGuard {
    /**
     * Stays null unless setUiConfig is called; a null config shows the layout unchanged.
     */
    public PermissionUiConfig mUiConfig = null;
    public TextView mTitleTv, mContentTv, mPositiveBtn;
    public ImageView mBackgroundIv;
    public static final String TAG = "PmsWarningDialog";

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
        LayoutInflater layoutInflater = LayoutInflater.from(this.getContext());
        return layoutInflater.inflate(R.layout.shell_pms_dialog_runtime_warning, container, false);
    }

    @Override
    public void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only mTitleTv, mContentTv (in the hide step) and mBackgroundIv are null-checked in
        // setupUi. A missing positive button or content view throws elsewhere, and the catch below
        // stops the rest of the setup.
        mTitleTv = (TextView) view.findViewById(R.id.pms_title_tv);
        mContentTv = (TextView) view.findViewById(R.id.pms_warning_content_tv);
        mPositiveBtn = (TextView) view.findViewById(R.id.pms_runtime_warning_positive_btn);
        mBackgroundIv = (ImageView) view.findViewById(R.id.pms_warning_bg_iv);
        try {
            setupUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This dialog has no negative button.
     */
    @Override
    public View getNegativeBtn() {
        return null;
    }

    @Override
    public View getPositiveBtn() {
        return mPositiveBtn;
    }

    /**
     * Must be called before onViewInitialized for the settings to show.
     */
    public void setUiConfig(PermissionUiConfig uiConfig) {
        this.mUiConfig = uiConfig;
    }

    private void setupUi() {
        if (mUiConfig == null) {
            return;
        }

        if (!TextUtils.isEmpty(mUiConfig.title)) {
            if (mTitleTv != null) {
                mTitleTv.setText(mUiConfig.title);
            }
        }

        // Content visibility has three cases. Non-empty content is shown. Empty content with a
        // null icon hides the view. Empty content with a non-null icon keeps the layout's text and
        // visibility. The icon itself is not displayed by this class.
        if (!TextUtils.isEmpty(mUiConfig.content)) {
            mContentTv.setText(mUiConfig.content);
            mContentTv.setVisibility(View.VISIBLE);
        }

        if (mUiConfig.icon == null && TextUtils.isEmpty(mUiConfig.content) && mContentTv != null) {
            mContentTv.setVisibility(View.GONE);
        }


        // Skipped when either the drawable or the image view is null.
        if (mUiConfig.background != null && mBackgroundIv != null) {
            mBackgroundIv.setImageDrawable(mUiConfig.background);
        }

        if (!TextUtils.isEmpty(mUiConfig.positiveBtnText)) {
            mPositiveBtn.setText(mUiConfig.positiveBtnText);
        }
        if (mUiConfig.positiveBtnTextColor != 0) {
            mPositiveBtn.setTextColor(mUiConfig.positiveBtnTextColor);
        }

        // A non-zero resource wins over the color and radius.
        if (mUiConfig.positiveBtnBackgroundRes != 0) {
            mPositiveBtn.setBackgroundResource(mUiConfig.positiveBtnBackgroundRes);
        } else {
            // 设置背景，样式：颜色、背景、弧度。
            if (mUiConfig.positiveBtnBackgroundColor == 0) {
                // The default color is stored back into mUiConfig, changing the shared config.
                mUiConfig.positiveBtnBackgroundColor = Color.parseColor("#FF3097FD");
            }
            Drawable bg = ViewStyleUtils.createBackground(getContext(), mUiConfig.positiveBtnBackgroundColor,
                    mUiConfig.positiveBtnBackgroundRadius, false);
            if (bg != null) {
                mPositiveBtn.setBackgroundDrawable(bg);
            }
        }
    }
}
