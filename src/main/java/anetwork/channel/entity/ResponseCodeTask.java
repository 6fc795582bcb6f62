/*
 * Reports a response status code and headers to a remote network listener, wrapping both in a
 * ParcelableHeader.
 */
package anetwork.channel.entity;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;

import java.util.Map;

class ResponseCodeTask implements Runnable {
    final ListenerWrapper owner;
    final ParcelableNetworkListener listener;
    final int statusCode;
    final Map headers;

    ResponseCodeTask(ListenerWrapper owner, ParcelableNetworkListener listener, int statusCode,
            Map headers) {
        this.owner = owner;
        this.listener = listener;
        this.statusCode = statusCode;
        this.headers = headers;
    }

    @Override
    public void run() {
        try {
            // A RemoteException from the listener is swallowed, so the task ends quietly when the
            // callback fails.
            listener.onResponseCode(statusCode, new ParcelableHeader(statusCode, headers));
        } catch (RemoteException e) {
            // do nothing
        }
    }

}
