/*
 * Shows short toasts from any thread by posting to the main thread through ThreadUtils, with
 * helpers for plain text, string resources and a network-error message. On Android 7.0 and 7.1,
 * each toast's internal handler is swapped for SafeHandler through reflection fields looked up
 * once in the static block. Exceptions thrown while that handler processes messages are then
 * reported as an event instead of crashing the app. Empty text, a missing context or a resource
 * that cannot be read makes the call return without showing anything.
 */
package com.rj.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.rj.base.BaseApplication;
import com.rj.http.R;
import com.rj.util.statistic.StatisticHelper;
import com.rj.util.process.ThreadUtils;

import java.lang.reflect.Field;

public class ToastUtils {

    /**
     * Negative marker meaning the toast keeps its default position, since showToast applies
     * gravity only when it is above 0.
     */
    private static final int NO_GRAVITY = -1;
    private static Field toastTnField;
    private static Field toastHandlerField;
    static {
        //修复Android 7.0/7.1版本存在的BadTokenException崩溃问题
        if (isNougatDevice()) {
            // If the lookup fails, both fields stay null; hookToast then throws on first use and
            // swallows the exception, so toasts still show, just without the hook.
            try {
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);
                toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
                toastHandlerField.setAccessible(true);
            } catch (Throwable t) {
                // ignore
            }

        }
    }

    private static boolean isNougatDevice() {
        int sdkInt = Build.VERSION.SDK_INT;
        // True only for API 24 and 25, that is from N up to but not including O.
        return sdkInt >= Build.VERSION_CODES.N && sdkInt < Build.VERSION_CODES.O;
    }

    /**
     * Catches anything thrown while a message is dispatched and reports it as "toast_bad_token"
     * instead of crashing. The real work is handed to the original handler, held strongly: the
     * toast no longer references it. The no-argument super constructor binds to the calling thread's Looper, so this
     * must be built on a thread that has one.
     */
    private static class SafeHandler extends Handler {
        private final Handler originalHandler;

        SafeHandler(Handler handler) {
            originalHandler = handler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // The base dispatch routes to handleMessage below unless the message carries its
                // own callback.
                super.dispatchMessage(msg);
            } catch (Throwable e) {
                StatisticHelper.reportEvent("toast_bad_token");
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (originalHandler != null) {
                originalHandler.handleMessage(msg);
            }
        }
    }

    /**
     * Called from showToast's main-thread Runnable, which gives SafeHandler the Looper its
     * constructor needs. The swap happens before show, so the toast's messages go through the
     * wrapper.
     */
    public static void hookToast(Toast toast) {
        if (toast == null || !isNougatDevice()) {
            return;
        }
        try {
            Object tn = toastTnField.get(toast);
            Handler handler = (Handler) toastHandlerField.get(tn);
            toastHandlerField.set(tn, new SafeHandler(handler));
        } catch (Throwable t) {
            // ignore
        }
    }

    /**
     * 居中显示短提示
     */
    public static void showCenter(String text) {
        showToast(text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * 显示短提示
     */
    public static void showMessage(String text) {
        // Null or empty text falls back to the network error message instead of showing nothing.
        if (!android.text.TextUtils.isEmpty(text)) {
            showShort(text);
        } else {
            showNetworkError();
        }
    }

    public static void show(int resId) {
        showResource(resId);
    }

    public static void showResource(int resId) {
        String str;
        // The string is resolved on the calling thread before anything is posted.
        try {
            str = BaseApplication.getContext().getString(resId);
        } catch (Throwable t) {
            // 极端情况下获取资源可能会异常
            return;
        }
        showShort(str);
    }

    public static void showNetworkError() {
        showResource(R.string.network_error);
    }

    public static void showShort(String text) {
        showToast(text, Toast.LENGTH_SHORT, NO_GRAVITY);
    }

    private static void showToast(final String text, final int duration, final int gravity) {
        // Checked before posting, so empty text never reaches the main thread.
        if (android.text.TextUtils.isEmpty(text)) {
            return;
        }

        Context context = BaseApplication.getContext();
        if (context == null) {
            return;
        }

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Any failure while building or showing the toast is swallowed, so a toast may
                // silently not appear.
                try {
                    Toast toast = Toast.makeText(BaseApplication.getContext(), text, duration);
                    // Gravity.CENTER passes this test; NO_GRAVITY does not, which leaves the
                    // default position.
                    if (gravity > 0) {
                        toast.setGravity(gravity, 0, 0);
                    }
                    hookToast(toast);
                    toast.show();
                } catch (Exception e) {
                    // ignore
                }
            }
        });
    }

    public static void showText(String text) {
        showShort(text);
    }

    public static void showNoNetworkToast() {
        showNetworkError();
    }
}
