/*
 * Checks Android runtime permissions and asks for the missing ones. checkPermission splits plain
 * names into granted and denied. checkAndRequestEntryPermission gathers the not-yet-granted
 * permissions of the given items and asks for them through PermissionActivity with a
 * RequestListener. It then reports each item as granted or denied by checking again. Runtime opens
 * the app's system settings page and can run a callback once the user comes back.
 */
package com.galdetix.epermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.callback.RequestListener;
import com.galdetix.permissionsdk.bean.PermissionInfo;
import com.galdetix.permissionsdk.bean.PermissionItem;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the permission library: checks runtime permissions, asks for the missing ones
 * through PermissionActivity and reports granted and denied items.
 */
public class EPermission {

    /**
     * Request code passed to ActivityCompat.requestPermissions for the batch of missing
     * permissions.
     */
    private static final int REQUEST_CODE = 0x501;

    /**
     * Set by init; getApplication returns null until init has run.
     */
    private static Application application;

    private static boolean debug;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * True only if every given permission is granted; an empty list gives true.
     */
    private static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each name is checked on its own. Without a callback, the check has no visible result.
     */
    public static void checkPermission(Context context, IPermissionCheckCallback callback, String... permissions) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(context, permission) ? granted : denied).add(permission);
        }
        // The result arrays keep the input order. For example, CAMERA granted and READ_CONTACTS
        // denied gives granted [CAMERA] and denied [READ_CONTACTS].
        if (callback != null) {
            callback.onCheckResult(granted.toArray(new String[0]), denied.toArray(new String[0]));
        }
    }

    /**
     * Same as checkAndRequestEntryPermission.
     */
    public static void requestPermission(FragmentActivity activity, IPermissionCallback callback, PermissionItem... items) {
        checkAndRequestEntryPermission(activity, callback, items);
    }

    public static void checkAndRequestEntryPermission(final FragmentActivity activity, final IPermissionCallback callback, PermissionItem... items) {
        // asked holds the items for the final report. missing collects not-granted names across
        // all items, so a name shared by two items appears twice.
        final List<PermissionItem> asked = new ArrayList<>();
        final List<String> missing = new ArrayList<>();
        for (PermissionItem item : items) {
            // Null items are skipped and left out of the report.
            if (item == null) {
                continue;
            }
            asked.add(item);
            for (String permission : item.getPermissions()) {
                if (!isGranted(activity, permission)) {
                    missing.add(permission);
                }
            }
        }
        // Nothing to ask for: report at once, without starting PermissionActivity.
        if (missing.isEmpty()) {
            deliver(activity, callback, asked);
            return;
        }
        PermissionActivity.requestPermissions(activity, new RequestListener() {
            @Override
            public void requestPermission(Activity act) {
                // Asks only for the missing names, from the activity handed to this listener,
                // tagged with REQUEST_CODE.
                ActivityCompat.requestPermissions(act, missing.toArray(new String[0]), REQUEST_CODE);
            }

            @Override
            public void dispatchResult(String[] permissions, int[] grantResults) {
                // The grant results are not read; every asked item is checked again, so the report
                // reflects the current state.
                deliver(activity, callback, asked);
            }
        });
    }

    private static void deliver(Context context, IPermissionCallback callback, List<PermissionItem> items) {
        List<PermissionInfo> granted = new ArrayList<>();
        List<PermissionInfo> denied = new ArrayList<>();
        for (PermissionItem item : items) {
            PermissionInfo info = new PermissionInfo();
            info.description = item.description;
            info.permissionName = item.permissionName;
            info.permissionNames = item.permissionNames;
            // An item counts as granted only if all names from getPermissions are granted. An item
            // with one granted and one denied name goes to denied.
            info.isGrantedFlag = isGranted(context, item.getPermissions());
            info.isDeniedFlag = !info.isGrantedFlag;
            (info.isGrantedFlag ? granted : denied).add(info);
        }
        if (callback != null) {
            // The last argument is true when no item was denied, which includes an empty item
            // list.
            callback.onRequestPermissionResult(granted.toArray(new PermissionInfo[0]), denied.toArray(new PermissionInfo[0]), denied.isEmpty());
        }
    }

    /**
     * Wraps only the context for openSettings.
     */
    public static Runtime runtime(Context context, String... permissions) {
        return new Runtime(context);
    }

    public static class Runtime {
        private final Context context;

        Runtime(Context context) {
            this.context = context;
        }

        public void openSettings(final Runnable onReturn) {
            // Opens the system app details page for this package, where the user can change its
            // permissions.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an activity needs NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (onReturn != null) {
                final Application app = (Application) context.getApplicationContext();
                // A lifecycle watcher detects the return from the settings page and removes itself
                // once it has fired.
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        // For a context that is not an activity, any resumed activity counts as
                        // the return; for an activity, only its own resume counts. The watcher
                        // unregisters before running onReturn, so onReturn runs at most once.
                        if (!(context instanceof Activity) || activity == context) {
                            app.unregisterActivityLifecycleCallbacks(this);
                            onReturn.run();
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // If the calling activity is destroyed before it resumes, watching stops
                        // and onReturn never runs.
                        if (activity == context) {
                            app.unregisterActivityLifecycleCallbacks(this);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }
                });
            }
        }
    }
}
