/*
 * Runs one HTTP call described by a RequestInfo. initialize stores the request first, because
 * enqueue, execute, getRequestParams and getUrl all read the request field. enqueue, execute and
 * getRequestParams each clear the shared params map and let encodeParams build the final
 * parameters, sometimes packing them into one encrypted data field. The encoded params are written
 * back into the RequestInfo before the ProxyClient from ProxyClientFactory sends it. Whether
 * encryption was applied goes along with the call, so the response is converted, or handed to the
 * callback adapter, with the matching flag.
 */
package com.rj.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.rj.base.BaseApplication;
import com.rj.http.exception.ConvertException;
import com.rj.http.security.SecJob;
import com.rj.http.wrap.InnerResponseCallback;
import com.rj.util.GsonUtils;
import com.rj.util.SafeJson;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求代理
 */

public class ProxyCall<T> implements Call<T> {
    protected ProxyClient client;//执行网络操作的对象
    protected RequestInfo request;//请求的所有信息
    /**
     * Reused for every send: resetParams clears it, encodeParams fills it, and getRequestParams
     * hands out this same map rather than a copy.
     */
    protected Map<String, String> params;//最终要发到服务器的参数

    private static final String PROTOCOL_VERSION = "1";

    public ProxyCall() {
        params = new ArrayMap<>();
        client = ProxyClientFactory.create();
    }

    @SuppressLint("CheckResult")
    @NonNull
    private InnerResponseCallback createResponseCallback(@NonNull Callback<T> callback, boolean needEncrypt) {
        // needEncrypt is passed along so the adapter knows whether this request's data was sent
        // encrypted.
        return new ResponseCallbackAdapter(this, needEncrypt, callback);
    }

    /**
     * 是否有网络
     *
     * @return true - 有，false - 没有
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context
                    .CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

            // Any Throwable, such as a null manager, gives false, which enqueue and execute treat
            // as having no network.
            return activeNetwork != null && activeNetwork.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 重置要发送到服务器的参数
     */
    private void resetParams() {
        request.reset();
        params.clear();
    }

    public void addParam(String key, String value) {
        // A null or empty key or value is dropped without notice, so addParam("data", "") leaves
        // params unchanged.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return;

        params.put(key, value);
    }

    protected T convertResponse(ResponseBody responseBody, boolean needDecrypt) throws ConvertException {

        //将响应转为相应的类型
        return request.getConverter().convert(responseBody, request.getResponseType(), needDecrypt);
    }

