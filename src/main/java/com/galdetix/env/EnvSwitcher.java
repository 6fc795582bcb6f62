/*
 * Stores a chosen environment per registered project in private shared preferences, with online as
 * the default. Projects register a title and an environment count, and EnvSettingsActivity steps
 * through them. init must run first: until then reads return online, and both writes and
 * openEnvSettings do nothing.
 */
package com.galdetix.env;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test-environment switch of the maker's projects. Each registered project is "online" unless an
 * environment (st1 .. stN) was chosen on the settings page.
 */
public class EnvSwitcher {

    static final String ONLINE = "online";

    /**
     * Project key to display title, kept in registration order for the settings list; registering
     * a key again replaces its title.
     */
    static final Map<String, String> TITLES = new LinkedHashMap<>();

    /**
     * Project key to its number of st environments; the two-argument register uses 9.
     */
    static final Map<String, Integer> COUNTS = new LinkedHashMap<>();

    private static Context appContext;

    public static void init(Context context) {
        // Only the application context is kept, so the static field does not hold on to an
        // activity.
        appContext = context.getApplicationContext();
    }

    public static void register(String title, String projectKey) {
        register(title, projectKey, 9);
    }

    public static void register(String title, String projectKey, int envCount) {
        TITLES.put(projectKey, title);
        COUNTS.put(projectKey, envCount);
    }

    static SharedPreferences prefs() {
        return appContext == null ? null : appContext.getSharedPreferences("env_switcher", Context.MODE_PRIVATE);
    }

    public static String getProjectEnv(String projectKey) {
        SharedPreferences prefs = prefs();
        // A project with nothing stored, or any read before init, gives online.
        return prefs == null ? ONLINE : prefs.getString(projectKey, ONLINE);
    }

    static void setProjectEnv(String projectKey, String env) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply updates the in-memory preferences at once, so the settings list's immediate
            // refresh already reads the new value.
            prefs.edit().putString(projectKey, env).apply();
        }
    }

    public static boolean isOnline(String env) {
        // Null counts as online, the same as the stored default.
        return env == null || ONLINE.equals(env);
    }

    public static void openEnvSettings() {
        if (appContext != null) {
            // NEW_TASK is required because an application context, not an activity, starts the
            // screen.
            appContext.startActivity(new Intent(appContext, EnvSettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
