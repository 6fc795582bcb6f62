// Stand-in for the news plugin's page, which the maker's plugin SDK loads at run time into this frame (the plugin
// itself is not in the first commit): a plain list of the backend stand-in's news feed ("/news/feed" on the app's base
// URL); a tap shows the article, the back key returns to the list and reports the finished detail page.
package com.quavinex.pluginsdk.plugin.delegate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.common.interactive.api.INewsDetailPageFinishListener;
import com.quavinex.shell.StarNewsShell;
import com.rj.http.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ContainerFragment extends Fragment {

    private String channel = "";
    private final List<String> articles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView list;
    private TextView detail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            detail.setText(adapter.getItem(position) + "\n" + articles.get(position));
            detail.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        });
        detail = new TextView(inflater.getContext());
        detail.setVisibility(View.GONE);
        frame.addView(list);
        frame.addView(detail);
        load();
        return frame;
    }

    private void load() {
        Handler main = new Handler(Looper.getMainLooper());
        String feed = channel;
        new Thread(() -> {
            try {
                HttpUrl url = HttpUrl.parse(HttpUtils.getBaseUrl()).newBuilder("/news/feed").addQueryParameter("channel", feed)
                        .addQueryParameter("offset", "0").addQueryParameter("count", "10").build();
                String body = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
                JSONArray news = new JSONObject(body).getJSONArray("data");
                main.post(() -> {
                    adapter.clear();
                    articles.clear();
                    for (int i = 0; i < news.length(); i++) {
                        JSONObject item = news.optJSONObject(i);
                        adapter.add(item.optString("title") + " - " + item.optString("source"));
                        articles.add(item.optString("content"));
                    }
                });
            } catch (Exception ignore) {
            }
        }).start();
    }

    public void scrollToChannel(String channel) {
        this.channel = channel;
        if (adapter != null) {
            load();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || detail == null || detail.getVisibility() != View.VISIBLE) {
            return false;
        }
        detail.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        INewsDetailPageFinishListener listener = StarNewsShell.getNewsDetailPageFinishListener();
        if (listener != null) {
            listener.onPageFinish();
        }
        return true;
    }

    public void showReadGuideView() {
    }
}
