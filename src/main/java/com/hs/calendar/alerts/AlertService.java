/*
 * Handles alert work off the main thread: each start command is queued to a background
 * HandlerThread as a message carrying its startId and the intent's extras. For each message it
 * dispatches on the stored action, showing an event reminder or refreshing the resident
 * notification. It then rechecks upcoming reminders, refreshes alarms through AlarmCleaner, and
 * stops itself for that startId, which releases AlertReceiver's wake lock once no newer command
 * remains. Messages run one at a time in arrival order.
 */
package com.hs.calendar.alerts;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.AlarmCleaner;
import com.hs.calendar.event.EventManager;
import com.hs.calendar.notification.NotificationHelper;
import com.hs.calendar.utils.FileUtils;
import com.rj.util.log.StatisticReporter;

/**
 * Alert & notification service
 */
public class AlertService extends Service {

    private ServiceHandler handler;
    private Looper looper;

    static void refreshAlarms(Context context) {
        refreshNotifications(context);
    }

    private static void refreshNotifications(Context context) {
        AlarmCleaner.refresh(context);
    }

    /**
     * Builds the worker thread and handler if either is missing; a looper left without a handler
     * is quit first so no idle thread keeps running.
     */
    private void ensureLooper() {
        if (handler != null && looper != null) {
            return;
        }
        if (looper != null) {
            looper.quit();
            looper = null;
        }
        HandlerThread thread = new HandlerThread("CalAlertService", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        looper = thread.getLooper();
        if (looper != null) {
            handler = new ServiceHandler(looper);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        ensureLooper();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ensureLooper();
        if (intent != null && handler != null) {
            Message message = handler.obtainMessage();
            message.arg1 = startId;
            // Only the extras reach the handler; an intent without extras gives null here, which
            // handleAction treats as a plain reminder check.
            message.obj = intent.getExtras();
            handler.sendMessage(message);
        }
        // If the service is killed before stopping for this startId, the system restarts it and
        // redelivers the same intent.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        if (looper != null) {
            looper.quit();
        }
    }

    /**
     * Starts the service without extras, so it only rechecks reminders and refreshes alarms;
     * unlike AlertReceiver it takes no wake lock.
     */
    public static void requestAlertCheck(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClass(context, AlertService.class);
        FileUtils.startServiceSafely(context, intent);
    }

    private void handleAction(Message message) {
        if (message == null || message.obj == null) {
            ReminderAlarmScheduler.checkReminders(this);
            return;
        }
        Bundle bundle = (Bundle) message.obj;
        String action = bundle.getString("action");
        if (action != null) {
            switch (action) {
                case AlertReceiver.REMINDER_ACTION:
                    // Missing ids and times fall back to -1, and a missing request id to a fixed
                    // default; an unknown event id makes notifyEvent do nothing.
                    notifyEvent(this, bundle.getLong("event_id", -1), bundle.getInt("request_id", 10002020), bundle.getLong("event_time", -1));
                    NotificationHelper.updateResidentNotification(getApplicationContext());
                    break;
                case AlertReceiver.RESIDENT_ACTION:
                // Clock, date, time zone and locale changes only redraw the resident notification
                // here; the recheck below then reschedules alarms for the new time.
                case Intent.ACTION_TIME_CHANGED:
                case Intent.ACTION_LOCALE_CHANGED:
                case Intent.ACTION_DATE_CHANGED:
                case Intent.ACTION_TIMEZONE_CHANGED:
                    NotificationHelper.updateResidentNotification(getApplicationContext());
                    break;
            }
        }
        // Runs after every action, including unrecognised ones, so the next alarms are rescheduled
        // each time.
        ReminderAlarmScheduler.checkReminders(this);
    }

    private static void notifyEvent(Context context, long eventId, int requestId, long coming) {
        EventEntry event = EventManager.getEventById(context, eventId);
        // A missing event, or one that should not notify, gets no notification, bookkeeping or
        // report.
        if (event != null && event.shouldNotify()) {
            AlarmHelper.showNotification(requestId, AlarmCleaner.buildContentIntent(context, eventId, requestId), event.getNotificationTitle(coming), event.getNotificationContent());
            AlarmCleaner.onNotified(context, event, coming);
            StatisticReporter.reportEvent("");
        }
    }

    private final class ServiceHandler extends Handler {

        ServiceHandler(Looper looper) {
            super(looper);
        }

        public @Override void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            handleAction(msg);
            refreshAlarms(getApplicationContext());
            // Stopping comes last so the wake lock covers both handleAction and the alarm refresh.
            AlertReceiver.stopServiceWithWakeLock(AlertService.this, msg.arg1);
        }
    }

}
