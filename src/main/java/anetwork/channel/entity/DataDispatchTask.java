/*
 * Delivers one received chunk of response data to a remote network listener, either as a progress
 * event or by feeding an input stream kept on the owning ListenerWrapper. In stream mode the first
 * task creates and configures the stream and hands it to the listener, and later tasks only
 * append, so tasks for one owner must run in arrival order.
 */
package anetwork.channel.entity;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.remote.ParcelableInputStreamImpl;

class DataDispatchTask implements Runnable {
    final ListenerWrapper owner;
    final int eventCode;
    final ByteArray data;
    final int total;
    final ParcelableNetworkListener listener;

    DataDispatchTask(ListenerWrapper owner, int eventCode, ByteArray data, int total,
            ParcelableNetworkListener listener) {
        this.owner = owner;
        this.eventCode = eventCode;
        this.data = data;
        this.total = total;
        this.listener = listener;
    }

    @Override
    public void run() {
        // In non-stream mode the event carries this chunk's length, the expected total and the raw
        // buffer, and remote failures are dropped.
        if (!owner.stream) {
            DefaultProgressEvent event = new DefaultProgressEvent(eventCode,
                    data.getDataLength(),
                    total,
                    data
                            .getBuffer());
            try {
                listener.onDataReceived(event);
            } catch (RemoteException e) {
                // Do nothing
            }
        } else {
            try {
                if (owner.inputStream == null) {
                    owner.inputStream = new ParcelableInputStreamImpl();
                    owner.inputStream.setConfig(owner.requestConfig, total);
                    owner.inputStream.append(data);
                    listener.onInputStreamGet(owner.inputStream);
                } else {
                    owner.inputStream.append(data);
                }
            } catch (Exception e) {
                // Any failure while creating, appending or handing over closes the stream, if one
                // exists.
                if (owner.inputStream != null) {
                    try {
                        owner.inputStream.close();
                    } catch (RemoteException e2) {
                        // Do nothing
                    }
                }
            }
        }
    }

}
