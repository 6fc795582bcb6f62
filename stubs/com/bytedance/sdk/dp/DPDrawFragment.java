// Stand-in for the bytedance content SDK's draw (video feed) widget: a plain list of the videos that the SDK's
// backend (here the backend stand-in, "/dp/draw" on the app's base URL) answers, reported to the IDPDrawListener.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.rj.http.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DPDrawFragment extends Fragment implements IDPWidget {
    private IDPDrawListener listener;

    static DPDrawFragment create(DPWidgetDrawParams params) {
        DPDrawFragment fragment = new DPDrawFragment();
        fragment.listener = params == null || params.listener == null ? new IDPDrawListener() {
        } : params.listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        listener.onDPRequestStart(new HashMap<>());
        Handler main = new Handler(Looper.getMainLooper());
        // Only one page of ten items is fetched, once per view creation; no video plays and no
        // paging or refresh follows.
        new Thread(() -> {
            try {
                HttpUrl url = HttpUrl.parse(HttpUtils.getBaseUrl()).resolve("/dp/draw?offset=0&count=10");
                String body = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
                JSONArray videos = new JSONObject(body).getJSONArray("data");
                List<Map<String, Object>> items = new ArrayList<>();
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject video = videos.getJSONObject(i);
                    Map<String, Object> item = new HashMap<>();
                    item.put("title", video.optString("title"));
                    item.put("author_name", video.optString("author_name"));
                    items.add(item);
                }
                main.post(() -> {
                    for (Map<String, Object> item : items) adapter.add(item.get("title") + " - " + item.get("author_name"));
                    listener.onDPRequestSuccess(items);
                });
            } catch (Exception e) {
                main.post(() -> listener.onDPRequestFail(-1, String.valueOf(e), null));
            }
        }).start();
        return list;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean canBackPress() {
        // Always false here; the list has no inner pages to step back through.
        return false;
    }

    /**
     * Does nothing here; the request thread is not stopped.
     */
    @Override
    public void destroy() {
    }
}
