/*
 * Serves remote network requests through three entry points that share one request pipeline.
 * asyncSend and getConnection each build a RequestConfig from the current mode and start a
 * RequestSession through startAsync. getConnection passes a ConnectionListener that feeds a
 * ConnectionImpl, then returns that connection with its future attached. syncSend reads such a
 * connection's stream fully into a NetworkResponse and maps failures to negative status codes. The
 * constructor initialises NetworkSdkSetting with the context before any request.
 */
package anetwork.channel.unified;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import anet.channel.bytes.ByteArray;
import anet.channel.bytes.ByteArrayPool;
import anet.channel.util.ALog;
import anet.channel.util.StringUtils;

import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.aidl.remote.ConnectionImpl;
import anetwork.channel.aidl.remote.ConnectionListener;
import anetwork.channel.aidl.remote.FutureWrapper;
import anetwork.channel.entity.ListenerWrapper;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.http.NetworkSdkSetting;

import java.io.ByteArrayOutputStream;

public abstract class UnifiedNetworkDelegate extends RemoteNetwork.Stub {

    private static final String TAG = "anet.UnifiedNetworkDelegate";

    public static final int MODE_SYNC = 0;

    public static final int MODE_ASYNC = 1;

    /**
     * Passed into every RequestConfig built here; subclasses may overwrite it after construction,
     * as the sync subclass does.
     */
    public int mode = MODE_ASYNC;

    public UnifiedNetworkDelegate(Context context) {
       NetworkSdkSetting.init(context);
    }

    /**
     * Pairs the listener with the config, starts a RequestSession and wraps the future it returns
     * as a ParcelableFuture.
     */
    private ParcelableFuture startAsync(RequestConfig requestConfig, ParcelableNetworkListener listener) throws RemoteException {
        ListenerWrapper listenerWrapper = new ListenerWrapper(listener, requestConfig);
        RequestSession requestSession = new RequestSession(requestConfig, listenerWrapper);
        return new FutureWrapper(requestSession.start());
    }


    private NetworkResponse readResponse(ParcelableRequest request) {
        NetworkResponse response = new NetworkResponse();
        try {
            ConnectionImpl connection = (ConnectionImpl) getConnection(request);
            ParcelableInputStream parcelableInputStream = connection.getInputStream();
            if (parcelableInputStream != null) {
                ByteArray buffer = null;
                try {
                    // Presizes the output to the reported stream length, falling back to 1024
                    // bytes when that length is zero or negative; data is copied through a pooled
                    // 2048-byte chunk.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream(parcelableInputStream.length() > 0 ? parcelableInputStream.length() : 1024);
                    buffer = ByteArrayPool.Holder.INSTANCE.retrieve(2048);
                    int read = -1;
                    while ((read = parcelableInputStream.read(buffer.getBuffer())) != -1) {
                        bos.write(buffer.getBuffer(), 0, read);
                    }
                    response.setBytedata(bos.toByteArray());
                } finally {
                    if (buffer != null) {
                        ByteArrayPool.Holder.INSTANCE.refund(buffer);
                    }
                    try {
                        parcelableInputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            int statusCode = connection.getStatusCode();

            // A negative status marks a failed request, so any body already read is dropped and
            // headers are not copied.
            if (statusCode < 0) {
                response.setBytedata(null);
            } else {
                response.setConnHeadFields(connection.getConnHeadFields());
            }
            response.setStatusCode(statusCode);

            response.setStatisticData(connection.getStatisticData());
        } catch (RemoteException e) {
            // Remote failures become status -103, with the exception message appended to the
            // description after a '|' separator.
            response.setStatusCode(-103);

            String exceptionMessage = e.getMessage();
            if (!TextUtils.isEmpty(exceptionMessage)) {
                response.setDesc(StringUtils.concatString(response.getDesc(), "|", exceptionMessage));
            }
        } catch (Exception e) {
            // Any other failure, including a connection that is not a ConnectionImpl, yields -201.
            response.setStatusCode(-201);
        }
        return response;
    }

    @Override
    public ParcelableFuture asyncSend(ParcelableRequest request, ParcelableNetworkListener listener) throws RemoteException {
        try {
            RequestConfig requestConfig = new RequestConfig(request, mode, false);
            return startAsync(requestConfig, listener);
        } catch (Exception e) {
            ALog.e(TAG, "asyncSend failed", request.seqNo, e, new Object[0]);
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public Connection getConnection(ParcelableRequest request) throws RemoteException {
        try {
            RequestConfig requestConfig = new RequestConfig(request, mode, true);
            ConnectionImpl connection = new ConnectionImpl(requestConfig);
            // The connection exists before the session starts so the listener can feed it; the
            // future is attached only once startAsync returns.
            ParcelableFuture future = startAsync(requestConfig, new ConnectionListener(connection, null, null));
            connection.setFuture(future);
            return connection;
        } catch (Exception e) {
            ALog.e(TAG, "asyncSend failed", request.seqNo, e, new Object[0]);
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public NetworkResponse syncSend(ParcelableRequest request) throws RemoteException {
        return readResponse(request);
    }

}
