/*
 * Wraps a ResultCallback as an OkHttp Callback and sorts each outcome into one of three paths.
 * Transport failures, HTTP 4xx/5xx and any exception while parsing go to error, a parsed
 * Response2345 whose code is not 200 goes to failed, and everything else goes to success. Every
 * path hands the outcome and the wrapped callback to the OKHttpClientManager singleton.
 */
package com.zendevan.library1.network.callback;

import com.zendevan.library1.model.Response2345;
import com.zendevan.library1.network.OKHttpClientManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/**
 * @description 对网络回调接口的代理，用来判断网络返回异常，业务数据返回异常的一些异常判断
 */
public class ResultCallbackDelegate implements Callback {

    /**
     * Left null by the no-argument constructor, but onResponse parses with it, so it must be set
     * before any response outside 400–599 arrives.
     */
    public ResultCallback mCallback;

    public ResultCallbackDelegate(ResultCallback callback) {
        mCallback = callback;
    }

    public ResultCallbackDelegate() {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        sendErrorResultCallback(e);
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Any 4xx or 5xx status skips parsing, and the body text becomes the message of the error.
        // If reading that body fails, that exception goes out through the error callback instead.
        if (response.code() >= 400 && response.code() <= 599) {
            try {
                String errorStr = response.body().string();
                sendErrorResultCallback(new RuntimeException(errorStr));
            } catch (IOException e) {
                sendErrorResultCallback(e);
            }
            return;
        }

        try {
            // The wrapped callback parses the body, and the type of the object it returns picks
            // the branch below.
            Object object = mCallback.parseNetworkResponse(response);
            if (object instanceof Response2345) {
                // Only code 200 counts as success, so a Response2345 with code 340009 goes to the
                // failed path. Any other result, including null, is always success.
                if (((Response2345) object).code == 200) {
                    sendSuccessResultCallback(object);
                } else {
                    sendFailedResultCallback((Response2345) object);
                }
            } else {
                sendSuccessResultCallback(object);
            }
        } catch (IOException e) {
            sendErrorResultCallback(e);
        } catch (JSONException e) {
            sendErrorResultCallback(e);
        } catch (Exception e) {  //把其余异常都捕获
            sendErrorResultCallback(e);
        }
    }


    private void sendFailedResultCallback(final Response2345 response2345) {
        OKHttpClientManager.getInstance().sendFailedResultCallback(response2345, mCallback);
    }

    /**
     *  错误回调
     * @param e
     */
    private void sendErrorResultCallback(final Exception e) {
        OKHttpClientManager.getInstance().sendErrorResultCallback(e, mCallback);
    }

    /**
     *  成功回调
     * @param object
     */
    private void sendSuccessResultCallback(final Object object) {
        OKHttpClientManager.getInstance().sendSuccessResultCallback(object, mCallback);
    }
}
