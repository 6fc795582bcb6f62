/*
 * Fetches a device ID by binding to a fixed service component, waiting for its binder through a
 * blocking queue that the connection callback fills, and calling the service over an AIDL
 * interface. The wait is bounded at five seconds, any exception yields null, and the service is
 * unbound on every path once binding has succeeded.
 */
package com.alipay.sdk.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.sdk.m.deviceid.IDeviceIdService;
import com.alipay.sdk.openid.IdSupplier;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SamsungOaidSupplier implements IdSupplier {

    @Override
    public String getOaid(Context context) {

        BinderConnection conn = new BinderConnection();

        final Intent i = new Intent();
        i.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");

        boolean ok = context.bindService(i, conn, Context.BIND_AUTO_CREATE);

        // When bindService returns false nothing is bound, so the method returns before the try
        // block and never unbinds.
        if (!ok) {
            return null;
        }

        try {
            // takeBinder blocks the calling thread for up to five seconds; if no binder arrives in
            // that time, the failure that follows is caught below and null is returned.
            IDeviceIdService service = IDeviceIdService.Stub.asInterface(conn.takeBinder());
            String id = service.getDeviceId();
            return id;
        } catch (final Exception e) {
            return null;
        } finally {
            context.unbindService(conn);
        }
    }

    public static final class BinderConnection implements ServiceConnection {
        public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();
        public boolean bound = false;

        public BinderConnection() {
        }

        /**
         * Each connection allows a single take; a second call throws IllegalStateException.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (bound) {
                throw new IllegalStateException();
            }

            bound = true;
            return binderQueue.poll(5, TimeUnit.SECONDS);
        }

        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            try {
                binderQueue.put(service);
            } catch (final InterruptedException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            /* ignore / nop */
        }
    }
}
