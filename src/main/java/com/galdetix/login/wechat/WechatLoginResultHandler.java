/*
 * Carries a WeChat authorization response back to whichever callback the last login bound, and for
 * login callbacks trades the returned code for a server login. bindCallback keeps only a weak
 * reference, so the response is dropped if nothing else still holds the callback.
 * handleAuthResponse consumes the binding on its first auth response, whatever the outcome. A
 * later response then finds no callback and is ignored.
 */
package com.galdetix.login.wechat;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.LoginModelV4;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.library1.thirdpart.IThirdPartAuthCallback;
import com.zendevan.library1.thirdpart.IThirdPartCallback;
import com.zendevan.library1.thirdpart.ThirdPartLoginCallback;
import com.zendevan.library1.util.UcLog;

import java.lang.ref.WeakReference;

/**
 * @描述: 微信授权处理类/微信登录
 */
public class WechatLoginResultHandler {
    private static final String TAG = "WxLoginRespHandler";
    /**
     * Sent as the request's state value by WechatThirdPartLogin.
     */
    public static final String STATE = "acme_uc_wx_login_resp_state";
    private static final int LOGIN_TYPE = 4;

    private static WeakReference<IThirdPartCallback> callbackRef;

    public static void handleIntent(Intent data, IWXAPIEventHandler iwxapiEventHandler, IWXAPI iwxapi) {
        // Missing arguments are ignored silently, and exceptions from the SDK are swallowed after
        // printing.
        if (data == null || iwxapiEventHandler == null || iwxapi == null) {
            return;
        }
        try {
            iwxapi.handleIntent(data, iwxapiEventHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleAuthResponse(BaseResp resp) {
        // Non-auth responses leave the binding in place, so a later auth response can still reach
        // the callback.
        if (!(resp instanceof SendAuth.Resp)) {
            UcLoginStatisticsUtils.sendLoginPageEvent("wxlogin", "wx", "unavailable");
            return;
        }
        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        IThirdPartCallback callback = (null == callbackRef ? null : callbackRef.get());
        if (callback == null) {
            return;
        }
        // Cleared before the error checks, so cancel, failure and success each consume the binding
        // exactly once.
        callbackRef = null;
        // 登录取消
        if (authResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
            return;
        }
        if (authResp.errCode != BaseResp.ErrCode.ERR_OK) {
            UcLoginStatisticsUtils.sendLoginPageEvent("wxlogin", "wx", "unavailable");
            callback.onFailed(authResp.errCode, true);
            return;// 登录失败
        }
        // Auth callbacks are checked first and receive the one-time code, with no server call; a
        // callback of neither type gets no call at all.
        if (callback instanceof IThirdPartAuthCallback) {
            ((IThirdPartAuthCallback) callback).onAuthSuccess("weixin", authResp.code);
            return;
        }
        if (callback instanceof ThirdPartLoginCallback) {
            final ThirdPartLoginCallback loginCallback = (ThirdPartLoginCallback) callback;
            // A null request means none could be built, reported as failure.
            UserCenterRequest request = UserCenter2345Manager.getInstance().wxThirdLogin(authResp.code);
            if (request == null) {
                callback.onFailed(-1, true);
                return;
            }
            request.execute(new JsonCallback<CommonV4Response<LoginModelV4>>() {
                @Override
                public void onResponse(CommonV4Response<LoginModelV4> response) {
                    super.onResponse(response);
                    UcLog.d(TAG, "WX登录 onResponse----> " + response);
                    if (loginCallback != null) {
                        if (response == null) {
                            loginCallback.onFailed(-1, true);
                        } else if (response.isSuccess()) {
                            // Passes the class's LOGIN_TYPE with the login data.
                            loginCallback.onLoginNetSuccess(response.data, LOGIN_TYPE);
                        } else {
                            loginCallback.onFailed(response == null ? -1 : response.code, true);
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    UcLoginStatisticsUtils.sendLoginPageEvent("wxlogin", "usercenter", "unavailable");
                    UcLog.d(TAG, "WX登录 onError----> " + (e == null ? "" : e.getMessage()));
                    if (loginCallback != null) {
                        loginCallback.onFailed(-1, true);
                    }
                }
            });
        }
    }

    public static void bindCallback(IThirdPartCallback callback) {
        // Replaces any earlier binding, so only the most recent login's callback receives a
        // response.
        callbackRef = new WeakReference<>(callback);
    }
}
