/*
 * Shows a home card with the weather for a chosen date and a today's-fortune row, drawn from the
 * city saved in CityPrefs and weather cached by WeatherManager. updateDate and syncCurrentCity go
 * through loadSavedCity, which either starts the location-permission flow or asks WeatherPresenter
 * for fresh data when the cached weather is stale. The presenter answers through onFetchSuccess or
 * onFetchFailed, and both redraw through updateWeather. The flags locating, fetchingCity and
 * permissionRequested stop overlapping requests, and needsUserInfo, set on each redraw, decides
 * where a tap on the fortune row leads.
 */
package com.hs.calendar.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.hs.calendar.R;
import com.hs.calendar.activity.ChooseCityActivity;
import com.bellerio.activity.FortuneActivity;
import com.hs.calendar.activity.UserInformationActivity;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.CityCache;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.database.CityDatabase;
import com.bellerio.home.HomeActivity;
import com.hs.calendar.http.entity.tab.fortune.FortunePage;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.permission.PermissionHelper;
import com.hs.calendar.tts.SpeechPlayer;
import com.hs.calendar.tts.SpeechPlayerFactory;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.location.LocationHelper;
import com.hs.calendar.utils.location.LocationListener;
import com.hs.calendar.utils.prefs.CalendarTabPrefs;
import com.hs.calendar.utils.prefs.WeatherPrefs;
import com.hs.calendar.weather.IWeatherView;
import com.hs.calendar.weather.WeatherManager;
import com.hs.calendar.weather.presenter.WeatherPresenter;
import com.rj.util.log.StatisticReporter;

import java.util.Calendar;
import java.util.List;

/**
 * Implements IWeatherView so the WeatherPresenter created in initViews can report fetch results
 * back to this view.
 */
public class WeatherView extends FrameLayout implements IWeatherView {


    Context context;
    /**
     * Date whose weather is shown. It starts as the current time and is replaced by updateDate,
     * which ignores null.
     */
    private Calendar calendar;
    private TextView currentTempView;
    private TextView weatherTextView;
    private ImageView weatherIconView;
    private ConstraintLayout weatherLayout;
    private LinearLayout emptyLayout;
    private LinearLayout emptyContainer;
    private TextView locationView;
    private Drawable locationIcon;

    private WeatherPresenter weatherPresenter;
    /**
     * True while a LocationHelper request is running. Either listener callback clears it, and so
     * does detaching. loadSavedCity checks it so that no permission flow starts while a fix is
     * pending.
     */
    private boolean locating;
    private LocationHelper locationHelper;
    /**
     * Set by updateWeather when the user is logged in but has no valid profile. A tap on the
     * fortune row then opens the profile screen instead of the fortune page.
     */
    private boolean needsUserInfo;
    /**
     * True from requestWeather until the presenter reports success or failure. loadSavedCity and
     * the location callback check it so that they do not start a second fetch.
     */
    private boolean fetchingCity;
    /**
     * Once set, requestLocationPermission returns at once, so the permission check and its
     * reminder dialog run at most once per view instance.
     */
    private boolean permissionRequested;

    private TextView fortuneHintView;
    private TextView fortuneView;
    private LinearLayout fortuneLayout;

    private Drawable arrowDrawable;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private String formatValue(long value) {
        if (value == -1L) {
            return "";
        } else if (value == 1L) {
            return "";
        } else if (value == 2L) {
            return "";
        }
        return value + "";
    }

