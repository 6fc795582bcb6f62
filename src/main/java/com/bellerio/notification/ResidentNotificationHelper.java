/*
 * Builds, posts and cancels the app's notifications, all on one channel whose ID is held in a
 * constant. refreshResidentNotification drives the persistent notification. It gathers the lunar
 * date, city weather, almanac texts and festival data on an IO thread, then on the main thread
 * passes a ResidentNotificationModel to updateResidentNotification. That method creates one shared
 * ResidentNotification on first use and only swaps its model afterwards. Other helpers post
 * one-off message notifications, check whether notifications and the channel are enabled, open
 * system settings, and infer whether the system's notification text is light by inflating a test
 * notification layout.
 */
package com.bellerio.notification;

import com.hs.calendar.notification.ResidentNotification;

import android.annotation.SuppressLint;
import android.app.Notification;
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bellerio.R;
import com.hs.calendar.bean.CommonCity;
import com.bellerio.data.CityNameResolver;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.database.entity.FestivalEntity;
import com.bellerio.database.ResultObserver;
import com.bellerio.festival.FestivalHelper;
import com.bellerio.home.CacheStore;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;
import com.hs.calendar.notification.model.ResidentNotificationModel;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.bellerio.utils.ListUtils;
import com.bellerio.weather.WeatherHelper;
import com.rj.base.BaseApplication;
import com.rj.util.RjUtilConfig;
import com.rj.util.statistic.StatisticHelper;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class ResidentNotificationHelper {

    /**
     * The single channel ID used to build notifications, create the channel, check its importance
     * and open its settings page. All of these must use this same value.
     */
    private final static String PRODUCTION_CHANNEL_ID_HS = "calendar_hs";

    public static final int RESIDENT_NOTIFICATION_ID = 10002020;
    /**
     * Request code for the open-app broadcast PendingIntent built in createOpenAppIntent.
     */
    public static final int OPEN_APP_REQUEST_CODE = 10012020;
    public static final int CALENDAR_NOTIFICATION_ID = 10022020;

    /**
     * Evaluated once when the class loads. Oreo introduced notification channels and the
     * channel-aware builder constructor.
     */
    public final static boolean isOreoOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    public final static boolean isBelowNougat = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

    /**
     * Together with residentNotification this forms a create-once pair. Both are set on the first
     * updateResidentNotification call, and the instance is reused after that.
     */
    private static boolean residentStarted = false;

    private static ResidentNotification residentNotification;


    /**
     * Text counts as light when the default text color is at least distance 180 from black. For
     * example, white text is about 441.7 from black, so it counts as light.
     */
    public static boolean isTextColorLight() {
        return !isColorSimilar(Color.BLACK, getDefaultTextColor(BaseApplication.getAppContext()));
    }

    /**
     * Builds a notification that is never posted, takes the layout ID of its content view and
     * inflates that layout to read the color the system would use. If the builder left contentView
     * null, Notification.Builder.recoverBuilder regenerates the view to get the ID. The title view
     * is checked first; a layout without android.R.id.title falls back to scanning every TextView.
     */
    public static int getDefaultTextColor(Context context) {
        NotificationCompat.Builder builder = createBuilder();
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setContentTitle("test");
        builder.setContentText("test");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The decorated style is applied only from Nougat on, so on those versions the
            // measured layout is the decorated one.
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        }
        builder.setAutoCancel(false);
        builder.setShowWhen(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(createOpenAppIntent());
        builder.setChannelId(PRODUCTION_CHANNEL_ID_HS);
        Notification notification = builder.build();
        int id = (notification.contentView != null ? notification.contentView
                : Notification.Builder.recoverBuilder(context, notification).createContentView()).getLayoutId();
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(id, null, false);

        if (contentView.findViewById(android.R.id.title) != null) {
            return ((TextView) contentView.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        //兼容非系统通知栏的情况
        return findTextColor(contentView);
    }

    /**
     * Returns false instead of throwing before the application context exists. Otherwise it
     * reports the app-wide setting, not the channel's.
     */
    public static boolean areNotificationsEnabled2() {
        if (BaseApplication.getAppContext() == null) return false;
        return NotificationManagerCompat.from(BaseApplication.getAppContext()).areNotificationsEnabled();
    }


    /**
     * Any failure, including a missing context, is swallowed, so callers can cancel without
     * checks.
     */
    public static void cancelAllNotifications() {
        try {
            NotificationManager notificationManager = (NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Throwable ignored) {

        }
    }


    /**
     * Same silent failure handling as cancelAllNotifications, for a single ID such as
     * RESIDENT_NOTIFICATION_ID.
     */
    public static void cancelNotification(int id) {
        try {
            NotificationManager notificationManager = (NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(id);
            }
        } catch (Throwable ignored) {

        }
    }


    /**
     * Posts or refreshes the persistent notification with a default-constructed model, before any
     * real data is gathered.
     */
    public static void showResidentNotification(Context context) {
        updateResidentNotification(context, new ResidentNotificationModel());

    }



    /**
     * Returns at once below Oreo, which has no channels. The platform allows creating a channel
     * whose ID already exists and keeps any importance the user changed, so repeated calls do no
     * harm.
     */
    public static void createDefaultChannel() {
        try {
            if (!isOreoOrLater) {
                return;
            }
            NotificationManager notificationManager = (NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }

            NotificationChannel channel = new NotificationChannel(PRODUCTION_CHANNEL_ID_HS,
                    "太白万年历通知",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(channel);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Clears vibration and sound on the builder; a null builder is ignored. On Oreo and later it
     * also puts the notification in a group with summary-only alerting, so as a group child it
     * does not alert.
     */
    public static void makeSilent(NotificationCompat.Builder builder) {
        if (builder == null) {
            return;
        }
        try {
            builder.setVibrate(null);
            builder.setSound(null);
            if (isOreoOrLater) {
                builder.setGroup("silent");
                builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Both the app-wide setting and the channel's importance must allow notifications.
     */
    public static boolean canShowResidentNotification() {
        return areNotificationsEnabled2() && isChannelEnabled();
    }


    /**
     * Returns false only when there is no context or the channel exists with importance NONE. A
     * channel not yet created, a pre-Oreo device or any lookup error all count as enabled.
     */
    public static boolean isChannelEnabled() {
        Context context = BaseApplication.getAppContext();
        if (context == null) return false;
        if (isOreoOrLater) {
            try {
                NotificationManager manager = (NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = manager.getNotificationChannel(PRODUCTION_CHANNEL_ID_HS);
                if (channel == null) return true;
                return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            } catch (Exception e) {
                return true;
            }
        }
        return true;
    }


    /**
     * On Oreo and later the builder is bound to the shared channel; earlier versions use the
     * constructor without a channel.
     */
    public static NotificationCompat.Builder createBuilder() {
        if (isOreoOrLater) {
            return new NotificationCompat.Builder(BaseApplication.getAppContext(), PRODUCTION_CHANNEL_ID_HS);
        }
        return new NotificationCompat.Builder(BaseApplication.getAppContext());
    }

    /**
     * Does nothing when the global switch is off. The first call creates the channel and the
     * shared ResidentNotification; later calls only replace the model.
     */
    private static void updateResidentNotification(Context context,@NonNull ResidentNotificationModel model) {
        if (context == null || model == null || !RjUtilConfig.Switches.isEnabled()) {
            return;
        }
        if (!residentStarted) {
            createDefaultChannel();
            residentNotification = new ResidentNotification(model);
            residentNotification.refreshAndNotify(null, false);
            residentStarted = true;
        } else {
            residentNotification.setModel(model);
            residentNotification.refreshAndNotify(null, false);
        }
    }


    /**
     * Targets the open-app action that NotificationReceiver handles, limited to one package by
     * setPackage. FLAG_UPDATE_CURRENT reuses any existing PendingIntent with this request code
     * instead of making a new one.
     */
    private static PendingIntent createOpenAppIntent() {
        Intent launchIntent = new Intent("action_open_app_calendar2345");
        launchIntent.setPackage("com.hs.calendar");

        return PendingIntent.getBroadcast(BaseApplication.getAppContext(), OPEN_APP_REQUEST_CODE, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * 是否类似
     */
    private static boolean isColorSimilar(int color1, int color2) {
        // Alpha is forced to opaque and only the red, green and blue channels are compared, so
        // transparency never changes the result.
        color1 |= 0xFF000000;
        color2 |= 0xFF000000;
        int r1 = Color.red(color1);
        int g1 = Color.green(color1);
        int b1 = Color.blue(color1);
        int r2 = Color.red(color2);
        int g2 = Color.green(color2);
        int b2 = Color.blue(color2);

        int dx = r1 - r2;
        int dy = g1 - g2;
        int dz = b1 - b2;

        // A Euclidean RGB distance under 180 counts as similar. For example, gray 0x606060 against
        // black gives sqrt(3 × 96²) ≈ 166.3, which is similar, while 0x808080 gives about 221.7,
        // which is not.
        return Math.sqrt((double) (dx * dx + dy * dy + dz * dz)) < 180;
    }


    /**
     * A null context is ignored. FLAG_ACTIVITY_NEW_TASK lets the settings screen start from a
     * context that is not an activity.
     */
    public static void openNotificationSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (ResidentNotificationHelper.isOreoOrLater) {
            // Creates the channel, or leaves it unchanged if it exists, before opening its
            // settings page, so the page has a channel to show. When app notifications are off,
            // the app-level notification page opens instead.
            NotificationChannel channel = new NotificationChannel(ResidentNotificationHelper.PRODUCTION_CHANNEL_ID_HS,
                    "太白万年历通知",
                    NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);

            if (ResidentNotificationHelper.areNotificationsEnabled2()) {
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            }
        } else {
            // Before Oreo the app details screen opens. The extra names are given as raw strings,
            // and the package URI identifies the app.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }

        // If starting the activity throws, FileUtils.openSettingsFallback is used instead.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            FileUtils.openSettingsFallback(context);
        }
    }


    /**
     * 非系统通知栏时需要查找文字颜色
     */
    private static int findTextColor(ViewGroup rootView) {
        // Walks the view tree breadth-first, using the list as a queue: nested groups are
        // appended, and each TextView whose color is not pure white overwrites the result. The
        // result is the color of the last such TextView in breadth-first order, or 0 when there is
        // none. isColorSimilar treats 0 as black, so isTextColorLight then reports dark text.
        int resultColor = 0;
        LinkedList<ViewGroup> list = new LinkedList<>();
        list.add(rootView);
        while (list.size() > 0){
            ViewGroup viewGroup = list.getFirst();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    list.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    if(((TextView) viewGroup.getChildAt(i)).getCurrentTextColor() != Color.WHITE){
                        resultColor = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
                    }

                }
            }
            // The group just scanned is always the head, so removing it advances the queue. The
            // loop ends once every group has been visited.
            list.remove(viewGroup);
        }
        return resultColor;
    }

    /**
     * Uses only the first non-null entity: its name when non-empty and at most five characters,
     * otherwise its short name. For example, a six-character name gives the short name. An empty
     * list, or one holding only nulls, yields an empty string.
     */
    private static String buildFestivalText(List<FestivalEntity> festivalEntities) {
        StringBuilder festivalText = new StringBuilder();

        if (ListUtils.sizeOf(festivalEntities) > 0) {

            for (int i = 0; i < festivalEntities.size(); i++) {
                FestivalEntity festivalEntity = festivalEntities.get(i);
                if (festivalEntity != null) {
                    festivalText.append((!TextUtils.isEmpty(festivalEntity.getName()) && festivalEntity.getName().length() <= 5) ? festivalEntity.getName() : festivalEntity.getShortName());
                    break;
                }
            }
        }
        return festivalText.toString();
    }

    /**
     * Posts a one-off, auto-cancelling message notification at top priority with default sound,
     * vibration and lights. It returns without posting when pendingIntent is null, and skips a
     * recycled large icon and any empty title or text. Any exception is swallowed, so a failure
     * shows nothing and reports nothing.
     */
    public static void showNotification(final int notificationId, Bitmap largeIcon, String title, String content, PendingIntent pendingIntent) {
        if (pendingIntent == null) return;
        try {
            NotificationCompat.Builder builder = ResidentNotificationHelper.createBuilder();
            builder.setSmallIcon(R.mipmap.ic_launcher);
            if (largeIcon != null && !largeIcon.isRecycled())
                builder.setLargeIcon(largeIcon);
            if (!TextUtils.isEmpty(title))
                builder.setContentTitle(title);
            if (!TextUtils.isEmpty(content))
                builder.setContentText(content);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND);

            // The dismiss broadcast uses the notification ID as its request code, so each ID gets
            // its own PendingIntent. FLAG_CANCEL_CURRENT replaces any earlier one for that ID.
            PendingIntent pintDelete = PendingIntent.getBroadcast(BaseApplication.getAppContext(), notificationId,
                    new Intent("action_notification_delete_calendar2345"), PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setDeleteIntent(pintDelete);
            builder.setChannelId(PRODUCTION_CHANNEL_ID_HS);
            builder.setPriority(Notification.PRIORITY_MAX);
            Notification notification = builder.build();

            NotificationManager notificationManager = (NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(notificationId, notification);
                // The shown event is reported only after notify has been called.
                StatisticHelper.reportEvent("通知栏消息-展示");
            }
        } catch (Throwable e) {
        }
    }

    @SuppressLint("CheckResult")
    public static void refreshResidentNotification(Context context) {
        if (context == null) {
            return;
        }

        if(!canShowResidentNotification()) return;
        if (!RjUtilConfig.Switches.isEnabled()) return;

        Single.create((SingleOnSubscribe<ResidentNotificationModel>) emitter -> {
            String lunar = LunarCalendar.formatLunarDateString(LunarConverter.getLunarDate(Calendar.getInstance()));

            int weatherIcon = 0;
            String tempRange = null;
            String dayTemp = null;
            String cityZh = null;
            int weatherFlag = -1;
            // Without a current city, the city name and temperature range stay null and the icon
            // stays 0.
            CommonCity currentCity = CityPrefs.getCurrentCity(context);
            if (currentCity != null) {
                cityZh = CityNameResolver.getDisplayName(context, currentCity.getCityZh(), currentCity.getCityId());

                // Today's forecast is looked up by the date converted to an integer by
                // CalendarUtils.toDateInt.
                WeatherDetailEntity.DailyWeather dailyWeather = WeatherHelper.INSTANCE.findDailyWeather(currentCity, CalendarUtils.toDateInt(Calendar.getInstance()));
                if (dailyWeather != null) {
                    tempRange = dailyWeather.getTempRange();
                    dayTemp = dailyWeather.getDayTemp();
                }

                // Cached current conditions, when present, replace the forecast's day temperature
                // and supply the icon. Without them the icon stays 0.
                WeatherDetailEntity.WeatherInfo weatherInfo = CacheStore.getCache(currentCity.getWeatherKey(),
                        WeatherDetailEntity.WeatherInfo.class);
                if (weatherInfo != null && weatherInfo.getNow() != null) {
                    WeatherDetailEntity.Weather weather = weatherInfo.getNow();
                    dayTemp = weather.getTemp();
                    weatherIcon = WeatherHelper.INSTANCE.getIconResource(weather.getWeatherIcon(), 1);
                }

                WeatherDetailEntity.WeatherInfo weatherInfo1 = WeatherHelper.INSTANCE.getWeatherInfo(currentCity);
                if (weatherInfo1 != null && weatherInfo1.getWeather() != null) {
                    weatherFlag = 1;
                }
            }

            // Yi and ji are taken only when exactly two texts come back; any other length leaves
            // both null.
            String[] almanac = ResidentNotification.getDayLuckTexts(context);
            String yi = null, ji = null;
            if (almanac.length == 2) {
                yi = almanac[0];
                ji = almanac[1];
            }

            // These final copies are needed because the anonymous observer below can capture only
            // effectively final locals, and the originals are reassigned above.
            final int fWeatherIcon = weatherIcon;
            final String fTempRange = tempRange;
            final String fDayTemp = dayTemp;
            final int fWeatherFlag = weatherFlag;
            final String fCityZh = cityZh;
            final String fLunar = lunar;
            final String fYi = yi;
            final String fJi = ji;

            //获取节日
            FestivalHelper.queryFestivals(Calendar.getInstance(), new ResultObserver<List<FestivalEntity>>() {
                @Override
                public void onSuccess(List<FestivalEntity> festivalEntities) {
                    if (ListUtils.sizeOf(festivalEntities) == 0) {
                        emitter.onSuccess(new ResidentNotificationModel(fCityZh,
                                fWeatherIcon, fTempRange, fLunar,
                                fYi, fJi, false));
                    } else {
                        String festivalText = buildFestivalText(festivalEntities);
                        emitter.onSuccess(new ResidentNotificationModel(fCityZh,
                                fWeatherIcon, fTempRange, fLunar,
                                fYi, fJi, false));
                    }
                }
            });
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new ResultObserver<ResidentNotificationModel>() {
                    @Override
                    public void onSuccess(ResidentNotificationModel model) {
                        // Runs on the main thread because of observeOn, and this is where the
                        // shared notification state is updated.
                        updateResidentNotification(context, model);
                    }
                });
    }
}
