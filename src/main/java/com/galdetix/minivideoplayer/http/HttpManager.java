/*
 * Sends GET and POST requests through one shared OkHttpClient held by a lazily created singleton.
 * Both request methods reject empty input by calling onFailure with a null Call and a null
 * exception. Otherwise they build a Request and pass the new Call to deliveryResult, which
 * enqueues it asynchronously and forwards OkHttp's callbacks to the caller's callback, skipping
 * them when that callback is null.
 */
package com.galdetix.minivideoplayer.http;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp单例网络请求
 */
public class HttpManager {

  // 状态成功码
  public static final int STATE_SUCCESS = 200;
  // 获取播放器配置
  public final static String URL_GET_PLAYER = "https://player.example/v2/apiPlayer/getPlayer";

  public OkHttpClient mOkHttpClient = new OkHttpClient();
  public static volatile HttpManager    sInstance = null;

  /**
   * 获取实例
   */
  public static HttpManager getInstance() {

    // Uses double-checked locking; because sInstance is volatile, a second thread never sees a
    // partly built instance.
    if (sInstance == null) {
      synchronized (HttpManager.class) {
        if (sInstance == null) {
          sInstance = new HttpManager();
        }
      }
    }
    return sInstance;
  }

  /**
   * GET请求
   */
  public void getRequest(String url, final Callback callback) {

    if (TextUtils.isEmpty(url)) {
      if (callback != null) {
        callback.onFailure(null, null);
      }
      return;
    }

    Request request = new Request.Builder().url(url).get().build();

    deliveryResult(callback, mOkHttpClient.newCall(request));
  }

  /**
   * POST请求
   */
  public void postRequest(String url, RequestBody params, final Callback callback) {
    // A POST needs both a URL and a body; missing either fails at once without touching the
    // network.
    if (TextUtils.isEmpty(url) || params == null) {
      if (callback != null) {
        callback.onFailure(null, null);
      }
      return;
    }

    Request request = new Request.Builder()
        .url(url)
        .post(params)
        .build();

    deliveryResult(callback, mOkHttpClient.newCall(request));
  }

  /**
   * 分发结果
   */
  private void deliveryResult(final Callback realCallback, Call call) {
    if (call == null) {
      if (realCallback != null) {
        realCallback.onFailure(null, null);
      }
      return;
    }
    try {
      // enqueue returns immediately, and the forwarded callbacks run later on OkHttp's worker
      // threads, not on the calling thread.
      call.enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          if (realCallback != null) {
            realCallback.onFailure(call, e);
          }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
          if (realCallback != null) {
            realCallback.onResponse(call, response);
          }
        }
      });
    } catch (Throwable t) {
      t.printStackTrace();

      if (realCallback != null) {
        realCallback.onFailure(null, null);
      }
    }

  }
}
