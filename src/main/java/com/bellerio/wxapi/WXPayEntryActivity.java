/*
 * Receives WeChat payment callbacks, with the same window, intent and finish handling as
 * WXEntryActivity. onResp acts only on pay responses. It decodes the PayExtra that WxApiHelper.pay
 * stored as JSON in extData, passes it with the error code and text to
 * PayManager.INSTANCE.notifyResultDelayed, and closes the screen. Responses of any other type, or
 * pay responses that are not a PayResp, just close it.
 */
package com.bellerio.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.hs.calendar.pay.PayManager;
import com.bellerio.R;
import com.hs.calendar.bean.PayExtra;
import com.bellerio.utils.ActivityUtils;
import com.bellerio.utils.SafeParser;
import com.rj.util.JsonUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    /**
     * Empty, so the activity closes only through finishSafely, which first checks
     * ActivityUtils.isActivityAlive.
     */
    @Override
    public void finish() {
    }

    public void finishSafely() {
        if (ActivityUtils.isActivityAlive(this)) {
            super.finish();
        }
    }

    /**
     * Draws the window under a transparent status bar; setClipPaddingView then moves the title bar
     * below it.
     */
    protected void setupTransparentStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Failures in the superclass are logged and swallowed, so the setup below still runs.
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_wx_entry);
        setupTransparentStatusBar();
        // Needs the content view set above; without it the title bar is not found and no padding
        // is applied.
        setClipPaddingView(findViewById(R.id.activity_title_bar));

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        try {
            // Dispatches the launch intent to onReq or onResp; errors are only logged.
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            // Keeps getIntent in step with the latest intent before dispatching it.
            setIntent(intent);
            wxApi.handleIntent(intent, this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A null response leaves the activity open.
        if (resp == null) {
            return;
        }
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            handlePayResponse(resp);
        } else {
            finishSafely();
        }
    }

    /**
     * 处理微信支付结果
     * @param resp result
     */
    private void handlePayResponse(BaseResp resp) {
        if (!(resp instanceof PayResp)) {
            finishSafely();
            return;
        }
        PayResp payResp = (PayResp) resp;
        // extData holds the JSON of the PayExtra given to WxApiHelper.pay, so this brings back the
        // caller's data for the result.
        PayExtra payExtra = JsonUtils.fromJson(payResp.extData, PayExtra.class);

        // The result is passed on for every error code, with no toast; mapErrCode returns the SDK
        // code unchanged.
        PayManager.INSTANCE.notifyResultDelayed(1, mapErrCode(payResp.errCode),
                payResp.errStr, payExtra);
        finishSafely();
    }

    /**
     * 获取状态栏高度
     * @return 状态栏高度，获取失败时为0
     */
    private int getStatusBarHeight() {
        // Status bar height in pixels, taken from the top of the visible frame or else from the
        // internal status_bar_height dimension through reflection; 0 when both fail.
        int statusBarHeight = 0;
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        // 判断获取的状态栏高度是否为0，如果为0，再尝试通过系统资源去获取
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int size = SafeParser.parseInt(field.get(o).toString());
                statusBarHeight = getResources().getDimensionPixelSize(size);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    public void setClipPaddingView(View view) {
        if (view == null) {
            return;
        }
        // 获取状态栏高度
        int statusBarHeight = getStatusBarHeight();
        // 如果能获取到状态栏高度则调整内边距
        if (statusBarHeight > 0) {
            // Sets the top padding to the status bar height instead of adding to it.
            view.setPadding(view.getPaddingLeft(), statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
            // 如果操作view的高度不为自适应则适当增加view的高度
            if (view.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT && view.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
                // A fixed height grows by the same amount, e.g. 48 + 24 = 72 px; WRAP_CONTENT and
                // MATCH_PARENT are left as they are.
                view.getLayoutParams().height += statusBarHeight;
            }
        }
    }

    private int mapErrCode(int wechatErrCode) {

        return wechatErrCode;
    }

    @Override
    public void setTheme(int resId) {
        // Always applies AppTheme, whatever resId is passed.
        super.setTheme(R.style.AppTheme);
    }
}
