/*
 * Registry of placeholder activity and service classes, appended to under the class lock.
 */
package com.galdetix.host.library;

import android.app.Activity;
import android.app.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Host components (declared in the manifest) that plugin activities and services run in.
 */
class PlaceHolderRegistry {

    static final List<Class<Activity>> ACTIVITIES = new ArrayList<>();
    /**
     * Parallel to ACTIVITIES: the launch mode at index i belongs to the activity at index i.
     * addActivity appends both under one lock to keep them aligned.
     */
    static final List<Integer> LAUNCH_MODES = new ArrayList<>();
    static final List<Class<Service>> SERVICES = new ArrayList<>();

    static synchronized void addActivity(Class<Activity> activityClass, int launchMode) {
        ACTIVITIES.add(activityClass);
        LAUNCH_MODES.add(launchMode);
    }

    static synchronized void addService(Class<Service> serviceClass) {
        SERVICES.add(serviceClass);
    }
}
