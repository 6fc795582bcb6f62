package com.galdetix.push.common.net;

import com.galdetix.push.common.entity.MStatisticResult;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the push statistics report as JSON; an HTTP success with a parsable body is a success.
 */
public class StatisticStateChecker {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void post(String url, String data, final RequestCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    callback.onError(response.code(), body);
                    return;
                }
                MStatisticResult result;
                try {
                    result = new Gson().fromJson(body, MStatisticResult.class);
                } catch (Exception e) {
                    callback.onError(response.code(), e.getMessage());
                    return;
                }
                callback.onBaseSuccess(result);
            }
        });
    }
}
