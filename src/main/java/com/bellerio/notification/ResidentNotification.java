/*
 * Shows a persistent calendar notification with today's solar and lunar date, festival, weather
 * and yi/ji lists, all taken from a ResidentNotificationModel. A collapsed view (contentView) and
 * an expanded view (bigView) are filled side by side and passed to a NotificationCompat builder.
 * Callers construct the object with a model, may swap the model with setModel, then call
 * updateAsync: it rebuilds and fills the views on an IO thread and posts on the main thread. Both
 * steps lock the same instance. Below Nougat, other layouts are used and text colours are set by
 * hand from nightMode. The static getDayAlmanac works out the day's yi/ji lists without touching
 * any instance state.
 */
package com.bellerio.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bellerio.R;
import com.bellerio.huang.AlmanacHelper;
import com.bellerio.lunar.LunarCalendar;
import com.bellerio.notification.model.ResidentNotificationModel;
import com.bellerio.utils.CompletableObserverAdapter;
import com.bellerio.utils.RomUtils;
import com.rj.base.BaseApplication;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Rebuilds its RemoteViews pair and Notification on each refresh and re-posts it under id
 * 10012020, so each refresh replaces the shown notification rather than adding another.
 */
public class ResidentNotification {
    /**
     * Expanded layout. It is replaced by a fresh one on every refresh, so no click or text action
     * from an earlier refresh carries over.
     */
    private RemoteViews bigView;

    /**
     * Collapsed layout. It is recreated alongside bigView and gets the weather, fifteen-day
     * weather and yi/ji click targets.
     */
    private RemoteViews contentView;

    /**
     * Last built notification. It is null when building failed, and showNotification then does
     * nothing.
     */
    private Notification notification;

    /**
     * Source of every displayed value. It is read only during refreshViews and createBigView, so a
     * replaced model shows up on the next refresh.
     */
    private ResidentNotificationModel model;

    /**
     * True when ResidentNotificationHelper reports light text, which selects white instead of dark
     * grey. The colour is applied only below Nougat.
     */
    private boolean nightMode;

    private int defaultTextColor = Color.parseColor("#333333");

    private int alternateTextColor = Color.WHITE;

    /**
     * The model is stored before createBigView runs, because createBigView reads the lunar date
     * from it. nightMode is read after the first build, so it first affects text colours on the
     * next refresh. If the helper throws, nightMode stays false and text is dark.
     */
    public ResidentNotification(ResidentNotificationModel model) {
        this.model = model;

        bigView = createBigView();
        if (ResidentNotificationHelper.isBelowNougat) {
            contentView = new RemoteViews("com.hs.calendar", R.layout.notification_resident_default_os_version_lower_than_seven);
        } else {
            contentView = new RemoteViews("com.hs.calendar", R.layout.notification_resident_default);
        }
        notification = buildNotification();
        try {
            nightMode = ResidentNotificationHelper.isTextColorLight();
        } catch (Exception e) {

        }
    }

    /**
     * Sets the festival text on bigView only. A null or empty festival writes an empty string, so
     * text left from a previous refresh is cleared.
     */
    private void updateFestival() {
        String content = model.getFestival();
        if (ResidentNotificationHelper.isBelowNougat) {
            int currentTextColor = nightMode ? alternateTextColor : defaultTextColor;
            bigView.setTextColor(R.id.resident_notification_festival, currentTextColor);
        }
        if (!TextUtils.isEmpty(content)) {
            bigView.setTextViewText(R.id.resident_notification_festival, content);
        } else {
            bigView.setTextViewText(R.id.resident_notification_festival, "");
        }
    }

