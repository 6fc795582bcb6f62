/*
 * Drives one third-party account through authorization and binding, or unbinding, for an activity.
 * startAuth asks the ThirdAccountInfo to authorize and keeps the returned login interface; the
 * auth callback then hands the returned act and code to the presenter's bindAccount. The presenter
 * reports back through the BindView methods here, which relay to the BindResultListener stored by
 * startAuth or attachCallback. On activity destroy the activity, login interface and listener are
 * dropped, after which results are no longer delivered.
 */
package com.zendevan.module.administration;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zendevan.R;
import com.zendevan.utils.ResUtils;
import com.zendevan.library1.model.UcLoginType;
import com.zendevan.library1.network.exception.BaseNetException;
import com.zendevan.library1.network.exception.CustomResponseException;
import com.zendevan.library1.network.exception.RequestException;
import com.zendevan.library1.thirdpart.IThirdPartAuthCallback;
import com.zendevan.library1.thirdpart.ThirdPartLoginInterface;
import com.zendevan.library1.util.UcLog;

/**
 * 第三方账号授权与绑定
 */
public class ThirdAccountBinder implements LifecycleObserver, BindInfoProvider, BindView {

    public Activity activity;

    public ThirdPartLoginInterface loginInterface;

    public boolean loading = false;

    public BindResultListener bindCallback;

    public ThirdAccountBindPresenter presenter;

    /**
     * 第三方账号信息
     */
    public final ThirdAccountInfo accountInfo;


    /**
     * 授权回调
     */
    public final IThirdPartAuthCallback authCallback = new IThirdPartAuthCallback() {
        @Override
        public void onAuthSuccess(String act, String code) {
            if (accountInfo != null) {
                UcLog.d("ThirdAccountBinder", accountInfo.getName() + "授权：onAuthSuccess，result->[act:" + act + ", code" + code + "]");
            }
            if (presenter != null) {
                //请求账号绑定接口
                presenter.bindAccount(act, code);
            } else {
                // With no presenter to bind with, the result is reported as code 10006, the same
                // as an authorization failure.
                if (bindCallback != null) {
                    bindCallback.onFailed(new CustomResponseException(10006L, "授权失败"));
                }
            }
        }

        @Override
        public void onCancel() {
            if (accountInfo != null) {
                UcLog.d("ThirdAccountBinder", accountInfo.getName() + "授权：onCancel");
            }
            if (bindCallback != null) {
                // Cancellation is reported as code 10005.
                bindCallback.onFailed(new CustomResponseException(10005L, "授权取消"));
            }
        }

        @Override
        public void onStart() {
            if (accountInfo != null) {
                UcLog.d("ThirdAccountBinder", accountInfo.getName() + "授权：onStart");
            }
        }

        @Override
        public void onFailed(int errorCode, boolean isUserInputException) {
            if (accountInfo != null) {
                UcLog.d("ThirdAccountBinder", accountInfo.getName() + "授权：onFailed");
            }
            // The platform error code and user-input flag are not passed on; each failure becomes
            // code 10006.
            if (bindCallback != null) {
                bindCallback.onFailed(new CustomResponseException(10006L, "授权失败"));
            }
        }
    };

    public ThirdAccountBinder(FragmentActivity fragmentActivity, ThirdAccountInfo info) {
        this.accountInfo = info;
        presenter = new ThirdAccountBindPresenter();
        // Attaches this object as the presenter's view so bind and unbind results return through
        // showBindSuccess, showUnbindSuccess and onError.
        presenter.onAttach(this);
        this.activity = fragmentActivity;
        if (fragmentActivity != null) {
            // Registering lets onDestroy run when the activity is destroyed; with a null activity
            // no cleanup is scheduled.
            fragmentActivity.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        activity = null;
        if (loginInterface != null) {
            // Removes the auth callback from the login interface so a late authorization result
            // does not reach this destroyed binder.
            loginInterface.removeCallBack();
        }
        loginInterface = null;
        bindCallback = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (loginInterface != null) {
            // Passes the activity result to the login interface created by startAuth; before
            // startAuth or after destroy it is ignored.
            loginInterface.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public UcLoginType getLoginType() {
        return accountInfo == null ? null : accountInfo.getLoginType();
    }

    @Override
    public String getAccountName() {
        // Falls back to an empty name when there is no account info, so the row's format string
        // gets no null.
        return accountInfo == null ? "" : accountInfo.getName();
    }

    @Override
    public String getUnbindText() {
        return ResUtils.getString(R.string.uc_admin_page_item_unbind);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * 设置回调并解绑账号
     *
     * @param callback 回调
     */
    @Override
    public void attachCallback(BindResultListener callback) {
        this.bindCallback = callback;
        if (presenter != null) {
            // Stores the listener, then starts an unbind for the account's type; the result
            // reaches this listener through showUnbindSuccess or onError.
            presenter.unbind(accountInfo.getAccountType());
        }
    }

    /**
     * 开始请求授权
     */
    @Override
    public void startAuth(BindResultListener callback) {
        if (accountInfo != null) {
            UcLog.d("ThirdAccountBinder", accountInfo.getName() + "授权： startAuth");
        }
        // Without account info the callback gets a RequestException and neither the callback nor a
        // login interface is stored.
        if (accountInfo == null) {
            if (callback != null) {
                callback.onFailed(new RequestException());
            }
            return;
        }
        // Stored before authorize because the auth callback reports every outcome through
        // bindCallback.
        this.bindCallback = callback;
        loginInterface = accountInfo.authorize(activity, authCallback);
    }

    @Override
    public void showBindSuccess() {
        if (bindCallback != null) {
            bindCallback.onSuccess(ResUtils.getString(R.string.bind_success));
        }
    }

    @Override
    public void showUnbindSuccess() {
        if (bindCallback != null) {
            bindCallback.onSuccess(ResUtils.getString(R.string.unbind_success));
        }
    }

    @Override
    public void onError(BaseNetException error) {
        if (bindCallback != null) {
            bindCallback.onFailed(error);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Only stores the flag that isLoading returns; nothing in this class changes it otherwise.
        this.loading = loading;
    }

}
