/*
 * Runs third-party account bind and unbind requests and reports their outcome to the attached
 * BindView. Each request first checks connectivity and that a request object was built, reporting
 * NotNetworkException or RequestException otherwise. Results go to onBindSucceeded,
 * onUnbindSucceeded or showError, each of which dismisses the loading dialog before notifying the
 * view. Only binding shows a loading dialog, held through a weak reference so the presenter does
 * not keep it alive.
 */
package com.zendevan.module.administration;

import android.app.Activity;
import android.app.Dialog;

import com.zendevan.R;
import com.zendevan.UserCenterSDK;
import com.zendevan.utils.DialogUtils;
import com.zendevan.utils.ResUtils;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.model.BindModel;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.exception.BaseNetException;
import com.zendevan.library1.network.exception.CustomResponseException;
import com.zendevan.library1.network.exception.NotNetworkException;
import com.zendevan.library1.network.exception.RequestException;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.util.ContextUtils;
import com.zendevan.library1.util.NetworkUtils;
import com.zendevan.ui.base.BaseMvpPresenter;

import java.lang.ref.WeakReference;

/**
 * 第三方账号绑定 Presenter
 */
public class ThirdAccountBindPresenter extends BaseMvpPresenter<BindView> {

    /**
     * Null when no dialog is tracked; if the dialog has been garbage collected the reference stays
     * set but dismissDialog returns without doing anything.
     */
    public WeakReference<Dialog> dialogRef = null;

    /**
     * 绑定成功
     */
    private void onBindSucceeded() {
        dismissDialog();
        BindView view = getMvpView();
        if (view != null) {
            view.showBindSuccess();
        }
    }

    /**
     * 绑定失败
     */
    private void reportBindFailure() {
        // Fixed code 10008 with the bind_fail string, used where no server response supplies its
        // own code.
        showError(new CustomResponseException(10008L, ResUtils.getString(R.string.bind_fail)));
    }

    /**
     * 解绑成功
     */
    private void onUnbindSucceeded() {
        dismissDialog();
        BindView view = getMvpView();
        if (view != null) {
            view.showUnbindSuccess();
        }
    }

    /**
     * 显示加载弹窗
     *
     * @param message 提示信息
     */
    public void showLoading(String message) {
        Activity activity = UserCenterSDK.getInstance().getTopActivity();
        // With no usable top activity no dialog is shown and binding proceeds without a visible
        // loader.
        if (!ContextUtils.checkContext(activity)) {
            return;
        }
        Dialog dialog = DialogUtils.createLoadingDialog(activity, message);
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        // Closes any previously tracked dialog before tracking the new one, so at most one loading
        // dialog is referenced at a time.
        dismissDialog();
        dialogRef = new WeakReference<>(dialog);
        dialog.show();
    }

    /**
     * 关闭加载弹窗
     */
    public void dismissDialog() {
        if (dialogRef == null) {
            return;
        }
        Dialog dialog = dialogRef.get();
        if (dialog == null) {
            return;
        }
        DialogUtils.dismiss(dialog);
        // Cleared after dismissing so a repeated call does nothing.
        dialogRef = null;
    }

    /**
     * 显示错误信息
     */
    private void showError(BaseNetException exception) {
        dismissDialog();
        BindView view = getMvpView();
        if (view != null) {
            view.onError(exception);
        }
    }

    /**
     * 绑定第三方账号
     *
     * @param accountType 账号类型
     * @param authCode    授权码
     */
    public void bindAccount(String accountType, String authCode) {
        // Fails before any request is built or dialog shown, so showError's dismiss has nothing to
        // close here.
        if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
            showError(new NotNetworkException());
            return;
        }
        UserCenterRequest request = UserCenter2345Manager.getInstance().bindThirdAccountV4(accountType, authCode);
        if (request == null) {
            showError(new RequestException());
            return;
        }
        // The dialog is shown only once the request exists, so the early returns above never leave
        // a loader open.
        showLoading(ResUtils.getString(R.string.bind_loading));
        request.execute(new JsonCallback<CommonV4Response<BindModel>>() {
            @Override
            public void onError(Exception exception) {
                reportBindFailure();
            }

            @Override
            public void onResponse(CommonV4Response<BindModel> response) {
                super.onResponse(response);
                if (response == null) {
                    reportBindFailure();
                    return;
                }
                if (response.isSuccess()) {
                    //绑定成功
                    onBindSucceeded();
                } else {
                    // A non-success response passes the server's own code and message to the view.
                    showError(new CustomResponseException(response.code, response.message));
                }
            }

            @Override
            public void onResultFailed(CommonV4Response<BindModel> response) {
                super.onResultFailed(response);
                // Reports only when a response is present; a null response here produces no
                // callback to the view.
                if (response != null) {
                    showError(new CustomResponseException(response.code, response.message));
                }
            }

        });
    }
    /**
     * 解绑
     */
    public void unbind(String account) {
        // Public entry that delegates straight to unbindAccount.
        unbindAccount(account);
    }

    /**
     * 解绑第三方账号
     *
     * @param account 要解绑的账号
     */
    private void unbindAccount(String account) {
        if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
            showError(new NotNetworkException());
            return;
        }
        UserCenterRequest request = UserCenter2345Manager.getInstance().unbindThirdAccountV4(account);
        if (request == null) {
            showError(new RequestException());
            return;
        }
        // No loading dialog is shown for unbinding, though onUnbindSucceeded and showError still
        // call dismissDialog and so close any dialog left from a bind.
        request.execute(new JsonCallback<CommonV4Response<String>>() {
            @Override
            public void onError(Exception exception) {
                // Transport errors and null responses both map to fixed code 10007 with the
                // unbind_fail string.
                showError(new CustomResponseException(10007L, ResUtils.getString(R.string.unbind_fail)));
            }

            @Override
            public void onResponse(CommonV4Response<String> response) {
                super.onResponse(response);
                if (response == null) {
                    showError(new CustomResponseException(10007L, ResUtils.getString(R.string.unbind_fail)));
                    return;
                }
                if (response.isSuccess()) {
                    //解绑成功
                    onUnbindSucceeded();
                } else {
                    showError(new CustomResponseException(response.code, response.message));
                }

            }

        });
    }
}
