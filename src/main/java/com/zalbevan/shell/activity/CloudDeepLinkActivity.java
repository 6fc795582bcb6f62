/*
 * Passes the launching intent's data Uri to PluginBridgeProxy's deep-link dispatch, then finishes
 * at once without setting any content view.
 */
package com.zalbevan.shell.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalbevan.shell.PluginBridgeProxy;

public class CloudDeepLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            PluginBridgeProxy.getInstance().dispatchDeepLink(this, getIntent().getData());
        }
        finish();
    }
}
