/*
 * Binder-side Connection that network callbacks fill in and remote callers read, with two latches
 * joining the two sides. onResponseCode stores the status, message and headers, then releases
 * headersLatch. onInputStreamGet stores the stream and releases streamLatch. onFinished stores the
 * final status, message and statistics, and releases both latches. Status, message and header
 * getters wait on headersLatch, getInputStream waits on streamLatch, and getStatisticData returns
 * without waiting.
 */
package anetwork.channel.aidl.remote;

import android.os.Build;
import android.os.RemoteException;

import anet.channel.util.ErrorConstant;

import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkEvent;
import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ConnectionImpl extends Connection.Stub implements NetworkCallBack.FinishListener, NetworkCallBack.InputStreamListener,
        NetworkCallBack.ResponseCodeListener {

    private int statusCode;
    private String desc;

    private StatisticData statisticData;

    private Map<String, List<String>> headerFields;
    private ParcelableInputStreamImpl inputStream;

    private CountDownLatch headersLatch = new CountDownLatch(1);
    private CountDownLatch streamLatch = new CountDownLatch(1);

    private ParcelableFuture future;

    private RequestConfig requestConfig;

    /**
     * Builds a connection in a fixed state. With no RequestConfig, awaitLatch returns at once, so
     * the getters report this code and its error message without blocking.
     */
    public ConnectionImpl(int code) {
        statusCode = code;
        desc = ErrorConstant.getErrMsg(code);
    }

    public ConnectionImpl(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void setFuture(ParcelableFuture future) {
        this.future = future;
    }

    @Override
    public void cancel() throws RemoteException {
        if (future != null) {
            future.cancel(true);
        }
    }

    @Override
    public Map<String, List<String>> getConnHeadFields() throws RemoteException {
        awaitLatch(headersLatch);
        return headerFields;
    }

    @Override
    public String getDesc() throws RemoteException {
        awaitLatch(headersLatch);
        return desc;
    }

    @Override
    public ParcelableInputStream getInputStream() throws RemoteException {
        awaitLatch(streamLatch);
        return inputStream;
    }

    @Override
    public StatisticData getStatisticData() {
        return statisticData;
    }

    @Override
    public int getStatusCode() throws RemoteException {
        awaitLatch(headersLatch);
        return statusCode;
    }

    @Override
    public void onFinished(NetworkEvent.FinishEvent finishEvent, Object context) {
        statusCode = finishEvent.getHttpCode();
        // A finish event without its own description falls back to the message looked up for its
        // HTTP code.
        desc = finishEvent.getDesc() != null ? finishEvent.getDesc() : ErrorConstant.getErrMsg(statusCode);
        statisticData = finishEvent.getStatisticData();
        if (inputStream != null) {
            //Notify the stream to stop awaiting
            inputStream.signalEof();
        }
        // Releasing both latches lets blocked getters return even if onResponseCode or
        // onInputStreamGet never ran. In that case getInputStream returns null and the headers
        // stay unset.
        streamLatch.countDown();
        headersLatch.countDown();
    }

    @Override
    public void onInputStreamGet(ParcelableInputStream inputStream, Object context) {
        // The cast requires the producer to pass a ParcelableInputStreamImpl, because onFinished
        // calls signalEof on that type.
        this.inputStream = (ParcelableInputStreamImpl) inputStream;
        streamLatch.countDown();
    }

    @Override
    public boolean onResponseCode(int code, Map<String, List<String>> headerFields, Object context) {
        statusCode = code;
        desc = ErrorConstant.getErrMsg(code);
        this.headerFields = headerFields;
        headersLatch.countDown();
        return false;
    }

    private RemoteException newRemoteException(String msg) {
        // RemoteException takes a message only from API level 15 onward; on older levels the
        // exception carries no message.
        if (Build.VERSION.SDK_INT >= 15) {
            return new RemoteException(msg);
        } else {
            return new RemoteException();
        }
    }

    private void awaitLatch(CountDownLatch latch) throws RemoteException {
        if (requestConfig == null) {
            return;
        }
        try {
            // The wait is bounded by the request's total timeout plus one second, in milliseconds.
            // For example, a total timeout of 20000 waits up to 21000 ms.
            boolean reached = latch.await(requestConfig.getTotalTimeout() + 1000, TimeUnit.MILLISECONDS);
            if (!reached) {
                //time out
                if (future != null) {
                    // On timeout the underlying request is cancelled before the caller receives
                    // the RemoteException.
                    future.cancel(true);
                }
                throw newRemoteException("wait time out");
            }
        } catch (InterruptedException e) {
            throw newRemoteException("thread interrupt");
        }
    }
}
