/*
 * Starts QQ authorization through the Tencent SDK and turns its result into either a user-center
 * login or a bare access token. login() opens the SDK flow with uiListener, and the SDK answer
 * comes back only when the host activity forwards its onActivityResult into handleActivityResult.
 * uiListener then routes on the callback's type: a ThirdPartLoginCallback gets requestQqLogin,
 * which exchanges the access_token with the server, and an IThirdPartAuthCallback gets the token
 * directly. Every failure reports onFailed(-1, true), except a server rejection, which passes the
 * server's own code.
 */
package com.galdetix.login.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.model.LoginModelV4;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.statistics.UcLoginStatisticsUtils;
import com.zendevan.library1.thirdpart.IThirdPartAuthCallback;
import com.zendevan.library1.thirdpart.IThirdPartCallback;
import com.zendevan.library1.thirdpart.ThirdPartLoginCallback;
import com.zendevan.library1.thirdpart.ThirdPartLoginInterface;
import com.zendevan.library1.util.ContextUtils;
import com.zendevan.library1.util.UcLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: qq三方授权回调/qq登录
 */
public class QqThirdPartLogin implements ThirdPartLoginInterface {

    private Tencent tencent;
    private IThirdPartCallback callback;

    /**
     * Type code handed to onLoginNetSuccess with the server's login data.
     */
    private static final int LOGIN_TYPE = 5;

    public QqThirdPartLogin(Context context, IThirdPartCallback callback) {
        // With a null context both fields stay null, so a later login() returns without notifying
        // anyone.
        if (context == null) return;
        tencent = Tencent.createInstance(UserCenterConfig.QQ_APP_ID, context.getApplicationContext());
        this.callback = callback;
    }

    @Override
    public void login(Activity activity) {
        if (callback != null) {
            callback.onStart();
        }
        // Reports failure when there is no SDK instance, the QQ app id is empty, or
        // ContextUtils.checkContext rejects the activity; onStart has already fired either way.
        if (null == tencent || TextUtils.isEmpty(UserCenterConfig.QQ_APP_ID) || !ContextUtils.checkContext(activity)) {
            if (callback != null) {
                callback.onFailed(-1, true);
            }
            return;
        }
        // The answer arrives asynchronously in uiListener, once handleActivityResult forwards the
        // result.
        tencent.login(activity, "all", uiListener);
    }

    @Override
    public void logout(Context context) {
        if (tencent != null && context != null) {
            tencent.logout(context);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: QQ登录请求码
        if (requestCode == 11101) {
            // Any other request code is ignored, so results from other activities never reach
            // uiListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    @Override
    public void removeCallBack() {
        // uiListener reads the field at callback time, so results arriving afterwards are dropped;
        // a server request already started keeps its own reference and still reports.
        this.callback = null;
    }

    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            UcLog.i("QQ授权 onComplete----> " + o);
            // A result that is not a JSONObject counts as unavailable and is logged as such.
            if (o instanceof JSONObject) {
                JSONObject jsonObj = (JSONObject) o;
                // Login callbacks are checked first, so a callback that also implements
                // IThirdPartAuthCallback gets a server login, not the raw token.
                if (callback instanceof ThirdPartLoginCallback) {
                    requestQqLogin(jsonObj, (ThirdPartLoginCallback) callback);
                } else if (callback instanceof IThirdPartAuthCallback) {
                    try {
                        // getString throws JSONException when access_token is missing, which is
                        // reported as a failure.
                        String token = jsonObj.getString("access_token");
                        ((IThirdPartAuthCallback) callback).onAuthSuccess("qq", token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailed(-1, true);
                    }
                } else if (callback != null) {
                    // A callback of neither type cannot use the result, so it is told the attempt
                    // failed.
                    callback.onFailed(-1, true);
                }
            } else {
                if (callback != null) {
                    UcLoginStatisticsUtils.sendLoginPageEvent("qqlogin", "qq", "unavailable");
                    callback.onFailed(-1, true);
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Logs an unavailable event even when no callback remains to be told.
            UcLoginStatisticsUtils.sendLoginPageEvent("qqlogin", "qq", "unavailable");
            UcLog.i("QQ授权 onError----> " + uiError.errorDetail);
            if (callback != null) {
                callback.onFailed(-1, true);
            }
        }

        @Override
        public void onCancel() {
            UcLog.i("QQ授权 onCancel----> onCancel");
            if (callback != null) {
                callback.onCancel();
            }
        }
    };

    /**
     * The callback parameter shadows the field, so removeCallBack no longer affects this request
     * once it starts.
     */
    private void requestQqLogin(JSONObject jsonObject, final ThirdPartLoginCallback callback) {
        if (jsonObject == null) {
            if (callback != null) {
                callback.onFailed(-1, true);
            }
            return;
        }
        try {
            String qqAccessToken = jsonObject.getString("access_token");
            // A null request means the manager could not build one, reported as failure.
            UserCenterRequest request = UserCenter2345Manager.getInstance().qqThirdLogin(qqAccessToken);
            if (request == null) {
                if (callback != null) {
                    callback.onFailed(-1, true);
                }
                return;
            }
            request.execute(new JsonCallback<CommonV4Response<LoginModelV4>>() {
                @Override
                public void onResponse(CommonV4Response<LoginModelV4> response) {
                    super.onResponse(response);
                    UcLog.i("QQ登录 onResponse----> " + response);
                    if (callback != null) {
                        if (response == null) {
                            callback.onFailed(-1, true);
                        } else if (response.isSuccess()) {
                            callback.onLoginNetSuccess(response.data, LOGIN_TYPE);
                        } else {
                            // Passes the server's error code through instead of -1.
                            callback.onFailed(response.code, true);
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    // The event source is "usercenter" here, separating server failures from SDK
                    // failures.
                    UcLoginStatisticsUtils.sendLoginPageEvent("qqlogin", "usercenter", "unavailable");
                    UcLog.i("QQ登录 onError----> " + (e == null ? "" : e.getMessage()));
                    if (callback != null) {
                        callback.onFailed(-1, true);
                    }
                }
            });
        } catch (Exception e) {
            // Catches the JSONException from a missing token as well as any runtime error raised
            // while building or executing the request.
            UcLog.i("JsonResult parse failed, " + e.getMessage());
            if (callback != null) {
                callback.onFailed(-1, true);
            }
        }
    }
}
