/*
 * Builds and posts the persistent calendar notification from a ResidentNotificationModel through a
 * custom RemoteViews layout. The constructor builds the views and the Notification once.
 * refreshAndNotify runs refreshViews on an io thread, which rebuilds both objects, fills in the
 * date, weather, yi and ji texts and the show type, and then posts on the main thread, either as a
 * service's foreground notification or through NotificationManager under NOTIFICATION_ID_RESIDENT.
 * The static helpers getDayLuckTexts and isNotificationDue supply data for NotificationHelper's
 * model. recordClickAndRefresh stores the click time that isNotificationDue reads. The mutable
 * fields are shared between the io refresh and the main-thread post.
 */
package com.hs.calendar.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.hs.calendar.R;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.event.EventManager;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.notification.model.ResidentNotificationModel;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.DeviceUtils;
import com.hs.calendar.utils.SilentCompletableObserver;
import com.hs.calendar.utils.SpUtils;
import com.rj.base.BaseApplication;
import com.rj.util.AppInfo;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 常驻通知。
 * 刷新通知 UI、绑定数据，并支持作为前台通知展示。
 */
public class ResidentNotification {

    /**
     * Stores the reminder's last click time in milliseconds; when the key is missing it reads as
     * -1, meaning never clicked.
     */
    private static final String PREF_KEY_CLICK_TIME = "sp_click_fortune_notification_time";

    private ResidentNotificationModel model;
    private Notification notification;
    private RemoteViews remoteViews;
    /**
     * Set to 0, 1 or 2 by updateShowType and sent as an extra of the content intent; it stays 0
     * until the first refresh.
     */
    private int showType;

    public ResidentNotification(ResidentNotificationModel model) {
        // The views must be built before the notification, because buildNotification returns null
        // without them.
        this.model = model;
        remoteViews = buildRemoteViews();
        notification = buildNotification();
    }

    @Nullable
    private Notification buildNotification() {
        if (remoteViews == null) {
            return null;
        }
        try {
            NotificationCompat.Builder builder = NotificationHelper.createBuilder();
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            // The same RemoteViews object serves as both the collapsed and the expanded layout.
            builder.setCustomBigContentView(remoteViews);
            builder.setContent(remoteViews);
            builder.setAutoCancel(false);
            builder.setShowWhen(true);
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentIntent(buildContentIntent());
            // VISIBILITY_SECRET hides the notification on a secure lock screen.
            builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
            builder.setChannelId(NotificationHelper.CHANNEL_ID);
            // Must run before build() for the silence settings to take effect.
            NotificationHelper.makeSilent(builder);
            return builder.build();
        } catch (Throwable ignore) {
            return null;
        }
    }

    private RemoteViews buildRemoteViews() {
        RemoteViews remoteViews = new RemoteViews(AppInfo.getAppKey(), R.layout.notification_resident);
        try {
            remoteViews.setTextViewText(R.id.resident_notification_solar_time, formatSolarDate());
            // With a null model the lunar text keeps the layout's default.
            if (model != null) {
                remoteViews.setTextViewText(R.id.resident_notification_lunar_time, model.getLunarDate());
            }
        } catch (Throwable ignore) {
        }
        return remoteViews;
    }

