package com.galdetix.alive.base;

import com.galdetix.alive.util.AliveUtil;
import com.galdetix.alive.util.ServiceUtil;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.galdetix.alive.AliveManager;

/**
 * Subclasses must call super.onStartCommand to keep the counting and the sticky restart.
 */
public class BaseAliveService extends Service {
    public long callCount = 0L;

    /**
     * Application fallback works as in BaseAliveReceiver.launch. A class name that cannot be
     * loaded is caught and printed, so it ends in the "class is null" branch instead of throwing.
     */
    public static void launch(Application sourceApplication, String from, String serviceClassName) {

        if (TextUtils.isEmpty(serviceClassName)) {
            return;
        }

        Application application = AliveManager.getApplication();
        if (application == null) {
            application = sourceApplication;
        }

        if (application == null) {
            AliveUtil.logError(from, "start service suspend，application is null");
            AliveUtil.logError("Alive", "start service suspend，application is null，from:" + from);
            return;
        }

        Class<?> clazz = null;
        try {
            clazz = Class.forName(serviceClassName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (clazz == null) {
            AliveUtil.logError(from, "start service suspend，class is null");
            AliveUtil.logError("Alive", "start service suspend，class is null，from:" + from);
            return;
        }

        // Success is recorded before the start call, so it does not reflect whether the start
        // itself went through.
        AliveUtil.logInfo(from, "start service success");
        AliveUtil.logInfo("Alive", "start service success，from:" + from);

        Intent intent = new Intent(application, clazz);
        intent.putExtra("aliveFrom", from);
        ServiceUtil.startService(application, intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // onBind方法是一个抽象方法，必须实现。在这里不需要支持绑定操作，所以返回 null 即可。
        return null;
    }

    @CallSuper
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {

        if (!TextUtils.isEmpty(AliveUtil.getAliveFrom(intent))) {
            // callCount is per service instance. After the system recreates a sticky service,
            // counting restarts at zero and isFirstStart is true again.
            boolean isFirstStart = callCount == 0L;
            callCount++;
            AliveUtil.logWakeUp(isFirstStart, AliveUtil.getAliveFrom(intent), true);
        }
        // 返回 START_STICKY，Service 被系统杀死后会被重新创建。
        return Service.START_STICKY;
    }
}
