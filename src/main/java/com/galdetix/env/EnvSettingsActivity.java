/*
 * Settings screen that lists every project registered with EnvSwitcher next to its stored
 * environment. A tap steps that project to its next environment and redraws the list.
 */
package com.galdetix.env;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the registered projects with their environment; a tap moves a project to the next one
 * (online, st1 .. stN, online ...).
 */
public class EnvSettingsActivity extends Activity {

    /**
     * Project keys in the same order as the adapter rows, so a clicked position maps to its key;
     * refresh rebuilds both together.
     */
    private final List<String> keys = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String key = keys.get(position);
            String env = EnvSwitcher.getProjectEnv(key);
            // Online counts as index 0; any other value is read as the number after the two-letter
            // "st" prefix, so "st3" gives 3.
            int index = EnvSwitcher.isOnline(env) ? 0 : Integer.parseInt(env.substring(2));
            // Steps to the next environment and wraps to online once the project's count is
            // reached. With a count of 9, online becomes st1, st4 becomes st5, and st9 becomes
            // online.
            EnvSwitcher.setProjectEnv(key, index >= EnvSwitcher.COUNTS.get(key) ? EnvSwitcher.ONLINE : "st" + (index + 1));
            refresh();
        });
        setContentView(listView);
        refresh();
    }

    private void refresh() {
        keys.clear();
        adapter.clear();
        for (String key : EnvSwitcher.TITLES.keySet()) {
            keys.add(key);
            adapter.add(EnvSwitcher.TITLES.get(key) + "：" + EnvSwitcher.getProjectEnv(key));
        }
    }
}
