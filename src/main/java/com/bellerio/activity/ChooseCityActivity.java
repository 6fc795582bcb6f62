/*
 * Lets the user pick a weather city from a grid of popular cities, a grid of provinces or a text
 * search, and then adds that city or switches to it. Every choice goes through selectCity. If the
 * city is already in the managed list passed in the start intent, its index is posted and the
 * screen closes. Otherwise the city goes to WeatherCityManageViewModel, whose observed response
 * stores it as the current city, records it in search history and closes the screen. Search text
 * starts a background CitySearchTask; a shared timestamp lets only the newest task publish its
 * results. onCreate must run initData before initViews, because the grids bind the adapters that
 * initData creates.
 */
package com.bellerio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.bellerio.R;
import com.bellerio.adapter.SearchCityAdapter;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.bean.CommonCity;
import com.bellerio.bean.SearchCityEntity;
import com.bellerio.data.CurrentCityStore;
import com.bellerio.data.SearchHistoryStore;
import com.bellerio.database.CityDao;
import com.bellerio.http.entity.HandleWeatherCityResponse;
import com.bellerio.http.entity.WeatherCityMgrEntity;
import com.bellerio.http.entity.weather.WeatherDetailEntity;
import com.bellerio.model.CityChangedEvent;
import com.bellerio.notification.ResidentNotificationHelper;
import com.bellerio.permission.PermissionHelper;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.ClickThrottle;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.utils.location.LocationHelper;
import com.bellerio.utils.location.LocationListener;
import com.bellerio.utils.location.LocationServiceUtils;
import com.bellerio.utils.preferences.PermissionPreferences;
import com.bellerio.weather.IWeatherView;
import com.bellerio.weather.WeatherHelper;
import com.bellerio.weather.model.WeatherCityManageViewModel;
import com.galdetix.permissionsdk.bean.PermissionInfo;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.rj.util.ToastUtils;
import com.rj.util.statistic.StatisticHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseCityActivity extends CalendarBaseActivity implements IWeatherView {
    /**
     * Label of the first popular-grid cell when no city has been located yet; tapping a cell with
     * this exact name starts the permission check and location instead of a database lookup.
     */
    private static final String LOCATION_NAME = "定位";
    /**
     * Intent extra written by start and read in initData; launch does not set it, so
     * currentCityList is then null and no city is treated as already managed.
     */
    private static final String EXTRA_CURRENT_CITY_LIST = "current_city_list";

    private View mainLayout;
    private View noResultLayout;
    private GridView popularGrid;
    private GridView provinceGrid;
    private ListView searchResultList;
    private SearchCityAdapter popularAdapter;
    private SearchCityAdapter provinceAdapter;
    private EditText searchEdit;
    private CityResultAdapter searchAdapter;//搜索结果adapter
    private View searchClearView;
    /**
     * Stamp of the newest CitySearchTask, written in the task's constructor; a task whose own
     * requestTime no longer equals this value is stale and drops its results.
     */
    private long searchRequestTime;
    private CitySearchTask searchTask;

    /**
     * Time of the last real keyboard hide, used by hideKeyboard to skip calls within 150 ms of it.
     */
    private long lastScrollTime;
    /**
     * This string constant is used as the monitor in CitySearchTask.run, so only one task builds
     * its result items at a time.
     */
    private static final String LOCK_TAG = "lock_tag";

    /**
     * Names looked up for the default popular cities; filterDefaultCities keeps this order in the
     * grid.
     */
    private static String[] DEFAULT_CITIES = new String[]{"北京", "上海", "广州", "深圳", "杭州", "南京", "武汉"};
    /**
     * Cap on popular-grid cells, counting the location cell; history entries and default cities
     * both stop once it is reached.
     */
    private static final int MAX_SEARCH_COUNT = 8;
    private LocationHelper locationHelper;

    private List<CommonCity> popularCities;
    /**
     * Cities already in the weather management list, matched by city id to mark cells as checked
     * and to detect re-selection; may be null.
     */
    private List<WeatherCityMgrEntity.CityInfo> currentCityList;

    private WeatherCityManageViewModel viewModel;

    /**
     * Finishes the screen when a broadcast carrying the fixed close action arrives; it is
     * registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("action_close_choose_city_activity_calendar2345".equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Copies the list into a new ArrayList because putParcelableArrayListExtra takes an ArrayList;
     * a null list leaves the extra out.
     */
    public static void start(Context context, List<WeatherCityMgrEntity.CityInfo> currentCityList) {
        Intent intent = new Intent(context, ChooseCityActivity.class);
        if (currentCityList != null) {
            intent.putParcelableArrayListExtra(EXTRA_CURRENT_CITY_LIST, new ArrayList<>(currentCityList));
        }
        context.startActivity(intent);
    }

    /**
     * Asks for location permission only if the preference says it was never requested before. In
     * the callback the first array is treated as granted and the second as denied. All granted
     * with none denied starts location; any denial refreshes the resident notification. Two empty
     * arrays do nothing.
     */
    private void requestLocationPermission() {
        if (!PermissionPreferences.INSTANCE.isLocationRequested()) {
            PermissionHelper.INSTANCE.requestLocationPermission(this, new IPermissionCallback() {
                @Override
                public void onRequestPermissionResult(PermissionInfo[] permissionModel, PermissionInfo[] permissionModel1, boolean always) {
                    if (permissionModel != null && permissionModel.length > 0 && (permissionModel1 == null || permissionModel1.length <= 0)) {//权限都允许了
                        StatisticHelper.reportEvent("定位权限允许");
                        startLocation();
                    } else if (permissionModel1 != null && permissionModel1.length > 0) {//权限都拒绝了
                        StatisticHelper.reportEvent("定位权限拒绝");
                        ResidentNotificationHelper.refreshResidentNotification(ChooseCityActivity.this);
                    }
                }
            }, false);
        }
    }

    /**
     * Starts the screen without the managed-city extra, unlike start.
     */
    public static void launch(Context context) {
        CalendarUtils.startActivity(context, ChooseCityActivity.class);
    }

    /**
     * Shows a loading dialog and resumes the location helper, which is created once and reused on
     * later taps. Both outcomes dismiss the loading dialog. On success the city is stored as
     * WeatherHelper's selected city and then goes through selectCity as a located city.
     */
    private void startLocation() {
        showLoading(getString(R.string.location_city), true);
        if (locationHelper == null) {
            locationHelper = new LocationHelper(this, new LocationListener() {
                @Override
                public void onLocationFailed() {
                    dismissLoading();
                    ToastUtils.showResource(R.string.location_city_failed);
                }

                @Override
                public void onLocationSuccess(CommonCity city) {
                    dismissLoading();
                    if (city != null) {
                        WeatherHelper.INSTANCE.setSelectedCity(city);
                        selectCity(city, true);
                    }
                }
            });
        }
        locationHelper.resume();
    }

    /**
     * Rebuilds the popular grid in this order: the location cell, then history, then default
     * cities, skipping names already present and stopping at MAX_SEARCH_COUNT. Example: selected
     * city 北京 and history [上海, 北京] give 北京, 上海, then 广州, 深圳, 杭州, 南京, 武汉, which is seven cells.
     */
    private void refreshPopularCities() {
        List<SearchCityEntity> items = new ArrayList<>();

        //设置定位城市
        CommonCity locationCity = WeatherHelper.INSTANCE.getSelectedCity();
        if (locationCity == null) {
            // No located city, so the cell shows the location label, unchecked.
            items.add(new SearchCityEntity(LOCATION_NAME, false, false));
        } else {
            items.add(new SearchCityEntity(locationCity.getCityZh(), true, true));
        }

        List<CommonCity> records = SearchHistoryStore.getHistory(this);
        // Resets the checked flag of each history record against the managed list before records
        // are copied into cells.
        update(currentCityList, records);
        for (int i = 0; i < records.size(); i++) {
            CommonCity city = records.get(i);
            // A duplicate name is skipped, but containsCity first copies this record's checked
            // flag onto the cell that is already there.
            if (containsCity(items, city)) {
                continue;
            }

            items.add(new SearchCityEntity(city.getCityZh(), city.isChecked(), city.isLocation()));
            if (items.size() >= MAX_SEARCH_COUNT) {
                break;
            }
        }
        // History alone filled the grid, so the default cities are not added.
        if (items.size() >= MAX_SEARCH_COUNT) {
            popularAdapter.setItems(items);
            return;
        }
        if (popularCities != null && popularCities.size() > 0) {
            for (int i = 0; i < popularCities.size(); i++) {
                CommonCity city = popularCities.get(i);
                if (containsCity(items, city)) {
                    continue;
                }
                items.add(new SearchCityEntity(city.getCityZh(), city.isChecked(), city.isLocation()));
                if (items.size() >= MAX_SEARCH_COUNT) {
                    break;
                }
            }
        }
        popularAdapter.setItems(items);
    }

    /**
     * Compares city ids against the managed list and returns the first matching index; a null or
     * empty list gives -1.
     */
    private int indexOfCurrentCity(CommonCity city) {
        if (currentCityList != null && currentCityList.size() > 0) {
            for (int i = 0; i < currentCityList.size(); i++) {
                WeatherCityMgrEntity.CityInfo cityInfo = currentCityList.get(i);
                if (city.getCityId().equals(cityInfo.getCityId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Picks one of three paths: an already-managed city, a located city that is new, or any other
     * new city.
     */
    private void selectCity(CommonCity city, boolean isLocation) {
        if (city == null) return;
        int position = indexOfCurrentCity(city);
        if (position >= 0) {
            //城市管理列表已存在该城市
            EventBus.getDefault().OooOOo0(new CityChangedEvent(position));
            finish();
        }else if (isLocation) {
            HandleWeatherCityResponse weatherCityResponse = new HandleWeatherCityResponse();
            weatherCityResponse.setStatus(1);
            weatherCityResponse.setCity(city);
            weatherCityResponse.setLocation(true);
            viewModel.getHandleData().setValue(weatherCityResponse);
        } else {
            // Any other new city is added by the view model; the result comes back through the
            // handle-data observer.
            viewModel.addCity2(city, isLocation);
        }
    }

    /**
     * Wraps each province name as an unchecked, non-location cell for the province grid.
     */
    private List<SearchCityEntity> toSearchEntities(List<String> areas) {
        List<SearchCityEntity> entities = new ArrayList<>();
        for (String area : areas) {
            entities.add(new SearchCityEntity(area, false, false));
        }
        return entities;
    }

    /**
     * Matches by Chinese name, not by id; on a match it also overwrites the cell's checked flag
     * with the city's flag as a side effect.
     */
    private boolean containsCity(List<SearchCityEntity> items, CommonCity city) {
        for (int i = 0; i < items.size(); i++) {
            SearchCityEntity entity = items.get(i);
            if (entity.getCityName().equals(city.getCityZh())) {
                entity.setCheck(city.isChecked());
                return true;
            }
        }
        return false;
    }

    private void initViews() {
        findViewById(R.id.choose_top_title_back).setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        mainLayout = findViewById(R.id.choose_city_main_layout);
        // Hides the keyboard while the main layout is dragged; returning false lets the touch keep
        // going to the scrolling views.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_SCROLL:
                    case MotionEvent.ACTION_MOVE:
                        hideKeyboard();
                        break;
                }
                return false;
            }
        });

        searchEdit = findViewById(R.id.choose_search_edit_view);
        searchClearView = findViewById(R.id.choose_search_edit_clear_view);
        searchClearView.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        }));
        searchResultList = findViewById(R.id.choose_city_search_result_list);
        noResultLayout = findViewById(R.id.choose_city_search_no_result_layout);
        searchAdapter = new CityResultAdapter();
        searchResultList.setAdapter(searchAdapter);
        // The item at a position is a CommonCity, because CityResultAdapter.getItem unwraps it, so
        // the instanceof check passes for real rows. Rapid repeat taps are ignored, and exceptions
        // are printed rather than thrown.
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (ClickThrottle.isRapidCall()) {
                        return;
                    }
                    Object obj = parent.getItemAtPosition(position);
                    if (obj != null && obj instanceof CommonCity) {
                        CommonCity city = (CommonCity) obj;
                        selectCity(city, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        searchResultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only when the user starts dragging the results does the view clear focus and
                // hide the keyboard.
                if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    View currentFocusView = getCurrentFocus();
                    if (currentFocusView != null) {
                        currentFocusView.clearFocus();
                    }
                    hideKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            // Empty text brings back the main layout and clears the results. Other text shows the
            // results list, cancels the running task and starts a new one stamped with the current
            // time, so each keystroke replaces the previous search.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                List<CitySearchItem> tempList = new ArrayList<CitySearchItem>();
                String cityStr = searchEdit.getText().toString();
                if (TextUtils.isEmpty(cityStr)) {
                    searchResultList.setVisibility(View.GONE);
                    searchClearView.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    noResultLayout.setVisibility(View.GONE);
                    tempList.clear();
                    if (searchAdapter != null) {
                        searchAdapter.setItems(tempList);
                    }
                } else {

                    noResultLayout.setVisibility(View.GONE);
                    searchClearView.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    if (searchTask != null) {
                        searchTask.cancel();
                    }
                    searchTask = new CitySearchTask(System.currentTimeMillis(), cityStr);
                    searchTask.start();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        popularGrid = findViewById(R.id.choose_city_popular_grid);
        popularGrid.setAdapter(popularAdapter);
        popularGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickThrottle.isRapidCall()) {
                    return;
                }
                // The cell name is looked up in CityDao. If no city exists for it, the user sees a
                // toast, the name is removed from history and the grid is rebuilt without it.
                String name = popularAdapter.getItem(position).getCityName();
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                if (LOCATION_NAME.equals(name)) {
                    checkPermissionAndLocate();
                } else {
                    CommonCity city = CityDao.getCityByName(ChooseCityActivity.this, name, false);
                    if (city != null) {
                        selectCity(city, false);
                    } else {
                        ToastUtils.showResource(R.string.choose_city_not_exist_tips);
                        SearchHistoryStore.removeHistory(ChooseCityActivity.this, name);
                        refreshPopularCities();
                    }
                }
            }
        });

        provinceGrid = findViewById(R.id.choose_city_province_grid);
        provinceGrid.setAdapter(provinceAdapter);
        provinceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickThrottle.isRapidCall()) {
                    return;
                }
                // Empty names are ignored; any other province goes to openArea.
                String areaName = provinceAdapter.getItem(position).getCityName();
                if (TextUtils.isEmpty(areaName)) {
                    return;
                }
                openArea(areaName);
            }
        });
    }

    /**
     * Reads the managed list, builds the province and popular adapters and fills the popular grid.
     * Then it observes the view model: status 1 refreshes the city's weather, makes it the current
     * city, adds it to history, posts the response and closes the screen; any other status shows
     * the response message as a toast.
     */
    private void initData() {
        currentCityList = getIntent().getParcelableArrayListExtra(EXTRA_CURRENT_CITY_LIST);
        ArrayList<String> provinces = CityDao.getProvinceNames(this, true);//获取国内省市名字
        provinceAdapter = new SearchCityAdapter(this, toSearchEntities(provinces));
        popularAdapter = new SearchCityAdapter(this, null);
        // filterDefaultCities then rebuilds this list in DEFAULT_CITIES order, keeping only cities
        // whose Chinese name matches one of those names.
        popularCities = CityDao.getCitiesByNames(this, DEFAULT_CITIES);
        popularCities = filterDefaultCities(popularCities);
        if (currentCityList != null) {
            update(currentCityList, popularCities);
        }
        // Needs popularAdapter, so it has to follow the adapter's creation above.
        refreshPopularCities();
        searchAdapter = new CityResultAdapter();
        viewModel = new ViewModelProvider(this).get(WeatherCityManageViewModel.class);
        viewModel.getHandleData().observe(this, weatherCityResponse -> {
            if (weatherCityResponse.getStatus() == 1) {
                //已添加
                CurrentCityStore.refreshWeatherForCity(ChooseCityActivity.this, weatherCityResponse.getCity());
                CurrentCityStore.setCurrentCityId(ChooseCityActivity.this, weatherCityResponse.getCity().getCityId());
                SearchHistoryStore.addHistory(ChooseCityActivity.this, weatherCityResponse.getCity());
                EventBus.getDefault().OooOOo0(weatherCityResponse);
                finish();
            } else {
                ToastUtils.showShort(weatherCityResponse.getMsg());
            }
        });

    }

    /**
     * Provinces with sub-areas open the area picker, the rest open the district picker; both
     * receive the managed list so they can apply the same duplicate rules.
     */
    private void openArea(String areaName) {
        if (CityDao.hasSubAreas(areaName)) {
            ChooseAreaActivity.startChooseArea(this, areaName, currentCityList);
        } else {
            ChooseDistrictActivity.startChooseDistrict(this, areaName, currentCityList);
        }
    }

    /**
     * GPS turned off shows the settings dialog and stops here. Full permission starts location
     * directly; otherwise requestLocationPermission runs, which does nothing if the preference
     * says permission was already requested.
     */
    private void checkPermissionAndLocate() {
        if (!LocationServiceUtils.isGpsEnabled()) {
            LocationServiceUtils.showLocationSettingsDialog(this);
            return;
        }
        PermissionHelper.INSTANCE.checkLocationPermission(this, new IPermissionCheckCallback() {
            @Override
            public void onCheckResult(String[] permissionGranted, String[] permissionDeny) {
                if (permissionGranted != null && permissionGranted.length > 0 && (permissionDeny == null || permissionDeny.length <= 0)) {//权限都允许了
                    startLocation();
                } else {
                    requestLocationPermission();
                }
            }
        });
    }

    /**
     * True when the city's id matches any managed city; a null city or an empty or null list gives
     * false.
     */
    private boolean isCurrentCity(CommonCity city) {
        if (city != null && currentCityList != null && currentCityList.size() > 0) {
            for (WeatherCityMgrEntity.CityInfo cityInfo : currentCityList) {
                if (city.getCityId().equals(cityInfo.getCityId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置默认显示的几个热门城市
     */
    private List<CommonCity> filterDefaultCities(List<CommonCity> returnCities) {
        // The outer loop runs over the names, so the result follows DEFAULT_CITIES order; several
        // cities with the same Chinese name are all kept.
        List<CommonCity> cities = new ArrayList<>();
        for (String name : DEFAULT_CITIES) {
            for (CommonCity commonCity : returnCities) {
                if (name.equals(commonCity.getCityZh())) {
                    cities.add(commonCity);
                }
            }
        }
        return cities;
    }

    /**
     * 和已添加到列表中的标记
     */
    private void update(List<WeatherCityMgrEntity.CityInfo> currentCityList, List<CommonCity> recentCities) {
        // With either list null or empty, the flags are left untouched instead of being reset to
        // false.
        if (currentCityList == null || recentCities == null || currentCityList.isEmpty() || recentCities.isEmpty()) {
            return;
        }

        for (CommonCity city : recentCities) {
            if (city == null) continue;
            // Each city is reset first, so a city that has left the managed list loses its check
            // mark.
            city.setChecked(false);
            for (WeatherCityMgrEntity.CityInfo cityInfo : currentCityList) {
                if (cityInfo == null) continue;
                if (city.getCityId().equals(cityInfo.getCityId())) {
                    city.setChecked(true);
                    break;
                }
            }
        }
    }

    /**
     * Registration errors are printed and swallowed, so onCreate carries on.
     */
    protected void registerCloseReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_close_choose_city_activity_calendar2345");
            registerReceiver(closeReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors, such as the receiver never having been registered, are printed and swallowed.
     */
    protected void unregisterCloseReceiver() {
        try {
            unregisterReceiver(closeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Touch-move and scroll events arrive often, so the keyboard is hidden at most once per 150 ms
     * after the last hide.
     */
    protected void hideKeyboard() {
        try {
            long curTime = System.currentTimeMillis();
            if (curTime - this.lastScrollTime > 150) {
                lastScrollTime = curTime;
                View currentFocusView = getCurrentFocus();
                AppUtils.hideKeyboard(this, currentFocusView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatisticHelper.reportEvent("天气-搜索页-曝光");
    }

    /**
     * initData must run before initViews, because initViews attaches popularAdapter and
     * provinceAdapter to their grids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        makeStatusBarTransparent();
        setClipPaddingView(findViewById(R.id.activity_title_bar));

        //初始化数据
        initData();
        initViews();
        registerCloseReceiver();
    }

    /**
     * Pauses the location helper, if one was created, so no location result reaches a finished
     * screen; history is saved after any addHistory or removeHistory calls made here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterCloseReceiver();
        if (locationHelper != null) {
            locationHelper.pause();
        }
        SearchHistoryStore.saveHistory(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onFetchSuccess(Pair<WeatherDetailEntity, List<?>> result) {

    }

    @Override
    public void onFetchFailed() {

    }

    /**
     * Holds the row's TextView in the convertView tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView textView;
    }

    /**
     * Runs one keyword search on its own thread and posts the items to the UI thread. Staleness is
     * checked against searchRequestTime and the cancelled flag before building, after building and
     * again on the UI thread.
     */
    private class CitySearchTask extends Thread {
        private long requestTime;
        private String keyword;
        private List<CommonCity> results;
        private boolean cancelled;

        CitySearchTask(long requestTime, String keyword) {
            this.requestTime = requestTime;
            this.keyword = keyword;
            // Writing the shared stamp here makes every older task stale as soon as a newer one is
            // created, even before cancel is called.
            searchRequestTime = requestTime;
        }

        /**
         * Adds a hint only if the pinyin, or failing that the English name, starts with the
         * lowercased query, then wraps the first match of the query in dark font tags and the rest
         * in grey. Example: query "hang", pinyin "hangzhou", province 浙江 gives "杭州 (hangzhou)  -
         * 浙江"; the match starts at index 4, so "杭州 (" is grey, "hang" dark and "zhou)  - 浙江" grey.
         */
        private String buildDisplayText(CommonCity city) {
            if (city == null) {
                return "";
            }
            String str2 = city.getCityPy();
            String currQuestStr = "" + searchEdit.getText();
            String cityEn = city.getCityEn();
            currQuestStr = currQuestStr.toLowerCase();
            // An empty query, or the literal text "null", gives no hint.
            if (!currQuestStr.equals("") && !currQuestStr.equals("null")) {
                if (str2 == null || !str2.startsWith(currQuestStr)) {
                    if (cityEn == null || TextUtils.isEmpty(cityEn) || !cityEn.startsWith(currQuestStr)) {
                        str2 = "";
                    } else {
                        str2 = cityEn;
                    }
                }
            } else {
                str2 = "";
            }
            String str = city.getCityZh();
            if (!str2.equals("")) {
                str = str + " (" + str2 + ")" + "  - " + city.getProvinceZh();
            } else {
                str = str + " - " + city.getProvinceZh();
            }

            // If the query does not appear in the built text, the text is returned without font
            // tags.
            if (str.contains(currQuestStr)) {
                int start = str.indexOf(currQuestStr);
                int end = str.indexOf(currQuestStr) + currQuestStr.length();
                if (start == 0) {
                    str = "<font color='#333333'>" + str.substring(start, end) + "</font>"
                            + "<font color='#999999'>" + str.substring(end, str.length()) + "</font>";
                } else {
                    str = "<font color='#999999'>" + str.substring(0, start) + "</font>"
                            + "<font color='#333333'>" + str.substring(start, end) + "</font>"
                            + "<font color='#999999'>" + str.substring(end, str.length()) + "</font>";
                }
            }
            return str;
        }

        /**
         * Copies the input and turns each city into an item holding its HTML display text; an
         * empty input gives an empty list.
         */
        private List<CitySearchItem> buildItems(List<CommonCity> CommonCities) {
            List<CommonCity> cities = new ArrayList<>(CommonCities);
            List<CitySearchItem> results = new ArrayList<>();
            if (cities.size() <= 0) {
                results.clear();
            } else {
                results = new ArrayList<>();
                for (CommonCity city : cities) {
                    CitySearchItem item = new CitySearchItem();
                    item.setCity(city);
                    item.setDisplayText(buildDisplayText(city));
                    results.add(item);
                }
            }
            return results;
        }

        void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            // Queries CityDao with the keyword and 50; a null result becomes an empty list, so
            // buildItems always gets a list.
            results = CityDao.searchCities(ChooseCityActivity.this, keyword, 50);

            if (results == null) {
                results = new ArrayList<>();
            }
            if (!cancelled && searchResultList != null) {
                // Skips building items if a newer task has already replaced this one.
                if (searchRequestTime != requestTime) {
                    return;
                }
                synchronized (LOCK_TAG) {
                    final List<CitySearchItem> matches = buildItems(results);
                    // Checked again because another keystroke may have arrived while the items
                    // were being built.
                    if (cancelled || searchRequestTime != this.requestTime) {
                        return;
                    }
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Checked on the UI thread as well, since cancel can be called after
                            // the post.
                            if (cancelled) {
                                return;
                            }
                            // The no-result layout is shown only if the box still holds text when
                            // the runnable runs.
                            if (matches == null || matches.size() == 0) {
                                String currQuestStr = "" + searchEdit.getText();
                                if (!currQuestStr.equals("")) {
                                    noResultLayout.setVisibility(View.VISIBLE);
                                } else {
                                    noResultLayout.setVisibility(View.GONE);
                                }
                            }
                            //setItems 方法判断了非空，故不用进行判空操作
                            searchAdapter.setItems(matches);
                        }
                    });
                }
            }
        }
    }

    /**
     * Pairs a matched city with the HTML text shown in its result row.
     */
    private class CitySearchItem {
        private CommonCity city;
        private String displayText;

        CommonCity getCity() {
            return city;
        }

        String getDisplayText() {
            return displayText;
        }

        void setCity(CommonCity city) {
            this.city = city;
        }

        void setDisplayText(String displayText) {
            this.displayText = displayText;
        }
    }

    /**
     * Adapter for the search results list. getItem returns the CommonCity rather than the item,
     * and a position out of range gives null.
     */
    private class CityResultAdapter extends BaseAdapter {
        private List<CitySearchItem> items = new ArrayList<>();

        @Override
        public CommonCity getItem(int position) {
            if (items != null && position >= 0 && position < items.size()) {
                return items.get(position).getCity();
            }
            return null;
        }

        void setItems(List<CitySearchItem> items) {
            // A null list is ignored and the previous results stay on screen.
            if (items != null) {
                this.items = items;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_city_list, null);
                TextView cityName = convertView.findViewById(R.id.choose_city_list_item_name_view);

                holder = new ViewHolder();
                holder.textView = cityName;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Html.fromHtml turns the font tags from buildDisplayText into colored spans; an empty
            // display text leaves the row's text unchanged.
            String displayText = items.get(position).getDisplayText();
            if (!TextUtils.isEmpty(displayText)) {
                holder.textView.setText(Html.fromHtml(displayText));
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

}
