/*
 * Receives WeChat login authorization callbacks. The activity registers the SDK API and passes its
 * launch or new intent to handleIntent, and the SDK then calls onResp. An auth response shows a
 * toast on failure or cancel. Any SendAuth.Resp is then posted to EventBus as a LabeledValue with
 * the error code, error text and "code=" plus the auth code, and all other response types just
 * close the screen. The window is drawn under a transparent status bar, and the title bar is
 * padded by the status bar height.
 */
package com.bellerio.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.bellerio.model.LabeledValue;
import com.bellerio.R;
import com.bellerio.utils.ActivityUtils;
import com.bellerio.utils.SafeParser;
import com.rj.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * 微信登录回调
 */
public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    /**
     * Left empty, so calls to finish from this class or its superclasses do nothing; finishSafely
     * is the way to close the screen.
     */
    @Override
    public void finish() {
    }

    /**
     * Calls the real finish only when ActivityUtils.isActivityAlive reports the activity alive.
     */
    public void finishSafely() {
        if (ActivityUtils.isActivityAlive(this)) {
            super.finish();
        }
    }
    /**
     * Clears the translucent flag and lays the window out behind a transparent status bar, which
     * is why setClipPaddingView has to push the title bar down.
     */
    protected void setupTransparentStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any Throwable from the superclass's onCreate is logged and swallowed, so the layout and
        // SDK setup below still run.
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The content view has to be set before the title bar can be found and padded.
        setContentView(R.layout.activity_wx_entry);
        setupTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // handleIntent dispatches the launch intent to onReq or onResp with this activity as
        // handler; failures are only logged.
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            // Stores the new intent so getIntent returns it, then dispatches it the same way as
            // the launch intent.
            setIntent(intent);
            wxApi.handleIntent(intent, this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A null response is ignored and the activity stays open.
        if (resp == null) {
            return;
        }
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            handleAuthResponse(resp);
        } else {
            finishSafely();
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
    }

    /**
     * 处理微信登录授权结果
     * @param resp 响应实体
     */
    private void handleAuthResponse(BaseResp resp) {
        // Denied, cancelled and unknown codes show a toast and close the screen, while ERR_OK does
        // nothing here. In every case execution then goes on to the event post below.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showResource(R.string.xqlm_task_wechat_login_fail);
                finishSafely();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showShort("取消微信绑定");
                finishSafely();
                break;
            case BaseResp.ErrCode.ERR_OK:
                break;
            default:
                ToastUtils.showResource(R.string.xqlm_task_wechat_login_fail);
                finishSafely();
                break;
        }
        // For example, a cancelled SendAuth.Resp still reaches the post with its cancel code, even
        // though finishSafely was already called above.
        if (!(resp instanceof SendAuth.Resp)) {
            finishSafely();
            return;
        }
        SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
        // Example: a successful response with code "A1" posts a LabeledValue with ERR_OK, its
        // errStr and "code=A1". mapErrCode returns the SDK code unchanged.
        EventBus.getDefault().post(new LabeledValue(1, mapErrCode(sendAuthResp.errCode),
                sendAuthResp.errStr, "code=" + sendAuthResp.code));
        finishSafely();
    }

    /**
     * 获取状态栏高度
     * @return 状态栏高度，获取失败时为0
     */
    private int getStatusBarHeight() {
        // Holds the status bar height in pixels; it stays 0 when neither source gives a value.
        int statusBarHeight = 0;
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top edge of the visible frame gives the status bar height; when it is 0, the
        // fallback below is tried.
        statusBarHeight = frame.top;
        // 判断获取的状态栏高度是否为0，如果为0，再尝试通过系统资源去获取
        if (statusBarHeight == 0) {
            // Fallback: loads the platform's internal dimen class, reads its status_bar_height
            // field as a resource id, parses that id from its string form and resolves it to
            // pixels. Any exception leaves the height at 0.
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
            // Replaces the top padding instead of adding to it.
            view.setPadding(view.getPaddingLeft(), statusBarHeight,
                    view.getPaddingRight(), view.getPaddingBottom());
            // 如果操作view的高度不为自适应则适当增加view的高度
            if (view.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT && view.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
                // Only a fixed pixel height grows. For example, a 48 px title bar with a 24 px
                // status bar becomes 72 px with 24 px of top padding, which keeps 48 px for its
                // content.
                view.getLayoutParams().height += statusBarHeight;
            }
        }
    }

    private int mapErrCode(int wechatErrCode) {

        return wechatErrCode;
    }

    @Override
    public void setTheme(int resId) {
        // Ignores resId and always applies AppTheme.
        super.setTheme(R.style.AppTheme);
    }
}
