/*
 * Mirrors BaseDaemonService from the other side: each start command binds to the class named by
 * DaemonManager.DAEMON_SERVICE_CLASS_NAME and records in bound whether that bind succeeded. When
 * the binding drops it restarts that service and rebinds. On destroy it unbinds if bound, then
 * starts the other service without binding. Its binder reports this class's simple name.
 */
package com.hs.calendar.daemon.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.hs.calendar.IDaemonService;
import com.hs.calendar.daemon.DaemonManager;

/**
 * 运行在远端进程的守护进程服务
 */
public class RemoteDaemonService extends Service {


    private Context context;
    private RemoteDaemonBinder binder;
    private RemoteDaemonConnection connection;
    /**
     * Set only from bindService's result in onStartCommand; onDestroy unbinds only when it is
     * true, since unbinding a connection that was never bound throws IllegalArgumentException.
     * Rebinds from onServiceDisconnected leave it unchanged.
     */
    private boolean bound;


    /**
     * 启动主进程守护服务，bind 为 true 时并绑定
     */
    private void startBaseService(boolean bind) {
        try {
            Intent baseIntent = new Intent();
            baseIntent.setComponent(new ComponentName(context, DaemonManager.DAEMON_SERVICE_CLASS_NAME));
            startService(baseIntent);
            // onDestroy passes false so only a start request goes out while this service shuts
            // down; the disconnect callback passes true to rebind.
            if (bind) {
                bindService(baseIntent, connection, Context.BIND_IMPORTANT);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        connection = new RemoteDaemonConnection();
        binder = new RemoteDaemonBinder();
    }

    @Override
    public void onDestroy() {
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        //启动主进程守护服务
        startBaseService(false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Intent baseIntent = new Intent();
            baseIntent.setComponent(new ComponentName(context, DaemonManager.DAEMON_SERVICE_CLASS_NAME));
            bound = bindService(baseIntent, connection, Context.BIND_IMPORTANT);
        } catch (Exception e) {
            //ignore
        }
        // Returned even when binding fails, asking the system to recreate the service after it is
        // killed.
        return START_STICKY;
    }


    class RemoteDaemonConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //ignore
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            startBaseService(true);
        }
    }

    class RemoteDaemonBinder extends IDaemonService.Stub {

        @Override
        public String getServiceName() throws RemoteException {
            return RemoteDaemonService.class.getSimpleName();
        }
    }
}
