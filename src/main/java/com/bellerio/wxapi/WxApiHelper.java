/*
 * Static entry points for WeChat login, payment and opening the app. All of them share one static
 * IWXAPI, which register creates and registers when it is first needed; creating it takes a
 * non-null context. Requests go out through sendReq, and the SDK delivers results to
 * WXEntryActivity for auth and to WXPayEntryActivity for pay.
 */
package com.bellerio.wxapi;

import android.content.Context;

import com.bellerio.R;
import com.hs.calendar.bean.PayExtra;
import com.bellerio.http.entity.authorize.ThirdAuthInfo;
import com.hs.calendar.http.entity.pay.ThirdPayInfo;
import com.rj.util.JsonUtils;
import com.rj.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信相关操作助手
 */
public class WxApiHelper {

    /**
     * Null until register runs with a non-null context; each call to register replaces it.
     */
    private static IWXAPI wxApi;

    /**
     * 微信授权
     * @param context 上下文环境
     * @param wechatInfo 授权信息
     */
    public static void authorize(Context context, ThirdAuthInfo.WechatInfo wechatInfo) {
        // A null context also ends up here, because isWechatInstalled returns false for it, so the
        // user sees the not-installed toast. wechatInfo is read without a null check.
        if (!isWechatInstalled(context)) {
            ToastUtils.showResource(R.string.xqlm_task_wechat_not_install);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = wechatInfo.getScope();
        req.state = wechatInfo.getState();
        wxApi.sendReq(req);
    }

    /**
     * 微信是否安装
     * @param context 上下文环境
     * @return true：已安装，false：未安装或环境为空
     */
    public static boolean isWechatInstalled(Context context) {
        if (context == null) {
            return false;
        }
        // Registers lazily, so callers do not have to call register first.
        if (wxApi == null) {
            register(context);
        }
        return wxApi.isWXAppInstalled();
    }

    /**
     * 打开微信
     * @param context 上下文环境
     */
    public static void openWechat(Context context) {
        if (context == null) {
            return;
        }
        if (wxApi == null) {
            register(context);
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showResource(R.string.xqlm_task_wechat_not_install);
        } else {
            wxApi.openWXApp();
        }
    }

    /**
     * 注册微信接口
     * @param context 上下文环境
     */
    public static void register(Context context) {
        if (context == null) {
            return;
        }
        // Creates a new API object on each call and registers the app id with WeChat.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
    /**
     * 微信授权 —— 授权获取基本信息
     * @param context 上下文环境
     */
    public static void authorizeUserInfo(Context context) {
        if (context == null) {
            return;
        }
        if (wxApi == null) {
            register(context);
        }
        // Skips the install check that authorize and pay make. The fixed scope asks for basic user
        // info, and the state string comes back in the response.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";

        //自定义信息
        req.state = "wechat_calendar";
        wxApi.sendReq(req);
    }

    public static void login(Context context) {
        authorizeUserInfo(context);
    }

    /**
     * 微信支付
     */
    public static void pay(Context context, ThirdPayInfo.WechatInfo wechatInfo, PayExtra extra) {
        // A missing context or missing payment info returns quietly, without a toast.
        if (context == null || wechatInfo == null) {
            return;
        }
        if (!isWechatInstalled(context)) {
            ToastUtils.showResource(R.string.xqlm_task_wechat_not_install);
            return;
        }
        PayReq request = new PayReq();
        // The seven request fields are copied unchanged from wechatInfo.
        request.appId = wechatInfo.getAppId();
        request.partnerId = wechatInfo.getPartnerId();
        request.prepayId = wechatInfo.getPrepayId();
        request.packageValue = wechatInfo.getPackageValue();
        request.nonceStr = wechatInfo.getNonceStr();
        request.timeStamp = wechatInfo.getTimeStamp();
        request.sign = wechatInfo.getSign();
        // extData is set only when extra is given; WXPayEntryActivity parses it back into a
        // PayExtra.
        if(extra != null) {
            request.extData = JsonUtils.toJson(extra);
        }
        wxApi.sendReq(request);
    }
}
