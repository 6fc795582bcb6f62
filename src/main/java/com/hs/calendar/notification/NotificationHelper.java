/*
 * Holds the app's notification helpers: it registers the notification channel, checks whether
 * notifications may be shown, opens the matching system settings page, posts one-off notifications
 * and drives refreshes of the resident notification. updateResidentNotification gathers today's
 * lunar date, the current city's weather, the day's luck texts and the fortune-reminder flag on an
 * io thread into a ResidentNotificationModel. On the main thread it passes that model to
 * startResidentService. That method either sends the model to ResidentService in an Intent or
 * builds a ResidentNotification and posts it directly. Every method reads the application context
 * from BaseApplication, and on API 26+ the posts use CHANNEL_ID, which createChannel registers.
 */
package com.hs.calendar.notification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.hs.calendar.R;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.daemon.DaemonManager;
import com.hs.calendar.data.CityCache;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.database.EmptySingleObserver;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;
import com.hs.calendar.notification.model.ResidentNotificationModel;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.weather.WeatherManager;
import com.rj.base.BaseApplication;
import com.rj.util.log.StatisticReporter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

/**
 * 通知栏统一入口。
 * 负责常驻通知、普通通知和通知栏设置跳转。
 */
public class NotificationHelper {

    public static final String CHANNEL_ID = "calendar2345";
    public static final String CHANNEL_NAME = "天天吉历通知";

    /**
     * Computed once when the class loads; true from API 26 (O) up, and used in both classes to
     * gate channel-only APIs.
     */
    public static final boolean SUPPORTS_CHANNELS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    /**
     * Also used by ResidentNotification as the foreground id and as the PendingIntent request
     * code, so each refresh replaces the previous resident notification instead of adding one.
     */
    public static final int NOTIFICATION_ID_RESIDENT = 10012020;
    public static final int NOTIFICATION_ID_SERVICE = 10022020;
    public static final int NOTIFICATION_ID_ALERT = 10002020;

    /**
     * APP 级别通知是否开启。
     */
    public static boolean isNotificationEnabled() {
        // Returns false instead of throwing when the application context is not yet set, so
        // canShowNotification is false early in startup.
        if (BaseApplication.getContext() == null) {
            return false;
        }
        return NotificationManagerCompat.from(BaseApplication.getContext()).areNotificationsEnabled();
    }