    /**
     * Redraws only from cached data and never starts a request. With no current city, the empty
     * prompt replaces the weather layout. With no cached daily weather for the resolved date, it
     * returns early and leaves the icon, text and fortune row as they were.
     */
    private void updateWeather() {
        CommonCity cityEntity = CityPrefs.getCurrentCity(getContext());
        if (cityEntity == null) {
            weatherLayout.setVisibility(GONE);
            emptyContainer.setVisibility(VISIBLE);
            return;
        }
        emptyContainer.setVisibility(GONE);
        weatherLayout.setVisibility(VISIBLE);
        Calendar currentCalendar = Calendar.getInstance();
        long day = CalendarUtils.diffDays(currentCalendar.getTimeInMillis(), calendar.getTimeInMillis());
        int dateInt = CalendarUtils.toDateInt(calendar);
        int todayInt = CalendarUtils.toDateInt(currentCalendar);
        // Dates 1 to 14 days ahead show the forecast range, any other date shows today's weather
        boolean dayPredict = false;
        // Worked case: with today the 10th and calendar the 12th, day is 2, so the 12th's forecast
        // is looked up. With calendar the 10th (day 0), or a past date, dateInt is reset to
        // today's value.
        if (day > 0 && day < 15) {
            dayPredict = true;
        } else {
            dateInt = todayInt;
        }

        // On a cache miss the card keeps its earlier contents. The redraw after the next
        // successful fetch fills them in.
        WeatherDetailEntity.DailyWeather dailyWeather = WeatherManager.INSTANCE.getCachedDailyWeather(cityEntity, dateInt);
        if (dailyWeather == null) {
            return;
        }
        // Makes the whole card visible, which only happens once cached weather exists for the
        // resolved date.
        setVisibility(VISIBLE);
        updateCityName(cityEntity);

        int weatherIcon = WeatherManager.INSTANCE.getDailyWeatherIconId(dailyWeather, 0);
        if (weatherIconView != null) {
            weatherIconView.setImageResource(weatherIcon);
        }
        final String weatherCondition = dailyWeather.getWeatherCondition();
        if (weatherTextView != null) {
            weatherTextView.setText(weatherCondition);
        }
        // For today, or any out-of-range date, the card shows the live current temperature and
        // hands it to the speech player. For forecast dates it shows the night/day range instead,
        // which may be null and then shows as empty text.
        if (!dayPredict) {
            WeatherDetailEntity.Weather weather = WeatherManager.INSTANCE.getCurrentWeather(cityEntity);
            if (currentTempView != null && weather != null) {
                String temp = weather.getTemp();
                currentTempView.setText(temp + "");

                SpeechPlayer speechPlayer = SpeechPlayerFactory.INSTANCE.getPlayer();
                if (speechPlayer != null) {
                    speechPlayer.setText(buildSpeechText(temp, weatherCondition));
                }
            }
        } else {
            if (currentTempView != null) {
                currentTempView.setText(formatTempRange(dailyWeather));
            }
        }

        // Reset on every full redraw. Only the logged-in-without-valid-profile branch sets it back
        // to true.
        needsUserInfo = false;

        // Logged out, or logged in with an invalid profile: the row shows the prompt strings with
        // the arrow on the hint. With a profile and a cached total evaluation: the row shows that
        // text with the arrow moved to the value. With a profile but no evaluation: the row keeps
        // whatever it showed before.
        if (!CalendarUserCenterHelper.isLoggedIn(context)) {
            fortuneHintView.setTextColor(Color.parseColor(""));
            fortuneHintView.setText(R.string.click_to_get);
            fortuneHintView.setCompoundDrawables(null, null, arrowDrawable, null);

            fortuneView.setTextColor(Color.parseColor(""));
            fortuneView.setText(R.string.today_fortune);
            fortuneView.setCompoundDrawables(null, null, null, null);
        } else {
            UserInformation userInfo = UserInfoManager.getUserInfo(context);
            if (userInfo == null || !userInfo.isValid()) {
                fortuneHintView.setTextColor(Color.parseColor(""));
                fortuneHintView.setText(R.string.click_to_get);
                fortuneHintView.setCompoundDrawables(null, null, arrowDrawable, null);

                fortuneView.setTextColor(Color.parseColor(""));
                fortuneView.setText(R.string.today_fortune);
                fortuneView.setCompoundDrawables(null, null, null, null);
                needsUserInfo = true;
            } else {
                FortunePage page = FortuneDataManager.getTodayPaged();
                if (page != null && !TextUtils.isEmpty(page.getFortuneTotalEvaluation())) {
                    fortuneHintView.setTextColor(Color.parseColor(""));
                    fortuneHintView.setText(R.string.fortune_today);
                    fortuneHintView.setCompoundDrawables(null, null, null, null);

                    fortuneView.setTextColor(Color.parseColor(""));
                    fortuneView.setText(page.getFortuneTotalEvaluation());
                    fortuneView.setCompoundDrawables(null, null, arrowDrawable, null);
                }
            }
        }
    }

    /**
     * Puts the temperature first and the condition last, around a fixed phrase, to build the text
     * the speech player reads.
     */
    private String buildSpeechText(String temp, String condition) {
        return String.valueOf("" + temp + "\u6444\u6c0f\u5ea6\uff0c\u5929\u6c14\uff1a" + condition);
    }

    /**
     * Joins the night temperature, a slash and the day temperature, night first. It returns null
     * if the entity is null or if either temperature is empty.
     */
    private String formatTempRange(WeatherDetailEntity.DailyWeather weather) {
        if (weather == null) {
            return null;
        }
        String dayTemp = weather.getDayTemp();
        String nightTemp = weather.getNightTemp();
        if (!TextUtils.isEmpty(dayTemp) && !TextUtils.isEmpty(nightTemp)) {
            return nightTemp + "/" + dayTemp + "";
        }
        return null;
    }

