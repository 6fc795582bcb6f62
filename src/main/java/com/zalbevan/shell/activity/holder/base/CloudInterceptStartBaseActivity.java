/*
 * Activity base that hands each intent to CloudSdkManager before launching it; plain startActivity
 * calls also reach this override, since Activity routes them through startActivityForResult.
 */
package com.zalbevan.shell.activity.holder.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalbevan.shell.sdk.CloudSdkManager;

public class CloudInterceptStartBaseActivity extends Activity {

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Called before super, so the intent launched is whatever it leaves.
        CloudSdkManager.interceptStartActivity(intent);
        super.startActivityForResult(intent, requestCode, options);
    }
}
