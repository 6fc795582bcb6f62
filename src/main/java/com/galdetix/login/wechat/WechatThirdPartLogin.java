/*
 * Starts WeChat authorization through the IWXAPI. The result never returns here, and
 * handleActivityResult does nothing. After sending the request, login binds the callback to
 * WechatLoginResultHandler, which receives the response.
 */
package com.galdetix.login.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.thirdpart.IThirdPartCallback;
import com.zendevan.library1.thirdpart.ThirdPartLoginInterface;
import com.zendevan.library1.util.ContextUtils;

/**
 * @描述: 微信授权登录
 */
public class WechatThirdPartLogin implements ThirdPartLoginInterface {

    private IWXAPI wxApi;
    private IThirdPartCallback callback;

    public WechatThirdPartLogin(Context context, IThirdPartCallback callback) {
        if (context == null) return;
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), UserCenterConfig.WECHAT_APP_ID, true);
        this.callback = callback;
    }

    @Override
    public void login(Activity activity) {
        if (callback != null) {
            callback.onStart();
        }
        // onStart has already fired, so every path below must end in a report or a sent request.
        if (!ContextUtils.checkContext(activity) || null == wxApi) {
            if (callback != null) {
                callback.onFailed(-1, true);
            }
        } else if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(activity.getApplicationContext(), "请安装微信", Toast.LENGTH_SHORT).show();
            if (callback != null) {
                // Passes false rather than the true used on other failure paths, after the toast
                // has told the user.
                callback.onFailed(-1, false);
            }
        } else {
            // The app is registered before each request, and logout unregisters it.
            wxApi.registerApp(UserCenterConfig.WECHAT_APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = WechatLoginResultHandler.STATE;
            wxApi.sendReq(req);
            // The binding happens after sendReq and replaces any earlier one.
            WechatLoginResultHandler.bindCallback(callback);
        }
    }

    @Override
    public void logout(Context context) {
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void removeCallBack() {
        // Clears only this field; a binding already given to WechatLoginResultHandler remains and
        // can still deliver a response.
        this.callback = null;
    }
}