    /**
     * Starts locating only when at least one permission was granted and none was denied.
     * Otherwise, unless CalendarTabPrefs says the reminder was already shown, it shows a
     * single-button, non-cancelable dialog whose confirm is handled by PermissionClickListener.
     */
    private void requestLocationPermission() {
        if (permissionRequested) {
            return;
        }
        permissionRequested = true;
        final Context context = getContext();
        PermissionHelper.INSTANCE.checkPermissions(context, (grantedPermission, deniedPermissions) -> {
            if (grantedPermission != null && grantedPermission.length > 0
                    && (deniedPermissions == null || deniedPermissions.length <= 0)) {
                startLocating();
            } else {
                if (!CalendarTabPrefs.INSTANCE.isWeatherLocationDialogShow()) {
                    CommonDialog commonDialog = new CommonDialog(context);
                    commonDialog.setTitle(context.getString(R.string.dialog_kindly_reminder));
                    commonDialog.setConfirmText(context.getString(R.string.calendar_confirm));
                    commonDialog.setMessage(context.getString(R.string.get_location_permission_hint));
                    commonDialog.singleButton();
                    commonDialog.setCancelable(false);
                    commonDialog.setContentGravity(Gravity.CENTER);
                    commonDialog.setConfirmListener(new PermissionClickListener(this));
                    commonDialog.showDialog();
                }
            }
        });
    }

    /**
     * Acts only when no current city id is saved. It stores a fixed default city, with its name
     * from resources, as both the saved and the current city, then asks the presenter for its
     * weather. Because it calls the presenter directly, fetchingCity is not set for this request.
     */
    final void setDefaultCityIfEmpty() {
        String currentCityId = CityPrefs.getCurrentCityId(getContext());
        if (TextUtils.isEmpty(currentCityId)) {
            CommonCity commonCity = new CommonCity();
            commonCity.setCityId("54511");
            commonCity.setCityZh(getContext().getResources().getString(R.string.default_city));
            {
                CityPrefs.saveCity(getContext(), commonCity);
                CityPrefs.saveCurrentCityId(getContext(), commonCity.getCityId());
                weatherPresenter.requestWeather(commonCity, true, false);
            }
        }
    }

    /**
     * Inflates the card into this layout and caches its child views and drawables. Taps on the
     * fortune row, the weather layout and the empty layout all go through one LimitClickWrapper,
     * which branches on view id.
     */
    private void initViews(Context context) {
        this.context = context;
        calendar = Calendar.getInstance();
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_weather_card, this);
        currentTempView = findViewById(R.id.tv_current_temperature);
        weatherIconView = findViewById(R.id.iv_weather_icon);
        weatherTextView = findViewById(R.id.tv_weather_text);
        locationView = findViewById(R.id.tv_weather_location);
        fortuneLayout = findViewById(R.id.ll_today_fortune);
        fortuneHintView = findViewById(R.id.tv_today_fortune_hint);
        fortuneView = findViewById(R.id.tv_today_fortune);

