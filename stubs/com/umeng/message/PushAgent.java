// Stand-in for Umeng push's com.umeng.message.PushAgent: registering succeeds; deliverMessage and
// deliverNotificationClick hand a test's message to the registered handlers as the SDK would; push ads report no fill.
package com.umeng.message;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushAdApi;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.List;

public class PushAgent {
    public static final String DEVICE_TOKEN = "stub-umeng-device-token";
    private static PushAgent instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private UPushAdApi.AdCallback adCallback;
    private boolean registered;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public static void setup(Context context, String appKey, String appSecret) {
    }

    public void register(final UPushRegisterCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                registered = true;
                callback.onSuccess(DEVICE_TOKEN);
            }
        });
    }

    public String getRegistrationId() {
        return registered ? DEVICE_TOKEN : "";
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        callback.onSuccess();
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public void deliverMessage(UMessage msg) {
        messageHandler.handleMessage(context, msg);
    }

    public void deliverNotificationClick(UMessage msg) {
        clickHandler.handleMessage(context, msg);
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(true, "");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(true, "");
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void setAdCallback(UPushAdApi.AdCallback callback) {
        adCallback = callback;
    }

    public void loadBannerAd(Activity activity) {
        noFill(UPushAdApi.AdType.BANNER);
    }

    public void loadBannerAd(Activity activity, UPushAdApi.AdCloseListener listener) {
        noFill(UPushAdApi.AdType.BANNER);
    }

    public void loadNotificationAd() {
        noFill(UPushAdApi.AdType.NOTIFICATION);
    }

    private void noFill(UPushAdApi.AdType type) {
        if (adCallback != null) {
            adCallback.onFailure(type, "no fill");
        }
    }

    public void setAdAutoLoadEnable(boolean enable) {
    }

    public void setAdBlacklist(List<Class<? extends Activity>> blacklist) {
    }

    public void setBannerEnable(boolean enable) {
    }
}
