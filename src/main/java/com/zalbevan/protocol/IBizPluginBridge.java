/*
 * Plugin hooks: a deep-link handler returning a boolean for an Activity and Uri, and a void Intent
 * hook.
 */
package com.zalbevan.protocol;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public interface IBizPluginBridge {
    String KEY = "IBizPluginBridge";

    boolean dispatchDeepLink(Activity activity, Uri uri);

    void interceptStartActivity(Intent intent);
}
