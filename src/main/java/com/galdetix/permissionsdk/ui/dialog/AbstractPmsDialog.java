/*
 * A DialogFragment base that inflates a layout chosen by the subclass, lets the subclass bind its
 * views, then styles the window and wires whatever buttons the subclass returns. The lifecycle
 * sets the order: onCreateView inflates, onViewCreated marks the dialog showing and calls
 * onViewInitialized, and onActivityCreated applies dim, a transparent background and
 * non-cancelable settings before attaching click handlers. While a returned privacy checkbox is
 * unchecked, the positive button only shows a toast. The negative button notifies the listeners,
 * runs onNegativeBtnClick and dismisses. After a saved-state restore, the dialog closes itself
 * instead of reappearing.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galdetix.epermission.R;
import com.galdetix.epermission.EPermissionLogger;
import com.galdetix.permissionsdk.listener.ClickListenerWrapper;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.listener.OnLimitClickListener;
import pms.sdk.privacy.model.config.PrivacyStyle;

public abstract class AbstractPmsDialog extends DialogFragment {

    public static final int SCENE_LAUNCH = 0;
    public static final int SCENE_RUNTIME = 1;

    /**
     * dialog响应的按钮事件
     */
    private OnConfirmClickListener mConfirmClickListener;
    /**
     * Still called after mConfirmClickListener on every button click; the privacy dialogs also
     * pass it to their span builders.
     */
    @Deprecated
    public OnConfirmClickListener mInnerConfirmClickListener = null;
    @Deprecated
    public PrivacyStyle mDefaultUiConfig = null;
    /**
     *  是否正在显示
     */
    private boolean showing = false;

    /**
     * 返回dialog布局ID
     */
    public abstract int onCreateView();

    /**
     * 初始化控件
     * @param view  dialog布局页面
     * @param savedInstanceState    保存的数据
     */
    public abstract void onViewInitialized(@NonNull View view, @Nullable Bundle savedInstanceState);

    /**
     * The views returned by these getters are wired in onActivityCreated, so they must already be
     * bound in onViewInitialized; a null view is simply not wired.
     */
    public abstract View getPositiveBtn();

    public abstract View getNegativeBtn();

    /**
     * A non-null checkbox makes the positive click require it to be checked; returning null
     * removes that gate.
     */
    public abstract CheckBox getPrivacyCheckBox();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The int overload supplies the layout id; attachToRoot is false because the fragment adds
        // the returned view itself.
        return inflater.inflate(onCreateView(), container, false);
    }

    /**
     * Final so subclasses bind views only through onViewInitialized; showing turns true before
     * that binding runs.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showing = true;
        onViewInitialized(view, savedInstanceState);
    }

    /**
     * showing is cleared on all three exit paths (dismiss, dismissAllowingStateLoss, onDestroy),
     * so isShowing reports this flag, not the window state.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        showing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Dims what is behind the dialog to half strength and makes the window background transparent,
     * so only the layout's own backgrounds are visible.
     */
    final void setDialogStyle(Dialog dialog) {
        if (dialog != null) {
            transparentDivider(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setDimAmount(0.5f);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Called right after setDialogStyle, so an override here takes precedence over the default dim
     * and background.
     */
    public void onChangeDialogStyle(@NonNull Dialog dialog) { }

    /**
     * 隐藏弹框的分隔线
     * @param dialog dialog
     */
    private void transparentDivider(Dialog dialog) {
        try {
            if (dialog != null) {
                Context context = dialog.getContext();
                if (context != null) {
                    // Looks up the framework title divider by resource name at runtime; any
                    // exception is caught and printed, so this step cannot abort dialog setup.
                    final int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
                    View divider = dialog.findViewById(dividerId);
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after onViewCreated, so the button getters can return views found in onViewInitialized;
     * final so the style-then-wire order stays fixed.
     */
    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            setDialogStyle(dialog);
            onChangeDialogStyle(dialog);
            setDialogCancelable(dialog);
        }
        View positiveBtn = getPositiveBtn();
        View negativeBtn = getNegativeBtn();
        final CheckBox privacyCheckBox = getPrivacyCheckBox();
        if (positiveBtn != null) {
            positiveBtn.setOnClickListener(new ClickListenerWrapper(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    // With an unchecked checkbox the click shows only a hint toast: neither
                    // listener runs and the dialog stays open. The positive path never dismisses
                    // by itself and leaves that to the listeners.
                    if (privacyCheckBox != null && !privacyCheckBox.isChecked()) {
                        Toast.makeText(getContext(), R.string.pms_privacy_unchecked_hint, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mConfirmClickListener != null) {
                        mConfirmClickListener.onPositiveClick(v);
                    }
                    if (mInnerConfirmClickListener != null) {
                        mInnerConfirmClickListener.onPositiveClick(v);
                    }
                }
            }));
        }
        if (negativeBtn != null) {
            negativeBtn.setOnClickListener(new ClickListenerWrapper(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    if (mConfirmClickListener != null) {
                        mConfirmClickListener.onNegativeClick(v);
                    }
                    if (mInnerConfirmClickListener != null) {
                        mInnerConfirmClickListener.onNegativeClick(v);
                    }
                    // Order is external listener, deprecated inner listener, subclass hook, then
                    // dismiss, so every callback runs before the dialog is dismissed.
                    onNegativeBtnClick();
                    dismiss();
                }
            }));
        }
    }

    /**
     * dialog 设置点击取消操作。
     *
     * @param dialog dialog
     */
    private void setDialogCancelable(Dialog dialog) {
        // A back press or an outside tap therefore does not close the dialog.
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Subclass hook run on a negative click, after both listeners and just before dismiss.
     */
    public void onNegativeBtnClick() {
        // do nothing
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Marks the bundle before super saves it; onViewStateRestored uses this mark to recognize
        // a recreated instance.
        outState.putBoolean("isRestored", true);
        super.onSaveInstanceState(outState);
        EPermissionLogger.log("onSaveInstanceState " + getClass().getSimpleName());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The listener fields are not written to the bundle, so a recreated instance would have
        // none. It dismisses itself at once, allowing state loss because state has already been
        // saved; exceptions are caught and printed.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isRestored")) {
            try {
                dismissAllowingStateLoss();
                EPermissionLogger.log("onViewStateRestored dismissAllowingStateLoss " + getClass().getSimpleName() );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any earlier listener; it is held only in memory and is not part of the saved state.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.mConfirmClickListener = listener;
    }

}
