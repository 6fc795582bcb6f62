/*
 * Keeps this service and RemoteDaemonService watching each other: on each start command it binds
 * to RemoteDaemonService with BIND_IMPORTANT, then hands off to the subclass's handleStartCommand.
 * If that binding drops, the connection callback starts and rebinds the remote service. Clients
 * that bind here get a binder reporting the name held in DaemonManager.DAEMON_SERVICE_CLASS_NAME.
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
 * 守护进程
 */
public abstract class BaseDaemonService extends Service  {

    /**
     * Built in onCreate and handed to every client in onBind.
     */
    private BaseDaemonBinder binder;       //binder代理类实例
    /**
     * Used by both bind paths, so one callback object watches the remote service.
     */
    private BaseDaemonConnection connection;


    /**
     * 启动远端守护进程并且绑定
     */
    private void startAndBindRemote() {
        try {
            Intent remoteDaemonServiceIntent = new Intent();
            remoteDaemonServiceIntent.setComponent(new ComponentName(this, RemoteDaemonService.class));
            startService(remoteDaemonServiceIntent);
            // startService comes first so the remote service runs on its own as well as through
            // the binding; any exception is swallowed so a failed restart never escapes the
            // disconnect callback.
            bindService(remoteDaemonServiceIntent, connection, Context.BIND_IMPORTANT);
        } catch (Throwable e) {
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
        binder = new BaseDaemonBinder();
        connection = new BaseDaemonConnection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        try {
            Intent remoteDaemonServiceIntent = new Intent(this, RemoteDaemonService.class);
            bindService(remoteDaemonServiceIntent, connection, Context.BIND_IMPORTANT);
            // The subclass's value decides restart behaviour; START_STICKY is returned only when
            // binding or handleStartCommand throws.
            return handleStartCommand(intent, flags, startId);
        } catch (Throwable e) {
            //ignore
        }
        return START_STICKY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    public abstract int handleStartCommand(Intent intent, int flags, int startId);


    private class BaseDaemonConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //ignore
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A disconnect means the remote service went away, so it is started again and rebound.
            startAndBindRemote();
        }
    }

    private static class BaseDaemonBinder extends IDaemonService.Stub {
        @Override
        public String getServiceName() throws RemoteException {
            return DaemonManager.DAEMON_SERVICE_CLASS_NAME;
        }
    }
}