    private PendingIntent buildContentIntent() {
        Intent intent = new Intent("action_open_app_calendar2345");
        intent.putExtra("showType", showType);
        intent.setPackage(AppInfo.getAppKey());
        // FLAG_UPDATE_CURRENT with the fixed request code reuses one PendingIntent and replaces
        // its showType extra with the latest value.
        return PendingIntent.getBroadcast(BaseApplication.getContext(), NotificationHelper.NOTIFICATION_ID_RESIDENT, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 更新通知提示类型。
     * 当天有事件优先，其次是运势提醒。
     */
    private String updateShowType(Context context) {
        // Priority order: events today give 2; otherwise a fortune flag on the model gives 1;
        // otherwise 0. Example: one event today with the fortune flag set still gives 2.
        List<EventEntry> eventList = EventManager.getEventsForDay(context, Calendar.getInstance());
        if (eventList != null && eventList.size() > 0) {
            showType = 2;
            return "";
        }
        if (model != null && model.isShowFortune()) {
            showType = 1;
            return "";
        }
        showType = 0;
        return "";
    }

    /**
     * 格式化顶部日期。
     */
    private String formatSolarDate() {
        return new SimpleDateFormat("", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /**
     * 获取当天的宜、忌文案，返回两项数组，缺失时为空串。
     */
    public static String[] getDayLuckTexts(final Context context) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and is passed to LunarCalendar unchanged.
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);

        int lunarMonth = LunarCalendar.getMonthIndex(year, month, date);
        int days = LunarCalendar.getSerialDay(year, month, date);
        // Java's % keeps the sign. Example: days = 100 and lunarMonth = 5 give (5 - 2) % 12 = 3,
        // then 97 % 12 = 1. lunarMonth = 1 gives -1, so the index becomes (days + 1) % 12.
        int daIndex = (days - (lunarMonth - 2) % 12) % 12;
        int xingIndex = days % 60;
        String[] content = HuangliDataManager.queryHuangli(context, daIndex, xingIndex);
        String[] result = new String[]{"", ""};
        if (content != null && content.length >= 2) {
            // The result always has two elements; each dot becomes two spaces, so "a.b" turns into
            // "a  b".
            result[0] = !TextUtils.isEmpty(content[0]) ? content[0].replace(".", "  ") : "";
            result[1] = !TextUtils.isEmpty(content[1]) ? content[1].replace(".", "  ") : "";
        }
        return result;
    }

    private void bindWeatherView(Context context) {
        if (context == null || remoteViews == null || model == null) {
            return;
        }
        remoteViews.setViewVisibility(R.id.resident_notification_weather_view, View.VISIBLE);
        Intent intent = new Intent("action_weather_calendar2345");
        intent.setPackage(AppInfo.getAppKey());
        // This reuses the content intent's request code, but the action differs, so Android keeps
        // it as a separate PendingIntent.
        remoteViews.setOnClickPendingIntent(R.id.resident_notification_weather_view, PendingIntent.getBroadcast(context, NotificationHelper.NOTIFICATION_ID_RESIDENT, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // If the city is missing, the placeholder icon shows with blank text. If a city exists but
        // the temperature range is missing, the placeholder shows with a hint to check the network
        // and date.
        if (TextUtils.isEmpty(model.getCityName()) || TextUtils.isEmpty(model.getTempRange())) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_weather_icon_null);
            if (bitmap != null) {
                remoteViews.setBitmap(R.id.resident_notification_weather_image, "setImageBitmap", bitmap);
            }
            if (TextUtils.isEmpty(model.getCityName())) {
                remoteViews.setTextViewText(R.id.resident_notification_weather_detail, "");
            } else {
                remoteViews.setTextViewText(R.id.resident_notification_weather_detail, "检查网络和日期");
            }
        } else {
            int iconResId = model.getWeatherIcon();
            // An icon id of 0, which is the value when no daily weather was found, falls back to
            // the placeholder.
            if (iconResId <= 0) {
                iconResId = R.drawable.calendar_weather_icon_null;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
            if (bitmap != null) {
                remoteViews.setBitmap(R.id.resident_notification_weather_image, "setImageBitmap", bitmap);
            }
            // Example: a city name, two spaces, then the temperature range.
            remoteViews.setTextViewText(R.id.resident_notification_weather_detail,
                    model.getCityName() + "  " + model.getTempRange());
        }
    }

    /**
     * Synchronized on the instance because refreshes run on io scheduler threads and can overlap.
     */
    private synchronized void refreshViews() {
        if (remoteViews == null || model == null) {
            return;
        }
        Context context = BaseApplication.getContext();
        if (context == null) {
            return;
        }
        try {
            // Rebuilt on each refresh, so the views' actions and bitmaps do not pile up.
            remoteViews = buildRemoteViews();
            // The set calls below change the same RemoteViews object this notification was built
            // with, so they appear when it is posted.
            notification = buildNotification();
            // On the two device families that DeviceUtils checks, the background is made
            // transparent.
            if (DeviceUtils.isHuaweiDevice() || DeviceUtils.isXiaomiDevice()) {
                remoteViews.setInt(R.id.resident_notification_bg_view, "setBackgroundResource", android.R.color.transparent);
            }
            remoteViews.setTextViewText(R.id.resident_notification_solar_time, formatSolarDate());
            remoteViews.setTextViewText(R.id.resident_notification_lunar_time, model.getLunarDate());
            bindWeatherView(context);

            String modelText = model.getYiText();
            String oppositeModel = model.getJiText();
            remoteViews.setTextViewText(R.id.resident_notification_yi_view,
                    TextUtils.isEmpty(modelText) ? "" : modelText);
            remoteViews.setTextViewText(R.id.resident_notification_ji_view,
                    TextUtils.isEmpty(oppositeModel) ? "" : oppositeModel);

            // updateShowType sets showType as a side effect. The content intent is rebuilt
            // afterwards so that its extra carries the new value.
            String guideText = updateShowType(context);
            remoteViews.setTextViewText(R.id.resident_notification_guide_view, guideText);

            notification.contentIntent = buildContentIntent();
        } catch (Throwable ignore) {
        }
    }

    /**
     * 判断是否展示运势提醒：
     * 从未点击过，或上次点击时间不在限定范围内时返回 true。
     */
    public static boolean isNotificationDue(Context context) {
        long localShowTime = SpUtils.getLong(context, PREF_KEY_CLICK_TIME, -1L);
        if (localShowTime == -1L) {
            return true;
        }
        // If a click time exists, the reminder is due only when that time falls outside the
        // current week as judged by CalendarUtils.isInCurrentWeek.
        return !CalendarUtils.isInCurrentWeek(localShowTime, 2);
    }

    /**
     * 记录点击时间并立即刷新常驻通知。
     */
    public static void recordClickAndRefresh(Context context) {
        // The time is stored first so the refresh that follows sees it, and the fortune flag turns
        // false.
        SpUtils.putLong(context, PREF_KEY_CLICK_TIME, System.currentTimeMillis());
        NotificationHelper.updateResidentNotification(context);
    }

    /**
     * 以前台 Service 方式展示常驻通知。
     */
    public void startForegroundNotification(Service service) {
        // If the notification failed to build, nothing is started.
        if (service == null || notification == null) {
            return;
        }
        try {
            // Uses the same id as the posted resident notification, so the foreground notification
            // replaces it rather than adding a second one.
            service.startForeground(NotificationHelper.NOTIFICATION_ID_RESIDENT, notification);
        } catch (Throwable ignore) {
        }
    }

    public void stopForegroundNotification(Service service) {
        if (service == null || notification == null) {
            return;
        }
        try {
            // Passing true also removes the notification.
            service.stopForeground(true);
        } catch (Throwable ignore) {
        }
    }

    public void setModel(ResidentNotificationModel model) {
        // Only replaces the model; the views change on the next refreshAndNotify.
        this.model = model;
    }

    /**
     * 刷新常驻通知。
     */
    public void refreshAndNotify(final Service service, final boolean asForeground) {
        // refreshViews runs on an io thread and posting happens on the main thread; the
        // subscription is not kept.
        Completable.create(emitter -> {
            refreshViews();
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SilentCompletableObserver() {

                    @Override
                    public void onComplete() {
                        // With a null service, the foreground path returns without posting
                        // anything.
                        if (asForeground) {
                            startForegroundNotification(service);
                            return;
                        }
                        try {
                            NotificationManager notificationManager = (NotificationManager) BaseApplication
                                    .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                            if (notificationManager != null) {
                                // Reusing the same id updates the existing notification in place.
                                notificationManager.notify(NotificationHelper.NOTIFICATION_ID_RESIDENT, notification);
                            }
                        } catch (Throwable ignore) {
                        }
                    }

                });
    }
}
