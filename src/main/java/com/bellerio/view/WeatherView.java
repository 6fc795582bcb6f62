/*
 * Shows a weather card (location, current temperature, icon, condition text and today's range) and
 * decides which city it shows. The observer on the shared view model's city-manager list picks the
 * stored current city if that list contains it. Otherwise it calls checkPermissionAndRefresh,
 * which either locates the device or falls back to a listed city or a city with id "-1". Every
 * path ends in switchCity, which asks the presenter for weather; onFetchSuccess or onFetchFailed
 * then redraws the card from stored and cached data and notifies two app widgets. The flags
 * fetching, locating, requestingPermission, forceRefresh and viewReady coordinate these
 * asynchronous callbacks, and update re-runs the city choice when the published value jumps far
 * enough.
 */
package com.bellerio.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bellerio.R;
import com.bellerio.appwidget.MixAppWidget;
import com.bellerio.appwidget.WeatherAppWidget;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.data.CityPrefs;
import com.bellerio.data.CityNameResolver;
import com.bellerio.data.CurrentCityStore;
import com.bellerio.home.UsageTimer;
import com.hs.calendar.http.entity.WeatherCityMgrEntity;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.permission.PermissionHelper;
import com.hs.calendar.utils.CalendarUtils;
import com.bellerio.utils.ListUtils;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.utils.location.LocationHelper;
import com.hs.calendar.utils.location.LocationListener;
import com.bellerio.utils.location.LocationServiceUtils;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.weather.IWeatherView;
import com.bellerio.weather.WeatherHelper;
import com.hs.calendar.weather.WeatherManager;
import com.hs.calendar.weather.model.BaseWeatherViewModel;
import com.hs.calendar.weather.model.WeatherViewModel;
import com.hs.calendar.weather.presenter.WeatherPresenter;