    /**
     * 返回是否加密
     *
     * @return 是否加密
     */
    protected boolean encodeParams() {
        // Builds params from the plain flag, the request type and the encrypt mode, then
        // overwrites the request's own param map with them so the client sends the encoded set;
        // the return value says whether the data sent was encrypted.
        boolean needEncrypt = false;
        try {
            //明文参数则直接使用传递的参数
            if (request.isPlainParams()){
                // Plain mode copies the request params unchanged, whatever the request type.
                params.putAll(request.getParams());
            } else{
                //native 提交把请求参数序列化为json格式
                if (request.getRequestType() == 0){
                    // Request type 0 sends the controller and method names, the common params as
                    // JSON and the request's params as JSON, each as its own field.
                    String postController = request.getPostController();
                    if (!TextUtils.isEmpty(postController)) {
                        params.put("postController", postController);
                    }
                    String postMethod = request.getPostMethod();
                    if (!TextUtils.isEmpty(postMethod)) {
                        params.put("postMethod", postMethod);
                    }
                    // 将参数序列化为json
                    if (!request.isPlainParams()) {
                        params.put("commonParamJson", CommonParams.getJsonString());
                    }
                    params.put("extraParamJson", GsonUtils.toJson(request.getParams()));
                    // 加密传输
                    if (request.getEncryptMode() == 1) {
                        // Encrypt mode 1 folds every field into one: for example {postController,
                        // commonParamJson, extraParamJson} becomes {data: encrypted JSON of all
                        // three, version: "1"}.
                        needEncrypt = true;
                        String jsonParams = "";
                        if (!params.isEmpty()) {
                            String str = GsonUtils.toJson(params);
                            jsonParams = SecJob.encryptString(str);

                            //清除原参数
                            params.clear();
                        }

                        //重新赋值
                        params.put("data", jsonParams);
                        params.put("version", PROTOCOL_VERSION);
                    }
                } else if (request.getRequestType() == 2) {
                    // 1、序列化 json请求参数；2、将参数加密；3、修改请求参数，包括key和value
                    // 将参数序列化为json
                    JSONObject finalJson = new JSONObject();
                    // 传输参数构造
                    JSONObject commonObject = CommonParams.getJsonObject();

                    if (!request.isPlainParams()) {
                        // "common" holds the form fields merged with the common params; "extra"
                        // holds the files map's string form, parsed as JSON, merged with the
                        // request params.
                        SafeJson.putObject(finalJson, "common", SafeJson.mergeJSONObject(SafeJson.mapToJSONObject(request.getFormFields()), commonObject));
                    }
                    JSONObject bodyJson = SafeJson.parseJSONObject(request.getFiles().toString());
                    SafeJson.putObject(finalJson, "extra", SafeJson.mergeJSONObject(bodyJson, SafeJson.mapToJSONObject(request.getParams())));
                    String result = finalJson.toString();
                    // 加密传输
                    String finalResult = SecJob.encryptString(result);
                    // The JSON is always encrypted, but version and data are added only with
                    // encrypt mode 1 and a non-null result; otherwise this branch puts nothing
                    // into params.
                    if (null != finalResult && request.getEncryptMode()==1) {
                        needEncrypt = true;
                        addParam("version", PROTOCOL_VERSION);
                        addParam("data", finalResult);
                    }
                } else{
                    //直接设置
                    params.putAll(request.getParams());
                }
            }

            //修改 RequestInfo 的参数
            request.getParams().clear();
            // Not reached if anything above throws, so the request keeps its previous params in
            // that case.
            request.getParams().putAll(params);
        } catch (Throwable e) {
            // 出现异常时保持当前的加密结果
        }

        // After a caught Throwable this still returns whatever needEncrypt held when the exception
        // happened.
        return needEncrypt;
    }

    @Override
    public void enqueue(@NonNull final Callback callback) {
        // A null callback returns at once, with no reset and no request.
        if (callback == null)
            return;

        //重置要发送的参数
        resetParams();

        //先判断网络是否有问题
        if (!isNetworkAvailable()) {
            // The failure is reported on the caller's thread, and nothing is sent.
            callback.onFailure(this, new IOException("do not have active network"));
            return;
        }

        //加密参数
        boolean needEncrypt = encodeParams();

        //使用代理去请求服务器
        client.execute(request, createResponseCallback(callback, needEncrypt));
    }

    @Override
    public T execute() throws IOException, ConvertException {
        //重置要发送的参数
        resetParams();

        //先判断网络是否有问题
        if (!isNetworkAvailable()) {
            throw new IOException("do not have active network");
        }

        //加密参数
        boolean needEncrypt = encodeParams();

        T result = null;

        try {
            ResponseBody responseWrapper = client.execute(request);

            //转换响应为对应类型
            result = convertResponse(responseWrapper, needEncrypt);

            if (result == null)
                throw new ConvertException("response is null");

        } catch (Throwable e) {
            // Every failure from sending or converting, including the client's IOException, comes
            // out as ConvertException, so this method throws IOException only on the network
            // check.
            throw new ConvertException(e);
        }

        return result;
    }

    @Override
    public Map<String, String> getRequestParams() {
        //重置要发送到服务器的参数
        resetParams();

        //加密参数
        encodeParams();

        // No connectivity check here; the map returned is the live one, which the next enqueue,
        // execute or getRequestParams clears.
        return params;
    }

    @Override
    public String getUrl() {
        return request.getUrl();
    }

    @Override
    public Call<T> initialize(@NonNull RequestInfo request) {
        // Must run before any send; it returns this so the call can be chained.
        this.request = request;

        return this;
    }
}
