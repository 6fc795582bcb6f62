/*
 * Static entry point that holds the host Application, the registered Project configurations and
 * one cached PluginClient per package name. init must run before install, because
 * PluginClient.install uses getApp and UpdateReceiver uses it to match the update action.
 * registerPlugin adds a Project, then returns the client that obtainPlugin creates or reuses for
 * that package.
 */
package com.galdetix.host.library;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.galdetix.env.EnvSwitcher;
import com.galdetix.host.library.utils.Logger;
import com.galdetix.plugin.api.NotProguard;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插件出口
 * 由【宿主app】持有调用，便于管理多个插件
 */
@NotProguard
public class PluginManager {
    private static boolean sInitialed;
    private static Application sApp;
    // 已注册的插件配置，以包名为键
    private static HashMap<String, Project> projects = new HashMap<>();
    /**
     * Clients cached by package name, so each caller gets the same PluginClient and its cached
     * PluginInfo.
     */
    private static ConcurrentHashMap<String, PluginClient> cachedWrappers = new ConcurrentHashMap<>();

    public static void addPlaceHolderActivity(Class<Activity> activityClass, int launchModel) {
        PlaceHolderRegistry.addActivity(activityClass, launchModel);
    }

    public static void addPlaceHolderService(Class<Service> clazz) {
        PlaceHolderRegistry.addService(clazz);
    }

    @Deprecated
    public static void setOnStatisticListener(OnStatisticListener listener) {
    }

    public static Application getApp() {
        return sApp;
    }

    public static Project getProject(String packageName) {
        return projects.get(packageName);
    }

    /**
     * 初始化插件环境。由【宿主app】持有调用
     */
    public synchronized static void init(Application application) {
        // Later calls return at once, even if the first call passed a null application.
        if (sInitialed) {
            return;
        }
        PluginManager.sApp = application;
        if (PluginManager.sApp != null) {
            UpdateReceiver updateReceiver = new UpdateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // The same action string that UpdateReceiver.onReceive compares against, so only this
            // host's update broadcast starts a manual upgrade.
            intentFilter.addAction(PluginManager.sApp.getPackageName() + ".action.mobPlugin.update");
            PluginManager.sApp.registerReceiver(updateReceiver, intentFilter);
        }
        EnvSwitcher.register("商业化插件升级", "mobPlugin");
        sInitialed = true;
    }

    /**
     * 获取插件的包装类。这里使用缓存，同一包名复用同一个包装类。
     *
     * @param packageName 目标插件的包名
     */
    public static PluginClient obtainPlugin(String packageName) {
        // A client is created even for a package that was never registered; its project then stays
        // null until registration.
        if (cachedWrappers.get(packageName) == null) {
            PluginClient wrapper = new PluginClient(packageName);
            cachedWrappers.put(packageName, wrapper);
        }
        return cachedWrappers.get(packageName);
    }

    /**
     * 注册插件
     *
     * @param project 目标插件的配置信息
     */
    public static PluginClient registerPlugin(Project project) {
        // Throws instead of returning null, so a successful return always carries a client.
        if (project == null) {
            throw new RuntimeException("register plugin failed, project is null");
        }
        Logger.log("注册插件，project = " + project.toString());
        if (!registerPlugins(project)) {
            throw new RuntimeException("register plugin failed");
        }
        Logger.log("注册插件成功：" + project.getFileName());
        return obtainPlugin(project.getPackageName());
    }

    /**
     * 注册多个插件
     *
     * @param projects 多个插件的配置列表
     */
    public static boolean registerPlugins(Project... projects) {
        // Returns false only for a null or empty array; otherwise true, even if every entry was
        // null, had an empty name or was already registered.
        if (projects == null || projects.length == 0) {
            return false;
        }
        for (Project project : projects) {
            if (project != null) {
                String packageName = project.getPackageName();
                // Duplicate package names are ignored rather than replacing the earlier Project.
                if (!TextUtils.isEmpty(packageName) && !PluginManager.projects.containsKey(packageName)) {
                    PluginManager.projects.put(packageName, project);
                }
            }
        }
        return true;
    }
}
