/*
 * Sends RequestInfo objects through one OkHttpClient set up with body logging only in debug mode,
 * a CookieJarImpl, and 15 s connect and 30 s read timeouts. buildRequest turns request types 0 and
 * 2 into a POST whose form, JSON or multipart body is chosen by body type; every other type
 * becomes a GET with the params in the URL. It then adds the valid headers and a composed
 * User-Agent. The blocking execute returns the response, and the other execute enqueues the call
 * and relays the outcome to an InnerResponseCallback, both wrapping body and headers in an
 * OkHttpResponseBody.
 */
package com.rj.http.wrap;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.rj.http.RequestInfo;
import com.rj.http.ProxyClient;
import com.rj.http.ResponseBody;
import com.rj.util.AppInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 使用okhttp进行网络请求客户端
 */

public class OkHttpProxyClient implements ProxyClient {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient okHttpClient;

    public OkHttpProxyClient(boolean debug) {
        //创建okhttp客户端
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);

        //保存服务端的cookie，用于下次请求是发送cooke
        builder.cookieJar(new CookieJarImpl());

        //连接及读取超时时间
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        okHttpClient = builder.build();
    }

    /**
     * 创建okhttp 请求
     * @param requestInfo 请求相关
     * @return 构造好的请求
     */
    private Request buildRequest(@NonNull RequestInfo requestInfo) {
        Request.Builder builder = new Request.Builder();

        //默认是表单
        if (requestInfo.getRequestType() == 0 || 2 == requestInfo.getRequestType()) {
            // Types 0 and 2 post to the URL as given; any other type is sent as GET, so its params
            // go into the query string instead of a body.
            builder.post(buildRequestBody(requestInfo)).url(requestInfo.getUrl());
        } else {
            builder.get().url(appendParams(requestInfo));
        }

        //添加http头信息
        if (requestInfo.getHeaders() != null) {
            for (Map.Entry<String, String> entry : requestInfo.getHeaders().entrySet()) {
                // Invalid entries are skipped; removeHeader first leaves a single value per header
                // name, replacing any earlier one.
                if (entry != null && isValidHeader(entry.getKey(), entry.getValue()))
                    builder.removeHeader(entry.getKey()).addHeader(entry.getKey(), entry.getValue());
            }
        }

        //设置user-agent
        builder.removeHeader("User-Agent");
        // Any User-Agent from the request headers was removed above, so the value sent is the
        // system http.agent, empty if reading it throws, followed by the RJWebView, Calendar
        // version and Initiator tokens.
        String mUserAgent = "";
        try {
            mUserAgent = System.getProperty("http.agent");
        } catch (Throwable ignore) {
            // 获取UA信息失败时使用空值
        }

        builder.addHeader("User-Agent", mUserAgent + " RJWebView-Android/0.1.0 " +
                "Calendar/" + AppInfo.getVersionName() + " Initiator/Native");

        return builder.build();
    }

    /**
     * 构造文件requestBody
     * @param requestInfo RequestInfo
     * @return requestbody
     */
    private RequestBody buildRequestBody(RequestInfo requestInfo) {
        // 表单提交
        if (requestInfo.getBodyType() == 0) {
            // Body type 0 sends the params as a URL-encoded form.
            FormBody.Builder builder = new FormBody.Builder();

            //添加请求参数
            if (requestInfo.getParams() != null) {
                for (Map.Entry<String, String> entry : requestInfo.getParams().entrySet()) {
                    if (entry != null)
                        builder.add(entry.getKey(), entry.getValue());
                }
            }

            return builder.build();
        }
        // json提交
        else if (2 == requestInfo.getBodyType()) {
            // Body type 2 sends getBody() as UTF-8 JSON; the params map is not included in this
            // body.
            return RequestBody.create(JSON_MEDIA_TYPE, requestInfo.getBody());
        }
        //multipart 表单
        else {
            // Any other body type builds a multipart form: the params first, then each file as a
            // part under its map key, then the form fields.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

            //添加请求参数
            if (requestInfo.getParams() != null) {
                for (Map.Entry<String, String> entry : requestInfo.getParams().entrySet()) {
                    if (entry != null)
                        builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }

            //添加文件
            if (requestInfo.getFiles() != null) {
                for (Map.Entry<String, List<File>> entry : requestInfo.getFiles().entrySet()) {
                    if (entry != null && entry.getValue() != null) {
                        for (File file : entry.getValue()) {
                            // Each file is labelled application/zip and takes its file name as the
                            // part file name; a key with three files yields three parts of the
                            // same name.
                            builder.addFormDataPart(entry.getKey(),
                                    file.getName(),
                                    RequestBody.create(MediaType.parse("application/zip"), file));
                        }
                    }
                }
            }


            // 添加表单参数
            if (requestInfo.getFormFields() != null) {
                for (Map.Entry<String, String> entry : requestInfo.getFormFields().entrySet()) {
                    if (entry != null)
                        builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }

            return builder.build();
        }
    }

    /**
     * 判断是否为有效的header
     */
    private boolean isValidHeader(String key, String value) {
        // Only printable ASCII 32 to 126 is accepted in both name and value, so a tab (9) or "é"
        // (233) causes the header to be skipped instead of passed to the builder.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return false;

        //key在32-126之间
        int i = 0;
        int length = key.length();
        for (i = 0; i < length; i++) {
            char charAt = key.charAt(i);
            if (charAt <= 31 || charAt >= 127) {
                return false;
            }
        }

        //value在32-126之间
        i = 0;
        length = value.length();
        for (i = 0; i < length; i++) {
            char charAt = value.charAt(i);
            if (charAt <= 31 || charAt >= 127) {
                return false;
            }
        }

        return true;
    }

    /**
     * 回调
     * @param innerCallback 回调给调用者
     * @return okhttp回调
     */
    @NonNull
    private Callback wrapCallback(@NonNull final InnerResponseCallback innerCallback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls these on its own worker thread, and onResponse fires for any HTTP
                // status, so non-2xx replies also reach innerCallback.onResponse.
                if (innerCallback != null)
                    innerCallback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (innerCallback != null) {
                    // Only the body and headers are wrapped; the status code is not passed on.
                    OkHttpResponseBody wrapper = new OkHttpResponseBody(response.body(), response.headers());
                    innerCallback.onResponse(wrapper);
                }
            }
        };
    }

    /**
     * 添加参数到请求里
     *
     * @param requestInfo 请求对象
     */
    protected String appendParams(RequestInfo requestInfo) {
        int index = requestInfo.getUrl().lastIndexOf("?");
        StringBuilder format = new StringBuilder(requestInfo.getUrl());

        if (index < 0)
            format.append('?');
        else
            format.append('&');

        int size = requestInfo.getParams().size();
        int i = 0;
        for (Map.Entry<String, String> entry : requestInfo.getParams().entrySet()) {
            format.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue()));

            i++;
            // The counter puts & between pairs but not after the last one.
            if (i != size)
                format.append('&');
        }

        return format.toString();
    }

    @Override
    public ResponseBody execute(@NonNull RequestInfo requestInfo) throws IOException {
        Request request = buildRequest(requestInfo);

        // Blocks the calling thread until the response arrives; the body is handed over unread
        // inside the wrapper.
        Response response = okHttpClient.newCall(request).execute();

        return new OkHttpResponseBody(response.body(), response.headers());
    }

    @Override
    public void execute(@NonNull RequestInfo requestInfo, @NonNull InnerResponseCallback callback) {
        Request request = buildRequest(requestInfo);
        // Returns at once; the wrapped callback is called later from OkHttp's dispatcher.
        okHttpClient.newCall(request).enqueue(wrapCallback(callback));
    }
}