    /**
     * 取消所有通知（APP 内全部 notify 过的 id）。
     */
    public static void cancelAllNotifications() {
        // If the application context is null, the resulting NullPointerException is swallowed and
        // the call does nothing.
        try {
            NotificationManager manager = (NotificationManager)
                BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 取消指定通知。
     */
    public static void cancelNotification(int id) {
        try {
            NotificationManager manager = (NotificationManager)
                BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(id);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 通知 Builder。
     * 兼容 Android 8.0 以下设备。
     */
    public static NotificationCompat.Builder createBuilder() {
        // On O+ the builder is bound to CHANNEL_ID; below O the channel-less constructor is used
        // because channels do not exist there.
        if (SUPPORTS_CHANNELS) {
            return new NotificationCompat.Builder(BaseApplication.getContext(), CHANNEL_ID);
        } else {
            return new NotificationCompat.Builder(BaseApplication.getContext());
        }
    }

    /**
     * 展示常驻通知。
     */
    public static void showResidentNotification(Context context) {
        // Posts a model made by the no-arg constructor without the canShowNotification check that
        // updateResidentNotification applies.
        ResidentNotificationModel model = new ResidentNotificationModel();
        startResidentService(context, model);
    }

    /**
     * 创建通知渠道。
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void createChannel() {
        try {
            // NotificationChannel does not exist below O; @TargetApi only silences lint, so this
            // runtime check is what prevents the crash.
            if (!SUPPORTS_CHANNELS) {
                return;
            }
            NotificationManager manager = (NotificationManager)
                BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            // Calling this again with the same id is harmless, and Android keeps an importance the
            // user has already changed.
            NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            );
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            manager.createNotificationChannel(channel);
        } catch (Throwable ignore) {
        }
    }

    /**
     * 通知渠道是否开启。
     * 低版本默认开启。
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static boolean isChannelEnabled() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return false;
        }
        if (SUPPORTS_CHANNELS) {
            try {
                NotificationManager manager = (NotificationManager)
                    BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // If the channel does not exist yet, or any exception occurs (including a null
                // manager), the result is true, so only an explicit IMPORTANCE_NONE counts as
                // disabled.
                NotificationChannel channel = manager.getNotificationChannel(CHANNEL_ID);
                if (channel == null) {
                    return true;
                }
                return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            } catch (Exception e) {
                return true;
            }
        }
        return true;
    }

    /**
     * 通知整体是否可用。
     * 包括 APP 级通知开关和 Android 8.0+ 通道开关。
     */
    public static boolean canShowNotification() {
        // Example: the app-level switch is on but the user set the channel to none, so the result
        // is false.
        return isNotificationEnabled() && isChannelEnabled();
    }

    /**
     * 跳转到通知栏设置页。
     * 跳转失败时降级处理。
     */
    public static void openNotificationSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (SUPPORTS_CHANNELS) {
            if (isNotificationEnabled()) {
                // APP 通知开关已开，跳到通道设置
                intent.setAction(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, CHANNEL_ID);
            } else {
                // APP 通知开关关闭，先跳到应用通知总开关
                intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            }
        } else {
            // Below O there is no notification settings action, so this opens the app details page
            // addressed by a package: URI.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        try {
            // Some systems lack the requested settings activity, so startActivity can throw, which
            // leads to the fallback.
            context.startActivity(intent);
        } catch (Exception e) {
            // 启动失败时的降级处理
            FileUtils.openSettingsFallback(context);
        }
    }

    /**
     * 让自定义构造的常驻通知保持安静：关闭震动和声音。
     * 必须在 build() 之前调用。
     */
    public static void makeSilent(NotificationCompat.Builder builder) {
        if (builder == null) {
            return;
        }
        try {
            // 关闭震动和声音
            builder.setVibrate(null);
            builder.setSound(null);
            if (SUPPORTS_CHANNELS) {
                // Android O+ 放入静默分组，仅摘要提醒
                builder.setGroup("silent");
                builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
            }
        } catch (Throwable ignore) {
        }
    }

    private static void startResidentService(Context context, @NonNull ResidentNotificationModel model) {
        if (context == null || model == null) {
            return;
        }
        // Nothing is posted while storage is restricted.
        if (FileUtils.isStorageRestricted()) {
            return;
        }
        // 守护开启时交给常驻服务展示，否则直接发出通知
        if (DaemonManager.daemonEnabled) {
            Intent intent = new Intent(context, ResidentService.class);
            intent.putExtra("key_resident_notification_model", model);
            FileUtils.startServiceSafely(context, intent);
        } else {
            ResidentNotification notification = new ResidentNotification(model);
            notification.refreshAndNotify(null, false);
        }
    }

    /**
     * 通用通知入口：显示自定义标题/内容/大图。
     */
    public static void showNotification(
        int notificationId, Bitmap bitmap, String title, String content,
        PendingIntent pendingIntent) {
        // A null content intent means nothing is shown at all.
        if (pendingIntent == null) {
            return;
        }
        try {
            NotificationCompat.Builder builder = createBuilder();
            builder.setSmallIcon(com.hs.calendar.R.mipmap.ic_launcher);
            // A recycled bitmap is skipped because drawing it would throw.
            if (bitmap != null && !bitmap.isRecycled()) {
                builder.setLargeIcon(bitmap);
            }
            if (!TextUtils.isEmpty(title)) {
                builder.setContentTitle(title);
            }
            if (!TextUtils.isEmpty(content)) {
                builder.setContentText(content);
            }
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            // These defaults apply below O; on O+ the channel's settings decide sound, vibration
            // and lights.
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND
                | NotificationCompat.DEFAULT_VIBRATE
                | NotificationCompat.DEFAULT_LIGHTS);
            Intent intent = new Intent("action_notification_delete_calendar2345");
            // Using notificationId as the request code together with FLAG_CANCEL_CURRENT gives
            // each id its own delete PendingIntent, and a repost with the same id replaces the old
            // one.
            builder.setDeleteIntent(PendingIntent.getBroadcast(
                BaseApplication.getContext(),
                notificationId,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT));
            // Below O the channel id is ignored.
            builder.setChannelId(CHANNEL_ID);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            NotificationManager manager = (NotificationManager)
                BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(notificationId, builder.build());
                StatisticReporter.reportEvent("");
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 刷新常驻通知信息（最新农历、运势提醒、天气）。
     */
    @SuppressLint("CheckResult")
    public static void updateResidentNotification(final Context context) {
        // Returns without refreshing if there is no context, notifications are disabled at app or
        // channel level, or storage is restricted.
        if (context == null || !canShowNotification() || FileUtils.isStorageRestricted()) {
            return;
        }
        // The data lookups run on Schedulers.io(). The result is delivered on the main thread, and
        // the subscription is not kept, hence the CheckResult suppression.
        Single.<ResidentNotificationModel>create(emitter -> {
            boolean hoverFlag;
            // The flag is true only when the user has week fortune data and the reminder has not
            // been clicked within the period that isNotificationDue checks.
            hoverFlag = FortuneDataManager.loadWeekPage(UserInfoManager.getUserInfo(context)) != null
                && ResidentNotification.isNotificationDue(context);
            // Despite its name, this holds a lunar-formatted string converted from today's date.
            String solarDate = LunarCalendar.formatLunarDateString(LunarConverter.getLunarDate(Calendar.getInstance()));
            String cityShortName = null;
            int weatherIcon = 0;
            String temperature = null;
            // With no current city, the city name and temperature stay null and the icon stays 0,
            // so ResidentNotification shows its placeholder icon.
            CommonCity city = CityPrefs.getCurrentCity(context);
            if (city != null) {
                cityShortName = CityCache.getShortCityName(context, city.getCityZh(), city.getCityId());
                WeatherDetailEntity.DailyWeather dailyWeather = WeatherManager.INSTANCE.findDailyWeather(
                    city, CalendarUtils.toDateInt(Calendar.getInstance()));
                if (dailyWeather != null) {
                    weatherIcon = WeatherManager.INSTANCE.getDailyWeatherIconId(dailyWeather, 4);
                    temperature = dailyWeather.getTempRange();
                }
            }
            String mode = null;
            String opposite = null;
            String[] dayLuckTexts = ResidentNotification.getDayLuckTexts(context);
            // getDayLuckTexts always returns two elements, so this check passes, though either
            // text may be empty.
            if (dayLuckTexts.length == 2) {
                mode = dayLuckTexts[0];
                opposite = dayLuckTexts[1];
            }
            ResidentNotificationModel model = new ResidentNotificationModel(
                cityShortName,
                weatherIcon,
                temperature,
                solarDate,
                mode,
                opposite,
                hoverFlag);
            emitter.onSuccess(model);
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new EmptySingleObserver<ResidentNotificationModel>() {
                @Override
                public void onSuccess(ResidentNotificationModel model) {
                    startResidentService(context, model);
                }
            });
    }

}
