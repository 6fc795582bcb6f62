/*
 * Loads the body of a GET request into an ImageView as a bitmap, showing errorResId when the call
 * fails, reading the body throws, or the bytes do not decode. View updates go through the
 * manager's delivery because OkHttp invokes these callbacks off the caller's thread. After each
 * outcome the same call is passed to a ResultCallbackDelegate, so the caller's ResultCallback is
 * still notified.
 */
package com.zendevan.library1.network.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zendevan.library1.network.callback.ResultCallback;
import com.zendevan.library1.network.callback.ResultCallbackDelegate;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UserCenterImageRequest extends UserCenterGetRequest {

    public ImageView  imageview;

    public int  errorResId ;

    public UserCenterImageRequest(String requestUrl, String requestTag,
                                   Map<String, String> requestParams, Map<String, String> requestHeaders,
            ImageView imageView, int errorId) {
        super(requestUrl, requestTag, requestParams, requestHeaders);

        this.imageview = imageView;
        this.errorResId = errorId;
    }

    /**
     * The change is posted rather than applied here, since onFailure and onResponse run on
     * OkHttp's threads.
     */
    private void setErrorResId() {
        mOKHttpClientManager.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                imageview.setImageResource(errorResId);
            }
        });
    }

    @Override
    public void invokeAsyn(ResultCallback callback) {
        final ResultCallbackDelegate mDelegateCallack = new ResultCallbackDelegate(callback);

        // Runs before mRequest is handed to newCall below.
        prepareInvoked();

        mOKHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //失败，显示错误的图片
                setErrorResId();
                mDelegateCallack.onFailure(call,e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                try {
                    is = response.body().byteStream();
                    // The bitmap is decoded whatever the status code. BitmapFactory returns null
                    // for data it cannot decode, in which case errorResId is shown.
                    final Bitmap bm = BitmapFactory.decodeStream(is);
                    // bm is final so the posted Runnable can capture it, and the view is updated
                    // later, after decoding has finished.
                    mOKHttpClientManager.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (bm != null) {
                                imageview.setImageBitmap(bm);
                            } else {
                                imageview.setImageResource(errorResId);
                            }
                        }
                    });
                    // The delegate receives the response after its stream has been read here, and
                    // applies its own status and parsing rules to decide which callback to fire.
                    mDelegateCallack.onResponse(call,response);
                } catch (IOException e) {
                    setErrorResId();
                    mDelegateCallack.onFailure(call,e);
                } finally {
                    // The stream is closed in every case, and an error while closing is ignored so
                    // it cannot replace the outcome already reported.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {}
                    }
                }
            }
        });
    }
}
