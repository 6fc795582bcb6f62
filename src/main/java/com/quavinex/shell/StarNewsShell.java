/*
 * Keeps the news plugin's host-side state in static fields: host context, detail-page finish
 * listener, committed page settings and the signed-in account. getNewsPageSetings stores the
 * application as host context, so getHostContext answers null until it has run. It returns a
 * chaining builder made with a dynamic proxy, whose settings reach the shared map only when
 * build() is called.
 */
package com.quavinex.shell;

import android.app.Application;
import android.content.Context;

import com.common.interactive.api.INewsDetailPageFinishListener;
import com.common.interactive.api.IStarNewsPageSettingsBuild;
import com.quavinex.pluginsdk.plugin.delegate.ContainerFragment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Host entry of the news plugin: its page settings, the news page and the signed-in account.
 */
public class StarNewsShell {

    private static Context hostContext;
    private static INewsDetailPageFinishListener detailPageFinishListener;
    /**
     * Committed settings keyed by builder method name; a later build overwrites the keys it
     * repeats and keeps the rest.
     */
    private static final Map<String, Object> pageSettings = new HashMap<>();
    private static String phone;
    private static String passId;

    public static Context getHostContext() {
        return hostContext;
    }

    public static IStarNewsPageSettingsBuild getNewsPageSetings(Application application) {
        hostContext = application;
        // Each builder has its own pending map, so one builder's calls never mix with another's
        // before build.
        final Map<String, Object> pending = new HashMap<>();
        return (IStarNewsPageSettingsBuild) Proxy.newProxyInstance(IStarNewsPageSettingsBuild.class.getClassLoader(),
                new Class[]{IStarNewsPageSettingsBuild.class}, (proxy, method, args) -> {
                    // Object methods are answered from the proxy's identity, so they are never
                    // recorded as settings.
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            case "equals":
                                return proxy == args[0];
                            default:
                                return IStarNewsPageSettingsBuild.class.getName() + "@"
                                        + Integer.toHexString(System.identityHashCode(proxy));
                        }
                    }
                    if ("build".equals(method.getName())) {
                        pageSettings.putAll(pending);
                        return null;
                    }
                    // Stores null for a no-argument call, the sole argument for one, else the
                    // whole array; e.g. foo("x") keeps "x" under foo. Returning the proxy lets
                    // calls chain.
                    pending.put(method.getName(), args == null ? null : args.length == 1 ? args[0] : args);
                    return proxy;
                });
    }

    public static void setNewsDetailPageFinishListener(INewsDetailPageFinishListener listener) {
        detailPageFinishListener = listener;
    }

    public static INewsDetailPageFinishListener getNewsDetailPageFinishListener() {
        return detailPageFinishListener;
    }

    public static ContainerFragment getNewsFragment(String channel, String source, String tag, int position) {
        return new ContainerFragment();
    }

    public static void login(String userPhone, String userPassId) {
        phone = userPhone;
        passId = userPassId;
    }

    public static void logout() {
        phone = null;
        passId = null;
    }
}
