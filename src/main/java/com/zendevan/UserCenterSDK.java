package com.zendevan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rj.http.HttpUtils;
import com.union.callback.ILoginInBackgroundCallBack;
import com.union.model.UnionAccountModel;
import com.zendevan.callback.IAutoLoginCallBack;
import com.zendevan.callback.ILoginCallBack;
import com.zendevan.config.UcDefaultConfig;
import com.zendevan.library1.model.User;
import com.zendevan.library1.network.RequestURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the maker's user-center (account) SDK, whose sign-in pages are not part of this
 * build. When the app asks for a sign-in (the login page or a background login) it signs in at once
 * as a one-tap login would: it posts this device's token to the passport's one-tap login path
 * (routed like every rj.http request to the rj.http.baseUrl setting, so to the backend stand-in in
 * runs and tests) and reports the account issued there (cookie, id, phone) through the callback the
 * app passed; with no answer it reports no user. An automatic login succeeds only for the account
 * the app last stored with updateAccount; removeAccount forgets it.
 */
public class UserCenterSDK {

    private static final UserCenterSDK INSTANCE = new UserCenterSDK();
    private static final int LOGIN_TYPE_PHONE = 1;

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
            signIn(context, (cookie, user) -> {
                if (user != null) {
                    callBack.onSuccess(cookie, user);
                } else {
                    callBack.onError();
                }
            });
        }
    }

    public void setSaveUserProtocolStatus(boolean save, boolean checked) {
        this.saveProtocolStatus = save;
        this.protocolChecked = checked;
    }

    public void toLoginActivity(Activity activity, boolean showBack, ILoginCallBack callBack) {
        if (callBack != null) {
            signIn(activity, (cookie, user) -> callBack.onLoginSuccess(cookie, user, LOGIN_TYPE_PHONE, 0));
        }
    }

    /**
     * Asks the passport for the account of this device's one-tap token; the result comes on the
     * main thread, with a null user when the passport issued none.
     */
    private void signIn(Context context, SignInResult result) {
        String token = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        FormBody form = new FormBody.Builder()
                .add("token", token == null ? "" : token)
                .add("appId", config == null || config.appId == null ? "" : config.appId)
                .build();
        Request request = new Request.Builder().url(HttpUtils.route(RequestURL.THIRD_PART_LOGIN_V4)).post(form).build();
        Handler main = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> result.onResult("", null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Answer answer = null;
                try {
                    answer = new Gson().fromJson(response.body().string(), Answer.class);
                } catch (JsonParseException | IOException e) {
                }
                Account account = answer != null && answer.code == 200 ? answer.data : null;
                main.post(() -> result.onResult(account == null ? "" : account.cookie, account == null ? null : account.user));
            }
        });
    }

    private interface SignInResult {
        void onResult(String cookie, User user);
    }

    /** The passport's answer to a sign-in. */
    private static class Answer {
        int code;
        Account data;
    }

    private static class Account {
        String cookie;
        User user;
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
