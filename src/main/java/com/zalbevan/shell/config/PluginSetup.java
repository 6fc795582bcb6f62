/*
 * Registers four translucent activities with the plugin host's PluginManager through
 * addPlaceHolderActivity, each paired with a launch mode: one standard, two single-task and one
 * single-instance.
 */
package com.zalbevan.shell.config;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;

import com.galdetix.host.library.PluginManager;
import com.zalbevan.shell.activity.holder.CloudTranslucentFragmentActivity;
import com.zalbevan.shell.activity.holder.CloudTranslucentSingleInstanceActivity;
import com.zalbevan.shell.activity.holder.CloudTranslucentSingleTaskActivity;
import com.zalbevan.shell.activity.holder.CloudTranslucentSingleTaskAffinityActivity;

public class PluginSetup {

    @SuppressWarnings("unchecked")
    public static void setup(boolean allowMultiProcess, Application application) {
        // Casting through Class<?> turns each subclass's Class into Class<Activity>; that
        // unchecked cast is what the warning suppression covers.
        PluginManager.addPlaceHolderActivity((Class<Activity>) (Class<?>) CloudTranslucentFragmentActivity.class, ActivityInfo.LAUNCH_MULTIPLE);
        PluginManager.addPlaceHolderActivity((Class<Activity>) (Class<?>) CloudTranslucentSingleTaskActivity.class, ActivityInfo.LAUNCH_SINGLE_TASK);
        // Second class with LAUNCH_SINGLE_TASK, next to the one registered just above.
        PluginManager.addPlaceHolderActivity((Class<Activity>) (Class<?>) CloudTranslucentSingleTaskAffinityActivity.class, ActivityInfo.LAUNCH_SINGLE_TASK);
        PluginManager.addPlaceHolderActivity((Class<Activity>) (Class<?>) CloudTranslucentSingleInstanceActivity.class, ActivityInfo.LAUNCH_SINGLE_INSTANCE);
    }
}
