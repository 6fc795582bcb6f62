package com.quavinex.pluginsdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.quavinex.pluginsdk.annotation.KeepClass;
import com.quavinex.shell.StarNewsShell;
import com.telnelor.ui.toast.UIToast;

@KeepClass
public class ToastUtilImpl {

    /**
     * show short toast message with a given message string res id.
     *
     * @param resId to show in the toast.
     */
    public static Toast toastShort(Context context, @StringRes int resId) {
        return toast(context, resId, Toast.LENGTH_SHORT);
    }


    /**
     * show a custom toast with the given gravity.
     *
     * @param message  to show in the toast
     * @param d        icon in the toast
     * @param duration 　time duration of the toast
     * @param gravity  define the location of the toast
     */
    public static Toast toast(String message, int duration, Drawable d, int gravity) {

        // This overload takes no caller context and always uses the host context. It returns null
        // instead of showing anything when there is none.
        Context appContext = StarNewsShell.getHostContext();
        if (appContext == null) {
            return null;
        }
        // Only null is checked here, not ContextUtil.isContextValid as in the other overloads.
        Toast toast = UIToast.normal(appContext, message, duration, d, gravity);
        toast.show();
        return toast;
    }

    public static Toast toastShort(Context context, String message) {
        return toast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * show toast message with given message string.
     *
     * @param message to show in the toast.
     */
    public static Toast toast(Context context, String message, int lengthShort) {
        // A null context falls back to the host context. The result is still validated, so callers
        // must handle a null return.
        if (context == null) {
            context = StarNewsShell.getHostContext();
        }
        if (!ContextUtil.isContextValid(context)) {
            return null;
        }
        // Building from the application context keeps the toast from holding on to the caller's
        // context, such as an Activity, after the toast is shown.
        Toast toast = UIToast.buildToast(context.getApplicationContext(), message, lengthShort);
        toast.show();
        return toast;
    }

    /**
     * show toast message at the center of the screen
     **/
    public static Toast toastCenter(Context context, String message, int lengthShort) {
        if (context == null) {
            context = StarNewsShell.getHostContext();
        }
        if (!ContextUtil.isContextValid(context)) {
            return null;
        }
        Toast toast = UIToast.buildToast(context.getApplicationContext(), message, lengthShort);
        // Centring has no offset. It is applied before show() so the first display is already
        // centred.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    /**
     * show toast message with given message string res id.
     *
     * @param resId   to show in the toast.
     * @param length  show duration of the message in the toast.
     */
    public static Toast toast(Context context, @StringRes int resId, int length) {
        // Unlike the string overloads, this one has no host-context fallback. The resource is
        // resolved only through the caller's context.
        if (!ContextUtil.isContextValid(context)) {
            return null;
        }
        // resId must exist in the resources this context can see, or getString throws.
        String message = context.getResources().getString(resId);
        return toast(context, message, length);
    }

    /**
     * show a custom success toast.
     *
     * @param message to show in the toast
     * @param d       icon in the toast
     */
    public static Toast toastSuccess(Context context, String message, Drawable d) {
        if (context == null) {
            context = StarNewsShell.getHostContext();
        }
        if (!ContextUtil.isContextValid(context)) {
            return null;
        }
        Toast toast = UIToast.buildSuccessToast(context.getApplicationContext(), message, d);
        toast.show();
        return toast;
    }

    /**
     * show a custom failure toast.
     *
     * @param message to show in the toast
     * @param d       icon in the toast
     */
    public static Toast toastFail(Context context, String message, Drawable d) {
        if (context == null) {
            context = StarNewsShell.getHostContext();
        }
        if (!ContextUtil.isContextValid(context)) {
            return null;
        }
        Toast toast = UIToast.buildFailedToast(context.getApplicationContext(), message, d);
        toast.show();
        return toast;
    }



}
