package com.zalbevan.shell.activity.holder;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zalbevan.shell.log.CloudLog;
import com.zalbevan.shell.activity.holder.base.CloudInterceptStartBaseActivity;

public class CloudChargeNativeExpressSingleInstanceAffinityActivity extends CloudInterceptStartBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Copies the three plugin extras into one nested bundle under "extra_plugin_bundle".
        // Extras that are absent are left out. An orientation stored under another type becomes 3.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = new Bundle();
                if (intent.hasExtra("extra_plugin_tag")) {
                    bundle.putString("extra_plugin_tag", intent.getStringExtra("extra_plugin_tag"));
                }
                if (intent.hasExtra("extra_plugin_component_class")) {
                    bundle.putString("extra_plugin_component_class", intent.getStringExtra("extra_plugin_component_class"));
                }
                if (intent.hasExtra("extra_plugin_orientation")) {
                    bundle.putInt("extra_plugin_orientation", intent.getIntExtra("extra_plugin_orientation", 3));
                }
                intent.putExtra("extra_plugin_bundle", bundle);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            CloudLog.logDebug("reset intent data error");
        }
        // Runs after the rewrite, so the base onCreate already sees the nested bundle.
        super.onCreate(savedInstanceState);
    }
}
