/*
 * Holds process-wide static state. preInit stores the app and the service class name, and init
 * stores the config built from a valid builder, then launches that service. init must follow
 * preInit; otherwise only the config is stored.
 */
package com.galdetix.alive;

import android.app.Application;
import android.text.TextUtils;

import com.galdetix.alive.base.BaseAliveService;
import com.galdetix.alive.core.AliveConfigManager;
import com.galdetix.alive.bean.AliveConfigBuilder;

/**
 * Keep-alive library entry: preInit names the resident service, init with valid app info starts it.
 */
public class AliveManager {

    private static Application application;

    private static String serviceClassName;

    private static boolean debug;

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void preInit(Application app, String serviceClass, String from) {
        application = app;
        serviceClassName = serviceClass;
    }

    public static void init(Application app, AliveConfigBuilder builder) {
        // The application is stored even when the builder is missing or invalid.
        application = app;
        if (builder == null || !builder.isValid()) {
            return;
        }
        AliveConfigManager.getInstance().setConfig(builder.build());
        // Without an earlier preInit the name is still empty, and no service is started.
        if (!TextUtils.isEmpty(serviceClassName)) {
            BaseAliveService.launch(app, "init", serviceClassName);
        }
    }
}
