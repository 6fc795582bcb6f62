/*
 * Static facade that hands app-update setup and checks to the single UpdateManager.INSTANCE
 * through the AppUpdateImpl interface; checkUpdate lets the implementation handle the outcome,
 * while checkUpdateWithCallback returns it to the caller.
 */
package com.bellerio.update;

import android.app.Application;
import android.content.Context;

import com.bellerio.update2.UpdateManager;

public class AppUpdateManager {

    private static AppUpdateImpl getImpl() {
        return UpdateManager.INSTANCE;
    }

    public static void init2(Application application) {
        getImpl().init(application);
    }

    //检测app是否需要更新
    public static void checkUpdate(Context context, boolean showHUD) {
        getImpl().checkAppUpdate(context, showHUD);
    }

    //只检查升级，结果通过回调返回
    public static void checkUpdateWithCallback(Context context, CheckUpdateCallback
            checkUpdateCallback) {
        getImpl().checkAppUpdateOnly(context, checkUpdateCallback);
    }

}
