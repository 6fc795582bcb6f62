/*
 * Records the application's activity lifecycle through callbacks registered once, in the private
 * constructor of the lazily built singleton. For each of create, start, resume, pause and stop it
 * keeps the last activity class name and its wall-clock time. It also keeps parallel lists of
 * alive and finished activities and a bounded history of event records. Resume and pause maintain
 * a count of resumed activities, which drives isResumed, the background uptime read by
 * getTimeSinceBackground, and the static launch type and time. toJson and getRecordsJson turn this
 * state into report data.
 */
package com.ralnevan.insight.runtime.collector;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.ralnevan.insight.NpthState;
import com.ralnevan.insight.file.DateFormats;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTracker {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ActivityTracker instance;

    private String createdActivity;
    private long createTime;
    private String startedActivity;
    private long startTime;
    private String resumedActivity;
    private String pausedActivity;
    private long resumeTime;
    private long pauseTime;
    private String stoppedActivity;
    private long stopTime;
    /**
     * aliveActivities and aliveTimes are parallel: onActivityCreated appends to both and
     * onActivityDestroyed removes the same index from both, so entry i of one belongs with entry i
     * of the other.
     */
    private List<String> aliveActivities = new ArrayList<>();
    private List<Long> aliveTimes = new ArrayList<>();
    /**
     * Parallel pair like the alive lists, appended to on every onActivityDestroyed and never
     * removed from here.
     */
    private List<String> finishedActivities = new ArrayList<>();
    private List<Long> finishTimes = new ArrayList<>();

    /**
     * History of lifecycle events, oldest at the head, kept at maxRecords entries at most by
     * obtainRecord.
     */
    private LinkedList<ActivityTracker.ActivityRecord> activityRecords = new LinkedList<>();
    private boolean resumed = false;
    /**
     * Stays -1 until the resumed count first drops to zero; it uses uptime, not wall-clock time,
     * so it pairs with SystemClock.uptimeMillis in getTimeSinceBackground.
     */
    private long pauseUptime = -1;
    private int maxRecords = 50;

    private static int launchType = 1;
    private static long launchTime = -1;
    private int resumedCount;
    private Context context;
    private Application application;
    /**
     * Static, so only the first resume transition in the process sets launch type 1 and its time.
     */
    private static boolean firstResume = true;
    /**
     * Reflects only the most recent onActivityCreated call.
     */
    private static boolean hasSavedState;
    private static boolean activityVisible;
    private static boolean launchMarked;

    private ActivityTracker(@NonNull Application application) {
        context = application;
        this.application = application;
        // A failure here is swallowed, so construction always succeeds, though the tracker then
        // records nothing.
        try {
            registerLifecycleCallbacks();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only affects getLaunchType while launchType is still 1.
     */
    public static void markLaunched() {
        launchMarked = true;
    }

    // Once the history is full, the oldest record is moved to the end and reused.
    private ActivityTracker.ActivityRecord obtainRecord(String activityName, String eventName, long time) {
        ActivityTracker.ActivityRecord ret = null;
        // With maxRecords 50 and 50 records held, poll takes the head and add appends it again, so
        // the size stays 50; the reused object still carries its old values.
        if (activityRecords.size() >= maxRecords) {
            ret = activityRecords.poll();
            if (ret != null) {
                activityRecords.add(ret);
            }
        }
        // Below the limit a new record is appended with the given values.
        if (ret == null) {
            ret = new ActivityTracker.ActivityRecord(activityName, eventName, time);
            activityRecords.add(ret);
        }
        return ret;
    }

    private JSONObject createActivityJson(String name, long time) {
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("time", time);
        } catch (JSONException ignored) {
        }
        return object;
    }

    private void addRecord(String name, long time, String event) {
        try {
            ActivityTracker.ActivityRecord record = obtainRecord(name, event, time);
            // Overwriting all three fields is required because obtainRecord may return a reused
            // record holding stale values.
            record.eventName = event;
            record.activityName = name;
            record.time = time;
        } catch (Throwable ignored) {
        }
    }

    public static int getLaunchType() {
        // For example, launchType 1 after markLaunched gives 2, launchType 1 without it gives 1,
        // and launchType 3 gives 3 whether or not markLaunched was called.
        return launchType == 1 ? (launchMarked ? 2 : 1) : launchType;
    }

    public static long getLaunchTime() {
        return launchTime;
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    // If the application returned here is null, registerLifecycleCallbacks skips
                    // registration, so nothing is tracked.
                    instance = new ActivityTracker(NpthState.getApplication());
                }
            }
        }
        return instance;
    }

    private JSONArray getAliveActivitiesJson() {
        JSONArray array = new JSONArray();
        if (aliveActivities == null || aliveActivities.isEmpty()) {
            return array;
        }
        for (int i = 0; i < aliveActivities.size(); i++) {
            try {
                // If aliveTimes is shorter than aliveActivities, get throws and the array built so
                // far is returned.
                array.put(createActivityJson(aliveActivities.get(i), aliveTimes.get(i)));
            } catch (Throwable ignored) {
                return array;
            }
        }
        return array;
    }

    private JSONArray getFinishActivitiesJson() {
        JSONArray array = new JSONArray();
        if (finishedActivities == null || finishedActivities.isEmpty()) {
            return array;
        }
        for (int i = 0; i < finishedActivities.size(); i++) {
            try {
                // Same partial-result behaviour as the alive list when the two lists differ in
                // length.
                array.put(createActivityJson(finishedActivities.get(i), finishTimes.get(i)));
            } catch (Throwable ignored) {
                return array;
            }
        }
        return array;
    }

    private void registerLifecycleCallbacks() {
        // API_14
        if (Build.VERSION.SDK_INT >= 14 && application != null) {
            Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    createdActivity = activity.getClass().getName();
                    createTime = System.currentTimeMillis();
                    // Remembered so a later resume can tell a recreation from saved state apart
                    // from a fresh creation.
                    hasSavedState = savedInstanceState != null;
                    // Set on every create and cleared only when the resumed count reaches zero, so
                    // it tells whether an activity was created since the app last left the
                    // foreground.
                    activityVisible = true;
                    aliveActivities.add(createdActivity);
                    aliveTimes.add(createTime);
                    addRecord(createdActivity, createTime, "onCreate");
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    String activityName = activity.getClass().getName();
                    // indexOf finds the earliest entry with this class name, so with two live
                    // instances of one class the oldest entry is removed.
                    int index = aliveActivities.indexOf(activityName);
                    if (index > -1 && index < aliveActivities.size()) {
                        aliveActivities.remove(index);
                        aliveTimes.remove(index);
                    }
                    // Recorded as finished even when no matching alive entry was found.
                    finishedActivities.add(activityName);
                    long now = System.currentTimeMillis();
                    finishTimes.add(now);
                    addRecord(activityName, now, "onDestroy");
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    pausedActivity = activity.getClass().getName();
                    pauseTime = System.currentTimeMillis();
                    // resumedCount is the number of activities resumed but not yet paused;
                    // reaching zero means no activity is in the foreground.
                    --resumedCount;
                    if (resumedCount == 0) {
                        resumed = false;
                        activityVisible = false;
                        pauseUptime = SystemClock.uptimeMillis();
                    } else if (resumedCount < 0) {
                        resumedCount = 0;
                        resumed = false;
                        activityVisible = false;
                        pauseUptime = SystemClock.uptimeMillis();
                    }
                    addRecord(pausedActivity, pauseTime, "onPause");
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    resumedActivity = activity.getClass().getName();
                    resumeTime = System.currentTimeMillis();
                    resumedCount++;
                    // Launch state changes only on the transition from no resumed activity to a
                    // resumed one, not when a second activity resumes.
                    if (!resumed) {
                        if (firstResume) {
                            firstResume = false;
                            launchType = 1;
                            launchTime = resumeTime;
                        }

                        // On the very first resume pausedActivity is still null, so equals is
                        // false and only the first-resume branch applies.
                        if (resumedActivity.equals(pausedActivity)) {
                            // same activity
                            if (activityVisible && !hasSavedState) {
                                launchType = 4;
                                launchTime = resumeTime;
                            } else if (!activityVisible) {
                                launchType = 3;
                                launchTime = resumeTime;
                            }
                        }
                    }

                    // Set on every resume, including when another activity was already resumed.
                    resumed = true;
                    addRecord(resumedActivity, resumeTime, "onResume");
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    startedActivity = activity.getClass().getName();
                    startTime = System.currentTimeMillis();
                    addRecord(startedActivity, startTime, "onStart");
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    stoppedActivity = activity.getClass().getName();
                    stopTime = System.currentTimeMillis();
                    addRecord(stoppedActivity, stopTime, "onStop");
                }
            };
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public long getTimeSinceBackground() {
        // Before any move to the background pauseUptime is -1, so at uptime 5000 this returns
        // 5001.
        return SystemClock.uptimeMillis() - pauseUptime;
    }

    public boolean isResumed() {
        return resumed;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // Before any event the name is null and the time 0; org.json's put drops a key whose
            // value is null, so such entries hold only "time".
            object.put("last_create_activity", createActivityJson(createdActivity, createTime));
            object.put("last_start_activity", createActivityJson(startedActivity, startTime));
            object.put("last_resume_activity", createActivityJson(resumedActivity, resumeTime));
            object.put("last_pause_activity", createActivityJson(pausedActivity, pauseTime));
            object.put("last_stop_activity", createActivityJson(stoppedActivity, stopTime));
            object.put("alive_activities", getAliveActivitiesJson());
            object.put("finish_activities", getFinishActivitiesJson());
        } catch (JSONException ignored) {
        }
        return object;
    }

    @NonNull
    public String getResumedActivity() {
        // String.valueOf keeps the @NonNull contract, returning "null" before any resume.
        return String.valueOf(resumedActivity);
    }

    private static class ActivityRecord {
        String eventName;
        String activityName;
        long time;

        ActivityRecord(String activityName, String eventName, long time) {
            this.eventName = eventName;
            this.time = time;
            this.activityName = activityName;
        }

        @Override
        public String toString() {
            // Each entry reads as a formatted date, then the activity class name and the event
            // name, such as "onResume".
            return DateFormats.getDefault().format(new Date(time)) + " : " + activityName + " " + eventName;
        }
    }

    public JSONArray getRecordsJson() {
        JSONArray array = new JSONArray();
        // Iterates over a snapshot of the history rather than the live list.
        List<ActivityTracker.ActivityRecord> copyRecords = new ArrayList<>(activityRecords);
        for (ActivityTracker.ActivityRecord record : copyRecords) {
            array.put(record.toString());
        }
        return array;
    }
}