import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class WeatherView extends FrameLayout implements IWeatherView, Observer {

    private Context context;
    /**
     * Shared view model, also set on WeatherHelper so that other code reads this same instance.
     */
    private BaseWeatherViewModel viewModel;
    /**
     * Captured once in init, so the card always reads the daily forecast for this date, while
     * switchCity builds a fresh Calendar for its cache check.
     */
    private Calendar calendar;

    private WeatherPresenter weatherRequester;
    /**
     * City of the last weather request. switchCity compares against it to skip a refetch, and
     * onFetchSuccess may replace it with the city named in the response.
     */
    private CommonCity currentCity;

    private TextView locationView;
    private TextView temperatureRangeView;
    private TextView clickHintView;
    private TextView temperatureText;
    private TextView weatherTextView;
    private ImageView weatherIconView;
    private ImageView tempUnitView;
    private LocationHelper locationFetcher;
    /**
     * True from the start of locate() until its listener answers; while set, syncCurrentCity
     * passes even a null selected city to switchCity instead of checking permission again.
     */
    private boolean locating;

    /**
     * Last value seen by update; 0 means no baseline yet, and switchCity resets it to 0 after each
     * request so the next update only records a new baseline.
     */
    private long lastUpdateTime = 0;
    /**
     * Set by update to bypass both the cached-weather shortcut in switchCity and the
     * pending-permission guard; cleared right after a request is sent.
     */
    private boolean forceRefresh = false;

    /**
     * Guards against overlapping presenter requests; cleared in onFetchSuccess and onFetchFailed.
     */
    private boolean fetching;
    /**
     * Becomes true after the first city-list observation; syncCurrentCity and applyFallbackCity do
     * nothing before that.
     */
    private boolean viewReady;
    /**
     * Blocks a second permission check while one is pending, unless forceRefresh is set.
     */
    private volatile boolean requestingPermission;

    /**
     * Latest city-manager list from the view model; stays null until a state with a non-zero data
     * state arrives.
     */
    private WeatherCityMgrEntity.Cities cityManagerInfo;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The context must be both a ViewModelStoreOwner and a LifecycleOwner, such as an activity, or
     * the casts below throw ClassCastException.
     */
    private void init(Context context) {
        this.context = context;

        calendar = Calendar.getInstance();

        LayoutInflater.from(context).inflate(R.layout.view_weather_card, this);

        temperatureText = findViewById(R.id.tv_current_temperature);
        tempUnitView = findViewById(R.id.iv_current_temperature_unit);
        weatherIconView = findViewById(R.id.iv_weather_icon);
        weatherTextView = findViewById(R.id.tv_weather_text);
        locationView = findViewById(R.id.tv_weather_location);
        temperatureRangeView = findViewById(R.id.tv_weather_temperature_range);
        weatherRequester = new WeatherPresenter(this);

        WeatherHelper.INSTANCE.setViewModel(new ViewModelProvider((ViewModelStoreOwner) WeatherView.this.context).get(WeatherViewModel.class));
        viewModel = WeatherHelper.INSTANCE.getViewModel();
        // The result is delivered through the observer registered below, not returned here.
        viewModel.fetchCityManageList(-1);
        viewModel.getMCityManageData().observe((LifecycleOwner) WeatherView.this.context, weatherCityMgrEntityCommonState -> {
            boolean shouldCheckPermission = true;
            // A null state or data state 0 leaves cityManagerInfo as it was and falls through to
            // the permission check.
            if (weatherCityMgrEntityCommonState != null && weatherCityMgrEntityCommonState.getDataState() != 0) {
                cityManagerInfo = weatherCityMgrEntityCommonState.getCities();
                if (cityManagerInfo != null && ListUtils.sizeOf(cityManagerInfo.getItems()) > 0) {
                    String defaultCityId = CurrentCityStore.getCurrentCityId(WeatherView.this.context);
                    // A stored id of "_" or an empty id counts as no stored city, so permission is
                    // checked.
                    if (!"_".equals(defaultCityId) && !TextUtils.isEmpty(defaultCityId)) {
                        boolean found = false;
                        for (WeatherCityMgrEntity.CityInfo it : cityManagerInfo.getItems()) {
                            if (it != null && TextUtils.equals(defaultCityId, it.getCityId())) {
                                found = true;
                                break;
                            }
                        }

                        // A stored id missing from the list keeps shouldCheckPermission true; for
                        // example, stored "101" with items "102" and "103" leads to
                        // checkPermissionAndRefresh.
                        if (found) {
                            shouldCheckPermission = false;
                            switchCity(CurrentCityStore.loadCityById(WeatherView.this.context, defaultCityId));
                        }
                    } else {
                        shouldCheckPermission = true;
                    }
                }
            }

            if (shouldCheckPermission) {
                checkPermissionAndRefresh();
            }

            // Set after the permission step, so an applyFallbackCity call that runs synchronously
            // during the first observation returns without switching; callbacks that arrive later
            // see it true.
            viewReady = true;
        });
    }

    /**
     * Switches to the stored current city when the list contains it, otherwise to the first listed
     * city; returns without change when the list is missing or empty.
     */
    private void ensureCityInList() {
        if (context == null || cityManagerInfo == null) {
            return;
        }

        int cityCount = ListUtils.sizeOf(cityManagerInfo.getItems());
        if (cityCount < 1) {
            return;
        }

        boolean existed = false;
        String cityId = CurrentCityStore.getCurrentCityId(context);

        if (!"_".equals(cityId) && !TextUtils.isEmpty(cityId)) {

            for (WeatherCityMgrEntity.CityInfo cityInfo : cityManagerInfo.getItems()) {
                if (cityInfo != null && cityId.equals(cityInfo.getCityId())) {
                    existed = true;
                    break;
                }
            }

            if (existed) {
                switchCity(CurrentCityStore.loadCityById(context, cityId));
            }
        }

        // Also reached when the stored id is "_" or empty.
        if (!existed) {
            selectFirstCityOrDefault();
        }
    }

    /**
     * Takes the first entry with a non-empty id, skipping null entries; if no entry has one,
     * switches to a city with id "-1", whose real id onFetchSuccess takes from the response.
     */
    private void selectFirstCityOrDefault() {
        if (context == null || cityManagerInfo == null || ListUtils.sizeOf(cityManagerInfo.getItems()) < 1) {
            return;
        }

        String firstCityId = null;
        for (WeatherCityMgrEntity.CityInfo cityInfo : cityManagerInfo.getItems()) {
            if (cityInfo != null && !TextUtils.isEmpty(cityInfo.getCityId())) {
                firstCityId = cityInfo.getCityId();
                break;
            }
        }

        CommonCity city;
        if (firstCityId != null) {
            city = CurrentCityStore.loadCityById(context, firstCityId);
        } else {
            city = new CommonCity();
            city.setCityId("-1");
        }

        switchCity(city);
    }

    /**
     * Does nothing until the first list observation. It prefers the stored city when the list
     * contains it, then WeatherHelper's selected city, and checks permission again only when there
     * is no selected city and no location in progress.
     */
    public void syncCurrentCity() {
        boolean switched = false;

        if (viewReady) {
            if (cityManagerInfo != null && ListUtils.sizeOf(cityManagerInfo.getItems()) > 0) {
                String defaultCityId = CurrentCityStore.getCurrentCityId(context);
                if (!"_".equals(defaultCityId) && !TextUtils.isEmpty(defaultCityId)) {
                    boolean found = false;
                    for (WeatherCityMgrEntity.CityInfo it : cityManagerInfo.getItems()) {
                        if (it != null && defaultCityId.equals(it.getCityId())) {
                            found = true;
                            break;
                        }
                    }

                    if (found) {
                        switched = true;
                        switchCity(CurrentCityStore.loadCityById(context, defaultCityId));
                    }
                }
            }

            if (!switched) {
                CommonCity city = WeatherHelper.INSTANCE.getSelectedCity();
                // While locating, a null selected city reaches switchCity(null), which only
                // redraws from the stored current city.
                if ((city != null || locating)) {
                    switchCity(city);
                } else {
                    checkPermissionAndRefresh();
                }
            }
        }
    }

    /**
     * Used when GPS is off, permission is denied or location fails. It picks from the list through
     * ensureCityInList, or requests weather for a "-1" city when the list is empty.
     */
    private void applyFallbackCity() {
        if (viewReady) {
            if (cityManagerInfo != null && ListUtils.sizeOf(cityManagerInfo.getItems()) > 0) {
                ensureCityInList();
            } else {
                CommonCity city = new CommonCity();
                city.setCityId("-1");
                switchCity(city);
            }
        }
    }

    public synchronized void checkPermissionAndRefresh() {
        if (!LocationServiceUtils.isGpsEnabled()) {
            applyFallbackCity();
            return;
        }

        // Returns while a check is pending unless forceRefresh is set; also returns when
        // SwitchPrefs reports that permission was not requested yet.
        if ((!forceRefresh && requestingPermission) || !SwitchPrefs.INSTANCE.isPermissionRequested()) {
            return;
        }

        requestingPermission = true;

        Context activity = getContext();
        PermissionHelper.INSTANCE.checkPermissions(activity, (granted, denied) -> {
            requestingPermission = false;
            // Locates only when at least one permission is granted and none is denied; any denial
            // falls back.
            if (granted != null && granted.length > 0 && (denied == null || denied.length <= 0)) {
                locate();
            } else {
                applyFallbackCity();
            }
        });
    }

    /**
     * When given null, uses the stored current city; the label comes from CityNameResolver using
     * the city's getCityZh value and id.
     */
    private void updateLocationText(CommonCity city) {
        if (locationView == null) {
            return;
        }

        if (city == null) {
            city = CurrentCityStore.getCurrentCity(getContext());
            if (city == null) {
                return;
            }
        }

        String location = CityNameResolver.resolve(getContext(), city.getCityZh(), city.getCityId());
        locationView.setText(location);
    }

    /**
     * Always draws the stored current city, not currentCity. It hides the whole card when no city
     * is stored and leaves the card unchanged when today's forecast is not cached.
     */
    private void refreshWeatherCard() {
        CommonCity city = CurrentCityStore.getCurrentCity(getContext());
        if (city == null) {
            setVisibility(GONE);
            return;
        }

        int dateInt = CalendarUtils.toDateInt(calendar);
        WeatherDetailEntity.DailyWeather weatherFuture = WeatherManager.INSTANCE.getCachedDailyWeather(city, dateInt);
        if (weatherFuture == null) {
            return;
        }

        // Both widgets are notified only once today's forecast is cached, and before the card
        // itself is updated.
        Intent refreshIntent = new Intent(context, WeatherAppWidget.class);
        refreshIntent.setAction("com.bellerio.weather.appwidget.intentservice.REFRESH");
        context.sendBroadcast(refreshIntent);

        Intent mixAppWidgetIntent = new Intent(context, MixAppWidget.class);
        mixAppWidgetIntent.setAction("com.bellerio.mix.appwidget.intentservice.REFRESH");
        context.sendBroadcast(mixAppWidgetIntent);

        setVisibility(VISIBLE);

        updateLocationText(city);

        WeatherDetailEntity.WeatherInfo weatherInfo = WeatherHelper.INSTANCE.getWeatherInfo(city);
        WeatherDetailEntity.Weather weatherFutureWeatherInfo = weatherInfo != null ? weatherInfo.getNow() : null;

        // When the drawn city is WeatherHelper's selected city, its current weather is copied into
        // a CityInfo with order 0 and handed back to WeatherHelper.
        if (weatherInfo != null) {
            String cityNameId = city.getCityId();
            CommonCity selectedCity = WeatherHelper.INSTANCE.getSelectedCity();
            if (weatherFutureWeatherInfo != null && selectedCity != null) {
                String selectedCityId = selectedCity.getCityId();
                if (selectedCityId != null && selectedCityId.equals(cityNameId)) {
                    WeatherCityMgrEntity.CityInfo cityInfo = new WeatherCityMgrEntity.CityInfo();
                    cityInfo.setCityName(selectedCity.getCityZh());
                    cityInfo.setCityId(selectedCityId);
                    cityInfo.setWeather(weatherFutureWeatherInfo.getWeather());
                    cityInfo.setCurrTemp(weatherFutureWeatherInfo.getTemp());
                    cityInfo.setLowTemp(weatherFutureWeatherInfo.getLowTemp());
                    cityInfo.setHighTemp(weatherFutureWeatherInfo.getHighTemp());
                    cityInfo.setImgCode(weatherFutureWeatherInfo.getWeatherIcon());
                    cityInfo.setOrder(0);
                    WeatherHelper.INSTANCE.setCityInfo(cityInfo);
                }
            }
        }

        if (weatherFutureWeatherInfo != null) {
            weatherIconView.setImageResource(WeatherHelper.INSTANCE.getIconResource(weatherFutureWeatherInfo.getWeatherIcon(), 1));

            if (weatherTextView != null) {
                weatherTextView.setText(weatherFutureWeatherInfo.getWeather());
            }
            // The unit icon follows the temperature text: it is hidden when there is no current
            // temperature or no temperature view.
            if (temperatureText != null && weatherFutureWeatherInfo.getTemp() != null) {
                temperatureText.setText(weatherFutureWeatherInfo.getTemp());
                tempUnitView.setVisibility(VISIBLE);
            } else {
                tempUnitView.setVisibility(GONE);
            }
        }

        if (temperatureRangeView != null) {
            temperatureRangeView.setText(formatTemperatureRange(weatherFuture));
        }

        if (clickHintView != null) {
            clickHintView.setText(context.getString(R.string.click_to_look_yiji));
        }

        locationView.setVisibility(VISIBLE);

    }

    @Nullable
    private String formatTemperatureRange(WeatherDetailEntity.DailyWeather forecast) {
        if (forecast == null) {
            return null;
        }

        String high = forecast.getDayTemp();
        String low = forecast.getNightTemp();
        if (TextUtils.isEmpty(high) || TextUtils.isEmpty(low)) {
            return null;
        }

        return low + "~" + high + "°";
    }

    /**
     * A null city only redraws. For the same city as the last request, a cached forecast for today
     * is reused unless forceRefresh is set; otherwise the city is recorded and the presenter is
     * asked. getCityId() on currentCity must not be null here.
     */
    public void switchCity(CommonCity city) {
        if (city == null) {
            refreshWeatherCard();
            return;
        }

        CommonCity currentCity = WeatherView.this.currentCity;
        boolean isSameCity = currentCity != null && currentCity.getCityId().equals(city.getCityId());
        if (isSameCity) {
            WeatherDetailEntity.DailyWeather resChoiceWeatherFuture = WeatherManager.INSTANCE.getCachedDailyWeather(city, CalendarUtils.toDateInt(Calendar.getInstance()));
            if (resChoiceWeatherFuture != null && !forceRefresh) {
                refreshWeatherCard();
                return;
            }
        }

        // A call made while a request is pending is dropped, not queued, so the newer city is not
        // fetched.
        if (fetching) {
            return;
        }

        fetching = true;
        this.currentCity = city;
        weatherRequester.requestWeather(city, true, false);
        // Both reset right after requesting, so update restarts its interval from the next
        // published value.
        forceRefresh = false;
        lastUpdateTime = 0;
    }

    @Override
    public void onFetchSuccess(Pair<WeatherDetailEntity, List<?>> resChoiceWeatherInfo) {
        synchronized (this) {
            fetching = false;

            if (currentCity != null) {
                if ("-1".equals(currentCity.getCityId())) {
                    // If the response carries no city id, currentCity stays "-1" and nothing is
                    // stored.
                    if (resChoiceWeatherInfo != null && resChoiceWeatherInfo.first != null && resChoiceWeatherInfo.first.getWeatherInfo() != null && !TextUtils.isEmpty(resChoiceWeatherInfo.first.getWeatherInfo().getCityId())) {
                        currentCity = CurrentCityStore.loadCityById(context, resChoiceWeatherInfo.first.getWeatherInfo().getCityId());
                        if (currentCity != null) {
                            WeatherHelper.INSTANCE.setSelectedCity(currentCity);
                            CurrentCityStore.setCurrentCityId(context, currentCity.getCityId());
                        }
                    }
                } else {
                    CurrentCityStore.setCurrentCityId(context, currentCity.getCityId());
                }
            }

            refreshWeatherCard();
        }
    }

    @Override
    public void onFetchFailed() {
        // Redraws from whatever city and forecast are already stored and cached.
        fetching = false;
        refreshWeatherCard();
    }

    public void setHomeObserverEnabled(boolean enabled) {
        if (enabled) {
            UsageTimer.INSTANCE.removeObserver(this);
        } else {
            UsageTimer.INSTANCE.addObserver(this);
        }
    }

    /**
     * Setting the hint view triggers a re-sync, so the hint text is filled on the next redraw.
     */
    public void setClickHintView(TextView clickHintView) {
        this.clickHintView = clickHintView;
        syncCurrentCity();
    }

    /**
     * Returns without network and leaves locating false. The LocationHelper is created once and
     * reused; its listener selects, shows and saves a found city, and falls back otherwise.
     */
    public void locate() {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        locating = true;
        if (locationFetcher == null) {
            locationFetcher = new LocationHelper(context, new LocationListener() {
                @Override
                public void onLocationSuccess(CommonCity city) {
                    locating = false;
                    if (city != null) {
                        WeatherHelper.INSTANCE.setSelectedCity(city);
                        switchCity(city);
                        CityPrefs.saveCity(context, city);
                    } else {
                        applyFallbackCity();
                    }
                }

                @Override
                public void onLocationFailed() {
                    locating = false;
                    applyFallbackCity();
                }
            });
        }
        locationFetcher.requestLocationWithPermission(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach, syncCurrentCity no longer takes the locating branch.
        locating = false;
    }

    @Override
    public void update(Observable observable, Object data) {
        long currentTime = (Long) data;
        if (lastUpdateTime == 0) {
            lastUpdateTime = currentTime;
            return;
        }

        if (lastUpdateTime > 0) {
            long duration = currentTime - lastUpdateTime;
            if (duration > 10 * 60) {
                lastUpdateTime = currentTime;
                forceRefresh = true;
                String defaultCityId = CurrentCityStore.getCurrentCityId(context);
                CommonCity selectedCity = WeatherHelper.INSTANCE.getSelectedCity();
                if (selectedCity != null && TextUtils.equals(selectedCity.getCityId(), defaultCityId)) {
                    checkPermissionAndRefresh();
                } else if (!TextUtils.isEmpty(defaultCityId)) {
                    switchCity(CurrentCityStore.loadCityById(context, defaultCityId));
                }
            }
        }
    }
}