        arrowDrawable = this.context.getResources().getDrawable(R.drawable.card_weather_red_arrow);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());//必须设置图片大小，否则不显示

        weatherLayout = findViewById(R.id.ll_weather);
        emptyLayout = findViewById(R.id.ll_empty);
        emptyContainer = findViewById(R.id.ll_empty_container);

        // Gets the same explicit bounds as the arrow because setCompoundDrawables draws with the
        // drawable's current bounds. updateCityName attaches this icon only for the located city.
        locationIcon = ContextCompat.getDrawable(getContext(), R.drawable.card_weather_dingwei);
        if (locationIcon != null) {
            locationIcon.setBounds(0, 0, locationIcon.getIntrinsicWidth(), locationIcon.getIntrinsicHeight());
        }

        LimitClickWrapper limitClickWrapper = new LimitClickWrapper(v -> {
            if (v.getId() == R.id.ll_weather) {
                HomeActivity.start(getContext(), 10);
                StatisticReporter.reportEvent("");
            } else if (v.getId() == R.id.ll_empty) {
                ChooseCityActivity.start(getContext());
            } else if (v.getId() == R.id.ll_today_fortune) {
                // Logged out: it asks for login with an empty callback, so the row changes only on
                // a later redraw. Logged in: needsUserInfo from the last updateWeather picks the
                // profile screen or the fortune page.
                if (!CalendarUserCenterHelper.isLoggedIn(context)) {
                    // The cast requires the view's context to be an Activity; any other context
                    // throws ClassCastException here.
                    CalendarUserCenterHelper.requireLogin((Activity) this.context, isLogin -> {

                    });
                } else {
                    if (needsUserInfo) {
                        UserInformationActivity.openPersonal(context);
                    } else {
                        FortuneActivity.FortuneNavigator.open(this.context, "fortune", "", 1, false, false);
                    }
                }
            }
        });
        fortuneLayout.setOnClickListener(limitClickWrapper);
        weatherLayout.setOnClickListener(limitClickWrapper);
        emptyLayout.setOnClickListener(limitClickWrapper);
        // Created at the end of the constructor path, so every method that calls weatherPresenter
        // can rely on it being set.
        weatherPresenter = new WeatherPresenter(this);

    }

    /**
     * With no located city id and no fix running, this starts the permission flow, which does
     * nothing after its first use. Otherwise the current city's weather is requested only if
     * WeatherPrefs reports it stale and no fetch is pending.
     */
    private void loadSavedCity() {
        String locationCityId = CityPrefs.getLocationCityId(getContext());
        String currentCityId = CityPrefs.getCurrentCityId(getContext());
        if (TextUtils.isEmpty(locationCityId) && !locating) {
            requestLocationPermission();
        } else {
            CommonCity commonCity = CityPrefs.getCityById(getContext(), currentCityId);
            if (WeatherPrefs.INSTANCE.isWeatherStale(commonCity) && !fetchingCity) {
                requestWeather(commonCity);
            }
        }
    }

    public void syncCurrentCity() {
        loadSavedCity();
    }

    public void setClickHintView(TextView clickHintView) {
        syncCurrentCity();
    }

    /**
     * Syncs the city only when called with false.
     */
    public void setHomeObserverEnabled(boolean enabled) {
        if (!enabled) {
            syncCurrentCity();
        }
    }

    /**
     * Falls back to the saved current city when passed null, and does nothing if there is none.
     * The location pin is drawn only when the city's id equals the stored located-city id. The
     * text is the short name from CityCache.
     */
    private void updateCityName(@Nullable CommonCity city) {
        if (locationView == null) {
            return;
        }
        if (city == null) {
            CommonCity current = CityPrefs.getCurrentCity(getContext());
            if (current != null) {
                city = current;
            } else {
                return;
            }
        }

        String locationCityId = CityPrefs.getLocationCityId(getContext());
        if (TextUtils.isEmpty(locationCityId)
                || !city.getCityId().equals(locationCityId)) {
            locationView.setCompoundDrawables(null, null, null, null);
        } else {
            locationView.setCompoundDrawables(locationIcon, null, null, null);
        }
        String shortCityName = CityCache.getShortCityName(getContext(), city.getCityZh(),
                city.getCityId());
        locationView.setText(shortCityName);
    }

    @Override
    public void onFetchFailed() {
        // Clears the pending flag so that a later sync can retry, then redraws from whatever is
        // cached.
        fetchingCity = false;
        updateWeather();
    }

    public void requestWeather(CommonCity commonCity) {
        // Marks a fetch as pending before calling the presenter. Only the two fetch callbacks
        // clear the flag.
        fetchingCity = true;
        weatherPresenter.requestWeather(commonCity, true, false);
    }

    @Override
    public void onFetchSuccess(Pair<WeatherDetailEntity, List<?>> data) {
        // Holds this view's monitor while clearing the flag and redrawing.
        synchronized (WeatherView.this) {
            fetchingCity = false;
            updateWeather();
        }
    }

    public void updateDate(Calendar calendar) {
        // A null calendar keeps the previous date. loadSavedCity may start a fetch, but
        // updateWeather redraws at once from cache, so the older data shows until the fetch
        // returns.
        if (calendar != null) {
            this.calendar = calendar;
        }
        loadSavedCity();
        updateWeather();
    }

    public void startLocating() {
        // Locates only when there is no current city or CityDatabase reports itself unavailable;
        // otherwise it just redraws. The helper and its listener are built on the first call and
        // reused afterwards.
        if (CityPrefs.getCurrentCity(context) == null
                || !CityDatabase.isDatabaseAvailable(context)) {
            locating = true;
            if (locationHelper == null) {
                locationHelper = new LocationHelper(context, new LocationListener() {
                    @Override
                    public void onLocationFailed() {
                        locating = false;
                    }

                    @Override
                    public void onLocationSuccess(@Nullable CommonCity entity) {
                        locating = false;
                        if (entity != null) {
                            // Saved as both the current and the located city before the fetch, so
                            // updateWeather reads this city and updateCityName shows the pin.
                            CityPrefs.saveCurrentCityId(context, entity.getCityId());
                            CityPrefs.saveLocationCity(context, entity);
                            weatherPresenter.addCity2(entity, true);
                            if (!fetchingCity) {
                                requestWeather(entity);
                            }
                        }
                    }
                });
            }
            locationHelper.requestLocationWithPermission(context);
        } else {
            updateWeather();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running fix and clears locating, so a sync after the view is reattached can
        // start locating again.
        if (locationHelper != null) {
            locationHelper.stop();
        }
        locating = false;
    }
}