    /**
     * Binds tap broadcasts for the fifteen-day weather, yi/ji, jiri and today-fortune areas. Each
     * broadcast is limited to the app's own package.
     */
    private void bindClickIntents(Context context) {
        Intent weatherDetailIntent;
        PendingIntent weatherDetailPendingIntent;

        weatherDetailIntent = new Intent("action_15days_weather_calendar2345");
        weatherDetailIntent.setPackage("com.hs.calendar");
        weatherDetailIntent.putExtra("fifteenDaysWeather", model.getFifteenDaysWeather());
        // All the broadcasts share request code 10012020 but differ by action, so Android keeps
        // them as separate PendingIntents. FLAG_UPDATE_CURRENT replaces the fifteen-day extra with
        // the current model value on every bind.
        weatherDetailPendingIntent = PendingIntent.getBroadcast(context, 10012020, weatherDetailIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        bigView.setOnClickPendingIntent(R.id.resident_notification_15days_weather, weatherDetailPendingIntent);
        contentView.setOnClickPendingIntent(R.id.resident_notification_15days_weather, weatherDetailPendingIntent);

        Intent todayYiJiIntent = new Intent("action_today_yiji_calendar2345");
        todayYiJiIntent.setPackage("com.hs.calendar");
        PendingIntent todayYiJiPendingIntent = PendingIntent.getBroadcast(context, 10012020, todayYiJiIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        bigView.setOnClickPendingIntent(R.id.resident_notification_yiji, todayYiJiPendingIntent);
        contentView.setOnClickPendingIntent(R.id.resident_notification_yiji, todayYiJiPendingIntent);

        //jiri
        Intent jiriIntent = new Intent("action_jiri_calendar2345");
        jiriIntent.setPackage("com.hs.calendar");
        PendingIntent jiriPendingIntent = PendingIntent.getBroadcast(context, 10012020, jiriIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The jiri and today-fortune handlers are attached only to bigView; the collapsed view
        // gets no handler for them.
        bigView.setOnClickPendingIntent(R.id.resident_notification_jiri, jiriPendingIntent);

        //today fortune
        Intent todayFortuneIntent = new Intent("action_today_fortune_calendar2345");
        todayFortuneIntent.setPackage("com.hs.calendar");
        PendingIntent todayFortunePendingIntent = PendingIntent.getBroadcast(context, 10012020, todayFortuneIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        bigView.setOnClickPendingIntent(R.id.resident_notification_today_fortune, todayFortunePendingIntent);
    }

    /**
     * Returns null if either view is missing or if anything in building throws. On Nougat and
     * above, DecoratedCustomViewStyle places the custom views inside the system header; below
     * Nougat they are set directly. On Android 8 and later, the "calendar_hs" channel must already
     * exist for the post to appear.
     */
    @Nullable
    private Notification buildNotification() {
        if (bigView == null || contentView == null) {
            return null;
        }
        try {
            NotificationCompat.Builder builder = ResidentNotificationHelper.createBuilder();
            builder.setPriority(NotificationCompat.PRIORITY_MAX);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            }
            builder.setCustomBigContentView(bigView);
            builder.setContent(contentView);
            builder.setAutoCancel(false);
            builder.setShowWhen(true);
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentIntent(createOpenAppIntent());
            builder.setChannelId("calendar_hs");
            ResidentNotificationHelper.makeSilent(builder);
            return builder.build();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Picks the expanded layout by OS version and fills in the solar date, plus the lunar date
     * when a model is present. A failure while filling is swallowed and the partly filled view is
     * still returned, so the result is never null.
     */
    private RemoteViews createBigView() {
        RemoteViews view;

        if (ResidentNotificationHelper.isBelowNougat) {
            view = new RemoteViews("com.hs.calendar", R.layout.notification_resident_os_version_lower_than_seven);
        } else {
            view = new RemoteViews("com.hs.calendar", R.layout.notification_resident);
        }

        try {
            view.setTextViewText(R.id.resident_notification_solar_time, formatSolarDate());
            if (model != null) {
                view.setTextViewText(R.id.resident_notification_lunar_time, model.getLunarDate());
            }
        } catch (Throwable throwable) {

        }
        return view;
    }

    /**
     * Month and day are not zero-padded: on 5 March the result is "3月5日". It uses the device's
     * current time and default locale.
     */
    private String formatSolarDate() {
        return new SimpleDateFormat("M月d日", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /**
     * Tapping the notification body sends the open-app broadcast rather than starting an activity
     * directly. It uses the application context, so it needs no caller context.
     */
    private PendingIntent createOpenAppIntent() {
        Intent openAppIntent = new Intent("action_open_app_calendar2345");
        openAppIntent.setPackage("com.hs.calendar");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                BaseApplication.getContext(),
                10012020,
                openAppIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        return pendingIntent;
    }

    /**
     * Today's year, zero-based Calendar.MONTH and day are passed unchanged to LunarCalendar to get
     * the two indices. The result always has two entries: yi first, then ji.
     */
    public static String[] getDayAlmanac(Context context) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int lunarYear = LunarCalendar.getYearIndex(year, month, day);
        int iLunarYear = LunarCalendar.getDayIndex(year, month, day);
        // earthly branch and sexagenary cycle index of the day
        int dz = (iLunarYear - (lunarYear - 2) % 12) % 12;
        int gz = iLunarYear % 60;
        String[] result = AlmanacHelper.getYiJi(context, dz, gz);

        // A null or too-short almanac result falls back to "无" for both entries.
        if (result == null || result.length < 2) {
            String[] def = new String[]{"无", "无"};
            return def;
        }
        // Each "." separator becomes two spaces, so "a.b" turns into "a  b". A null or empty entry
        // becomes "无".
        String yi = TextUtils.isEmpty(result[0]) ? "无" : result[0].replace(".", "  ");
        String ji = TextUtils.isEmpty(result[1]) ? "无" : result[1].replace(".", "  ");
        return new String[]{yi, ji};
    }

    /**
     * Returns with nothing changed if the context, either view or the model is null. Otherwise the
     * weather area is always made visible and tappable.
     */
    private void updateWeatherViews(Context context) {
        if (context == null) {
            return;
        }
        if (bigView == null || contentView == null || model == null) {
            return;
        }
        bigView.setViewVisibility(R.id.resident_notification_weather_view, View.VISIBLE);
        contentView.setViewVisibility(R.id.resident_notification_weather_view, View.VISIBLE);
        Intent weatherIntent = new Intent("action_weather_calendar2345");
        weatherIntent.setPackage("com.hs.calendar");
        PendingIntent weatherWeatherPendingIntent = PendingIntent.getBroadcast(context, 10012020, weatherIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        bigView.setOnClickPendingIntent(R.id.resident_notification_weather_view, weatherWeatherPendingIntent);
        contentView.setOnClickPendingIntent(R.id.resident_notification_weather_view, weatherWeatherPendingIntent);
        // Below Nougat, all four weather text views in both layouts take the nightMode colour
        // before their content is chosen.
        if (ResidentNotificationHelper.isBelowNougat) {
            int currentTextColor = nightMode ? alternateTextColor : defaultTextColor;
            bigView.setTextColor(R.id.resident_notification_no_weather_data, currentTextColor);
            bigView.setTextColor(R.id.resident_notification_current_temperature, currentTextColor);
            bigView.setTextColor(R.id.resident_notification_location, currentTextColor);
            bigView.setTextColor(R.id.resident_notification_temperature_range, currentTextColor);

            contentView.setTextColor(R.id.resident_notification_no_weather_data, currentTextColor);
            contentView.setTextColor(R.id.resident_notification_current_temperature, currentTextColor);
            contentView.setTextColor(R.id.resident_notification_location, currentTextColor);
            contentView.setTextColor(R.id.resident_notification_temperature_range, currentTextColor);
        }
        // Any one missing field (city, range or current temperature) switches both layouts to the
        // placeholder state. The current temperature becomes INVISIBLE, which keeps its space,
        // while location and range become GONE.
        if (TextUtils.isEmpty(model.getCity()) || TextUtils.isEmpty(model.getTemperatureRange()) || TextUtils.isEmpty(model.getTemperature())) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_weather_list_icon_null);
            if (bitmap != null) {
                bigView.setBitmap(R.id.resident_notification_weather_image, "setImageBitmap", bitmap);
                contentView.setBitmap(R.id.resident_notification_weather_image, "setImageBitmap", bitmap);
            }
            bigView.setViewVisibility(R.id.resident_notification_no_weather_data, View.VISIBLE);
            bigView.setViewVisibility(R.id.resident_notification_current_temperature, View.INVISIBLE);
            bigView.setViewVisibility(R.id.resident_notification_location, View.GONE);
            bigView.setViewVisibility(R.id.resident_notification_temperature_range, View.GONE);

            contentView.setViewVisibility(R.id.resident_notification_no_weather_data, View.VISIBLE);
            contentView.setViewVisibility(R.id.resident_notification_current_temperature, View.INVISIBLE);
            contentView.setViewVisibility(R.id.resident_notification_location, View.GONE);
            contentView.setViewVisibility(R.id.resident_notification_temperature_range, View.GONE);
            // A missing city gets the add-city prompt. Otherwise the city is known but weather
            // data is missing, so the network/date hint is shown.
            if (TextUtils.isEmpty(model.getCity())) {
                bigView.setTextViewText(R.id.resident_notification_no_weather_data, "点击添加城市");
                contentView.setTextViewText(R.id.resident_notification_no_weather_data, "点击添加城市");
            } else {
                bigView.setTextViewText(R.id.resident_notification_no_weather_data, "检查网络和日期");
                contentView.setTextViewText(R.id.resident_notification_no_weather_data, "检查网络和日期");
            }
            return;
        }
        bigView.setViewVisibility(R.id.resident_notification_no_weather_data, View.GONE);
        bigView.setViewVisibility(R.id.resident_notification_current_temperature, View.VISIBLE);
        bigView.setViewVisibility(R.id.resident_notification_location, View.VISIBLE);
        bigView.setViewVisibility(R.id.resident_notification_temperature_range, View.VISIBLE);

        contentView.setViewVisibility(R.id.resident_notification_no_weather_data, View.GONE);
        contentView.setViewVisibility(R.id.resident_notification_current_temperature, View.VISIBLE);
        contentView.setViewVisibility(R.id.resident_notification_location, View.VISIBLE);
        contentView.setViewVisibility(R.id.resident_notification_temperature_range, View.VISIBLE);

        // The model's icon id is used only when it is positive; 0 or a negative value falls back
        // to the placeholder icon.
        int weatherIconResource = R.drawable.calendar_weather_list_icon_null;
        int modelIconResource = model.getWeatherIconRes();
        if (modelIconResource > 0) {
            weatherIconResource = modelIconResource;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), weatherIconResource);
        if (bitmap != null) {
            bigView.setBitmap(R.id.resident_notification_weather_image, "setImageBitmap", bitmap);
            contentView.setBitmap(R.id.resident_notification_weather_image, "setImageBitmap", bitmap);
        }
        // A degree sign is appended to the raw temperature, so "23" shows as "23°".
        bigView.setTextViewText(R.id.resident_notification_current_temperature, model.getTemperature() + "°");
        bigView.setTextViewText(R.id.resident_notification_location, model.getCity());
        bigView.setTextViewText(R.id.resident_notification_temperature_range, model.getTemperatureRange());

        contentView.setTextViewText(R.id.resident_notification_current_temperature, model.getTemperature() + "°");
        contentView.setTextViewText(R.id.resident_notification_location, model.getCity());
        contentView.setTextViewText(R.id.resident_notification_temperature_range, model.getTemperatureRange());
    }

    /**
     * Synchronized with the notify block in updateAsync, so a post never sees views or a
     * notification from a half-finished rebuild. It needs a non-null bigView, model and
     * application context. Any Throwable stops the refresh silently, leaving whatever was already
     * applied.
     */
    private synchronized void refreshViews() {
        if (bigView == null || model == null) {
            return;
        }

        Context context = BaseApplication.getContext();
        if (context == null) {
            return;
        }
        try {
            // Fresh RemoteViews each time, because RemoteViews record every set call and reusing
            // them would pile up actions across refreshes.
            bigView = createBigView();
            if (ResidentNotificationHelper.isBelowNougat) {
                contentView = new RemoteViews("com.hs.calendar", R.layout.notification_resident_default_os_version_lower_than_seven);
            } else {
                contentView = new RemoteViews("com.hs.calendar", R.layout.notification_resident_default);
            }
            notification = buildNotification();
            // When RomUtils.isMiui() or isEmui() returns true, the expanded background is made
            // transparent.
            if (RomUtils.isMiui() || RomUtils.isEmui()) {
                bigView.setInt(R.id.resident_notification_bg_view, "setBackgroundResource", android.R.color.transparent);
            }
            // Below Nougat, the date and yi/ji views take the nightMode colour; on newer versions
            // the layout's own colours are kept.
            if (ResidentNotificationHelper.isBelowNougat) {
                int currentTextColor = nightMode ? alternateTextColor : defaultTextColor;
                bigView.setTextColor(R.id.resident_notification_solar_time, currentTextColor);
                bigView.setTextColor(R.id.resident_notification_lunar_time, currentTextColor);
                bigView.setTextColor(R.id.resident_notification_yi_view, currentTextColor);
                bigView.setTextColor(R.id.resident_notification_ji_view, currentTextColor);
            }

            bigView.setTextViewText(R.id.resident_notification_solar_time, formatSolarDate());
            bigView.setTextViewText(R.id.resident_notification_lunar_time, model.getLunarDate());

            // Festival and weather are filled after the dates; the weather step also sets
            // visibility and click targets for both layouts.
            updateFestival();

            updateWeatherViews(context);

            String yi = model.getYi();
            String ji = model.getJi();

            // An empty or null yi/ji value from the model shows as "无".
            bigView.setTextViewText(R.id.resident_notification_yi_view, TextUtils.isEmpty(yi) ? "无" : yi);
            bigView.setTextViewText(R.id.resident_notification_ji_view, TextUtils.isEmpty(ji) ? "无" : ji);
            // Reassigns the body tap target on the built notification, and then binds the per-area
            // click broadcasts on both views.
            notification.contentIntent = createOpenAppIntent();
            bindClickIntents(context);
        } catch (Throwable throwable) {

        }
    }

    /**
     * Posts the current notification under id 10012020 without refreshing it. It does nothing if
     * the last build failed, and swallows errors from the system service.
     */
    public void showNotification() {
        if (notification == null) {
            return;
        }
        try {
            NotificationManager mManager = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (mManager != null) {
                mManager.notify(10012020, notification);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * The refresh runs on an IO thread and the post on the main thread. refreshViews catches its
     * own errors, so the Completable always completes and the post always runs, even after a
     * failed refresh.
     */
    public void updateAsync() {
        Completable.create(
                emitter -> {
                    refreshViews();
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserverAdapter() {
                    @Override
                    public void onComplete() {
                        // Takes the same lock as refreshViews, so a refresh started by another
                        // call cannot replace notification while it is being posted.
                        synchronized (ResidentNotification.this) {
                            try {
                                NotificationManager mManager = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                if (mManager != null) {
                                    mManager.notify(10012020, notification);
                                }
                            } catch (Throwable e) {

                            }
                        }
                    }
                });
    }

    /**
     * Stores the new model only. Nothing is redrawn until the next refreshViews, normally through
     * updateAsync.
     */
    public void setModel(ResidentNotificationModel model) {
        this.model = model;
    }
}
