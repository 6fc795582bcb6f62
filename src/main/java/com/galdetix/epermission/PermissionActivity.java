/*
 * Runs a permission request inside a 1x1 Activity and hands the outcome back to a RequestListener.
 * requestPermissions parks the listener in a static slot and starts the Activity. onCreate shrinks
 * the window, and startRequest moves the listener into the instance and lets it issue the request.
 * The system result is stored in mPermissions and mResults, then finish() schedules a delayed
 * delivery, while onDestroy delivers at once and cancels that delay. Whichever delivery path runs
 * first clears listener, so the other finds it null.
 */
package com.galdetix.epermission;

import lib.permission.core.util.LogUtils;
import lib.permission.core.util.HandlerUtils;
import lib.permission.core.util.PermissionTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.galdetix.epermission.callback.RequestListener;

import java.util.Arrays;

/**
 * 创建一个1x1的Activity，来接收权限事件
 */
public class PermissionActivity extends Activity {

    /**
     * Hand-off slot between the static call and the new Activity instance. It holds one listener
     * at a time and is cleared once startRequest reads it.
     */
    public static RequestListener pendingListener;
    public RequestListener listener;
    public String[] mPermissions;
    public int[] mResults;

    public boolean hasResumed;

    public static void requestPermissions(Context context, RequestListener listener) {
        if (context == null || listener == null) {
            return;
        }
        try {
            // A listener still waiting from an earlier call is answered with nulls before being
            // replaced, so it is not left without a result.
            if (pendingListener != null) {
                pendingListener.dispatchResult(null, null);
            }
            pendingListener = listener;
            Intent intent = new Intent(context, PermissionActivity.class);
            // Needed because context may not be an Activity, and starting an Activity from another
            // kind of Context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            PermissionTracker.onStartFailed(context);
            pendingListener = null;
            // On failure the new listener also gets nulls, so the caller still hears back when the
            // Activity never starts.
            if (listener != null) {
                listener.dispatchResult(null, null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.height = 1;
        layoutParams.width = 1;
        window.setAttributes(layoutParams);

        startRequest();
    }

    private void startRequest() {
        if ((listener = pendingListener) != null) {
            LogUtils.log("startRequest");
            PermissionTracker.onRequestStarted(this);
            listener.requestPermission(this);
        } else {
            PermissionTracker.onNoListener(this);
            finish();
        }
        // Cleared in both branches, so a later launch without a new call finds no listener and
        // finishes.
        pendingListener = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissions = permissions;
        mResults = grantResults;
        LogUtils.logInfo("onRequestPermissionsResult:" + Arrays.toString(grantResults));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HandlerUtils.removeCallbacks(finishRunnable);
        if (listener != null) {
            listener.dispatchResult(mPermissions, mResults);
            listener = null;
        }
    }

    public Runnable finishRunnable;
    @Override
    public void finish() {
        // Repeat calls return here, so one delayed delivery is posted per finish.
        if (isFinishing()) {
            return;
        }
        super.finish();
        if (finishRunnable == null) {
            finishRunnable = new Runnable() {
                @Override
                public void run() {
                    PermissionTracker.onFinished(PermissionActivity.this);
                    if (listener != null) {
                        listener.dispatchResult(mPermissions, mResults);
                        listener = null;
                    }
                }
            };
        }
        HandlerUtils.postDelayed(finishRunnable, 500L);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed so the user cannot dismiss the request screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean stopped;

    @Override
    public void onResume() {
        super.onResume();
        if (hasResumed) {
            PermissionTracker.onResumedAgain(this);
        }
        hasResumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!stopped) {
            PermissionTracker.onResultWithoutStop(this);
        }
        finish();
    }
}
