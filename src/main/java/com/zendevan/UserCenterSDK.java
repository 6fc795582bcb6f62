package com.zendevan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.union.callback.ILoginInBackgroundCallBack;
import com.union.model.UnionAccountModel;
import com.zendevan.callback.IAutoLoginCallBack;
import com.zendevan.callback.ILoginCallBack;
import com.zendevan.config.UcDefaultConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The user-center (account) SDK. Its sign-in service is not part of this build: a login page or
 * a background login answers that nobody signed in, and an automatic login succeeds only for the
 * account the app last stored with updateAccount.
 */
public class UserCenterSDK {

    private static final UserCenterSDK INSTANCE = new UserCenterSDK();

    private UcDefaultConfig config;
    private IAutoLoginCallBack autoLoginCallBack;
    private String phone;
    private String passId;
    private String cookie;
    private boolean saveProtocolStatus;
    private boolean protocolChecked;

    public static UserCenterSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application application, UcDefaultConfig config, UcInitCallBack callBack) {
        this.config = config;
        if (config != null) {
            updateAccount(config.phone, config.passId, config.cookie);
        }
    }

    public List<UnionAccountModel> getFilterAccountList() {
        return new ArrayList<>();
    }

    public void loginInBackground(Context context, ILoginInBackgroundCallBack callBack) {
        if (callBack != null) {
            callBack.onLoginInBackgroundStart();
            callBack.onError();
        }
    }

    public void setSaveUserProtocolStatus(boolean save, boolean checked) {
        this.saveProtocolStatus = save;
        this.protocolChecked = checked;
    }

    public void toLoginActivity(Activity activity, boolean showBack, ILoginCallBack callBack) {
        if (callBack != null) {
            callBack.onLoginSuccess("", null, 0, 0);
        }
    }

    public void updateAccount(String phone, String passId, String cookie) {
        this.phone = phone;
        this.passId = passId;
        this.cookie = cookie;
    }

    public void removeAccount() {
        updateAccount(null, null, null);
    }

    public void setAutoLoginCallback(IAutoLoginCallBack callBack) {
        this.autoLoginCallBack = callBack;
    }

    public void autoLogin(Context context, String cookie) {
        if (autoLoginCallBack == null) {
            return;
        }
        if (!TextUtils.isEmpty(cookie) && TextUtils.equals(cookie, this.cookie)) {
            autoLoginCallBack.onAutoLoginResult(0, cookie);
        } else {
            autoLoginCallBack.onAutoLoginResult(1, null);
        }
    }
}
