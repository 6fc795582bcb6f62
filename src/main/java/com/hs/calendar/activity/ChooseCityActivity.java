/*
 * Lets the user pick a city to add for weather, either by typing a search, tapping a popular or
 * history entry, locating the device, or drilling down through a province. initData must run
 * before initViews, because it builds the province and popular adapters that initViews then
 * attaches to the grids. Typed text starts a SearchTask thread that queries CityDatabase and
 * builds highlighted rows for the result list. Every selection goes through selectCity. A city
 * already in the caller's list posts an IndexHolder event and closes the screen. A new city goes
 * to the view model, whose observer saves it, records history, posts the result and finishes. A
 * broadcast with the close action also finishes the activity.
 */
package com.hs.calendar.activity;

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

import com.hs.calendar.event2.IndexHolder;
import com.hs.calendar.R;
import com.hs.calendar.adapter.PopularCityAdapter;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.bean.SearchCityEntity;
import com.hs.calendar.data.CitySearchHistory;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.http.entity.WeatherCityMgrEntity.CityInfo;
import com.hs.calendar.http.entity.weather.WeatherDetailEntity;
import com.hs.calendar.notification.NotificationHelper;
import com.hs.calendar.permission.PermissionHelper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.location.LocationListener;
import com.hs.calendar.utils.location.LocationHelper;
import com.hs.calendar.weather.IWeatherView;
import com.hs.calendar.weather.model.WeatherCityManageViewModel;
import com.rj.base.BaseApplication;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseCityActivity extends CalendarBaseActivity implements IWeatherView {

    /**
     * Upper bound on entries in the popular grid, counting the location entry, history cities and
     * popular cities together.
     */
    private static final int MAX_RESULT_COUNT = 8;
    /**
     * Shared monitor for SearchTask threads; since it is a static constant string, all tasks lock
     * the same object.
     */
    private static final String LOCK_TAG = "lock_tag";
    /**
     * Label of the grid entry that triggers device location instead of a database lookup;
     * refreshPopularList adds an entry with the same literal text.
     */
    private static final String LOCATION_TAG = "定位";

    /**
     * Intent extra carrying the cities the caller already shows, read back in initData.
     */
    private static final String CURRENT_CITY_LIST_EXTRA = "current_city_list";

    private View mainLayout;
    private ListView searchResultList;
    private View noResultLayout;
    private GridView popularGrid;
    private PopularCityAdapter popularAdapter;
    private GridView provinceGrid;
    private PopularCityAdapter provinceAdapter;
    private CityAdapter searchAdapter;
    private EditText searchEditView;
    private View searchClearView;
    private LocationHelper locationHelper;
    /**
     * Time of the last hideKeyboard call that actually ran, used to throttle repeated move and
     * scroll events.
     */
    private long lastHideKeyboardTime;
    private SearchTask searchTask;
    /**
     * Token of the newest SearchTask, set in its constructor; a task whose token no longer matches
     * has been superseded and drops its results.
     */
    private long searchToken;
    private WeatherCityManageViewModel viewModel;

    /**
     * Finishes this screen when a broadcast with the close action arrives; registered in onCreate
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("action_close_choose_city_activity_calendar2345".equals(action)) {
                ChooseCityActivity.this.finish();
            }
        }
    };

    private List<CommonCity> popularCities;

    /**
     * Fixed order of popular cities; filterPopularCities keeps this order rather than the
     * database's.
     */
    private static String[] POPULAR_CITY_NAMES = new String[]{
            "北京","上海","广州","深圳","杭州","南京","武汉"
    };

    /**
     * Cities the caller already has, from the intent; null when the activity was opened without a
     * list, in which case nothing is marked checked.
     */
    private List<CityInfo> currentCityInfos;

    /**
     * The list is copied into an ArrayList because putParcelableArrayListExtra only accepts that
     * type; a null list adds no extra at all.
     */
    public static void startWithCities(Context context, List<CityInfo> currentCityInfos){
        Intent intent = new Intent(context, ChooseCityActivity.class);
        if (currentCityInfos != null){
            ArrayList<CityInfo> list = new ArrayList<>(currentCityInfos);
            intent.putParcelableArrayListExtra(CURRENT_CITY_LIST_EXTRA, list);
        }

        context.startActivity(intent);
    }

    /**
     * Shows a loading dialog and resumes location updates. The helper and its listener are created
     * only on the first call and reused afterwards.
     */
    private void locateCity() {
        showLoading(getString(R.string.location_city), true);
        if (locationHelper == null) {
            locationHelper = new LocationHelper(this, new LocationListener() {
                @Override
                public void onLocationFailed() {
                    ChooseCityActivity.this.dismissLoading();
                    ToastUtils.showResource(R.string.location_city_failed);
                }

                @Override
                public void onLocationSuccess(CommonCity city) {
                    ChooseCityActivity.this.dismissLoading();
                    // The located city is selected only when no location city is saved yet or it
                    // differs from the saved one; locating the same city again only dismisses the
                    // loading dialog.
                    if (city != null) {
                        city.setLocation(true);
                        String locateCityId = CityPrefs.getLocationCityId(BaseApplication.getContext());
                        if (TextUtils.isEmpty(locateCityId) || (!TextUtils.isEmpty(locateCityId) && !city.getCityId().equals(locateCityId))) {
                            selectCity(city, true);
                        }
                    }
                }
            });
        }
        locationHelper.resume();
    }

    /**
     * Opens the screen with no current-city list, so indexOfCurrentCity never finds a match and
     * every pick goes to the view model.
     */
    public static void start(Context context) {
        CalendarUtils.startActivity(context, ChooseCityActivity.class);
    }

    /**
     * Backs the search result list; each row shows the HTML display text built by SearchTask,
     * while getItem returns the underlying city so the click handler can select it.
     */
    private class CityAdapter extends BaseAdapter {

        private List<SearchResultItem> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public CommonCity getItem(int position) {
            if (items != null && position >= 0 && position < items.size()) {
                return items.get(position).getCity();
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_city_list, null);
                TextView textView = convertView.findViewById(R.id.choose_city_list_item_name_view);
                holder = new ViewHolder();
                holder.nameView = textView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String text = items.get(position).getDisplayText();
            if (!TextUtils.isEmpty(text)) {
                holder.nameView.setText(Html.fromHtml(text));
            }
            return convertView;
        }

        /**
         * A null list is ignored, so the adapter always keeps a non-null list and getCount never
         * sees null after construction.
         */
        void setItems(List<SearchResultItem> items) {
            if (items != null) {
                this.items = items;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the position of the city in currentCityInfos by matching city IDs, or -1 when the
     * list is null, empty or has no match; selectCity uses the index to tell the caller which
     * entry to show.
     */
    private int indexOfCurrentCity(CommonCity city) {
        if (currentCityInfos != null && currentCityInfos.size() > 0) {
            int index = 0;
            for (CityInfo cityInfo : currentCityInfos) {
                if (city.getCityId().equals(cityInfo.getCityId())) {
                    return index;
                } else {
                    index++;
                }
            }
        }
        return -1;
    }

    private class SearchResultItem {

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

    private class ViewHolder {

        TextView nameView;
    }

    /**
     * Matches by the Chinese name rather than by ID, copies the city's checked flag onto the first
     * matching entry and returns true so refreshPopularList does not add that name a second time.
     */
    private boolean syncCheckState(List<SearchCityEntity> entities, CommonCity city) {
        for (SearchCityEntity entity : entities) {
            if (entity.getCityName().equals(city.getCityZh())) {
                entity.setCheck(city.isChecked());
                return true;
            }
        }
        return false;
    }

    /**
     * Iterates the fixed name list on the outside, so the result follows the order of
     * POPULAR_CITY_NAMES; every database city whose Chinese name matches is kept, including
     * several sharing one name.
     */
    private List<CommonCity> filterPopularCities(List<CommonCity> originalCities) {
        List<CommonCity> popularCities = new ArrayList<>();
        for (String popularCityName: POPULAR_CITY_NAMES){
            for (CommonCity originalCity: originalCities){
                if (popularCityName.equals(originalCity.getCityZh())){
                    popularCities.add(originalCity);
                }
            }
        }
        return popularCities;
    }

    /**
     * Wraps each plain name as an unchecked, non-location entry, the shape PopularCityAdapter
     * expects for the province grid.
     */
    private List<SearchCityEntity> toSearchEntities(List<String> items) {
        List<SearchCityEntity> entities = new ArrayList<>();
        for (String item : items) {
            SearchCityEntity entity = new SearchCityEntity(item, false, false);
            entities.add(entity);
        }
        return entities;
    }

    /**
     * True only when the city is non-null and its ID appears in currentCityInfos.
     */
    private boolean isCityAdded(CommonCity city) {
        if (city != null && currentCityInfos != null && currentCityInfos.size() > 0) {
            for (CityInfo cityInfo : currentCityInfos) {
                if (city.getCityId().equals(cityInfo.getCityId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs one database search off the UI thread. The activity cancels the previous task and
     * starts a new one for every text change, and stale results are filtered by both the cancelled
     * flag and the searchToken comparison.
     */
    private class SearchTask extends Thread {

        private long token;
        private String keyword;
        private List<CommonCity> results;
        private boolean cancelled;

        SearchTask(long token, String keyword) {
            this.token = token;
            this.keyword = keyword;
            // Writing the activity's token here makes the most recently created task the only one
            // allowed to publish results.
            ChooseCityActivity.this.searchToken = token;
        }

        /**
         * Builds the row text as "name (pinyin or English)  - province", or "name - province" when
         * neither romanisation starts with the keyword, then wraps the first match of the keyword
         * in a dark grey font and the rest in light grey. For example, with keyword "bei" and
         * pinyin "beijing" on a two-character name XY, the text is "XY (beijing)  - P"; "bei"
         * starts at index 4, so "XY (" is light, "bei" dark and "jing)  - P" light.
         */
        private String buildDisplayText(CommonCity city) {
            if (city == null) {
                return "";
            }
            String nameOrly = city.getCityPy();
            // Concatenating with "" turns a null keyword into the text "null", which is why the
            // check below treats "null" like an empty keyword.
            String keyText = "" + keyword;
            keyText = keyText.toLowerCase();
            String en = city.getCityEn();

            if (!keyText.equals("") && !keyText.equals("null")) {
                if (nameOrly == null || !nameOrly.startsWith(keyText)) {
                    if (en == null || TextUtils.isEmpty(en) || !en.startsWith(keyText)) {
                        nameOrly = "";
                    } else {
                        nameOrly = en;
                    }
                }
            } else {
                nameOrly = "";
            }
            String infoView;

            String centerContent = city.getCityZh();
            if (!nameOrly.equals("")) {
                infoView = centerContent + " (" + nameOrly + ")  - " + city.getProvinceZh();
            } else {
                infoView = centerContent + " - " + city.getProvinceZh();
            }
            // Text without the keyword, such as a keyword in different case from the romanisation,
            // is returned as plain text with no font tags.
            if (infoView.contains(keyText)) {
                int keyIndexStart = infoView.indexOf(keyText);
                int keyIndexEnd = infoView.indexOf(keyText) + keyText.length();

                // A match at index 0 has no leading part, so only two font runs are built instead
                // of three.
                if (keyIndexStart == 0) {
                    infoView = "<font color='#333333'>" + infoView.substring(keyIndexStart, keyIndexEnd) + "</font>" + "<font color='#999999'>" + infoView.substring(keyIndexEnd, infoView.length()) + "</font>";
                } else {
                    infoView = "<font color='#999999'>" + infoView.substring(0, keyIndexStart) + "</font>" + "<font color='#333333'>" + infoView.substring(keyIndexStart, keyIndexEnd) + "</font>" + "<font color='#999999'>" + infoView.substring(keyIndexEnd, infoView.length()) + "</font>";
                }
            }

            return infoView;
        }

        /**
         * Works on a copy of the results so later changes to the source list do not affect the
         * built items; an empty input yields an empty list rather than null.
         */
        private List<SearchResultItem> toResultItems(List<CommonCity> cities) {
            List<CommonCity> datas = new ArrayList<>(cities);
            List<SearchResultItem> items = new ArrayList<>();
            if (datas.size() > 0) {
                List<SearchResultItem> addItemList = new ArrayList<>();
                SearchResultItem item;
                for (CommonCity data : datas) {
                    item = new SearchResultItem();
                    item.setCity(data);
                    String displayText = buildDisplayText(data);
                    item.setDisplayText(displayText);
                    addItemList.add(item);
                }
                items = addItemList;
            } else {
                items.clear();
            }
            return items;
        }

        void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            // Blocking database query capped at 50 rows; a null result is normalised to an empty
            // list so later steps need no null checks.
            results = CityDatabase.searchCities(ChooseCityActivity.this, keyword, 50);
            if (results == null) {
                results = new ArrayList<>();
            }
            // Results of a search superseded by a newer keyword are dropped
            if (!cancelled && searchResultList != null && searchToken == token) {
                synchronized (LOCK_TAG) {
                    final List<SearchResultItem> items = toResultItems(results);
                    // Checked again after building the items, because a newer keyword may have
                    // arrived while the display text was being built.
                    if (cancelled || searchToken != token) {
                        return;
                    }
                    post2(new Runnable() {
                        @Override
                        public void run() {
                            // Cancellation is checked a third time because the posted Runnable
                            // runs later, after further typing may have cancelled this task.
                            if (cancelled) {
                                return;
                            }
                            // The no-result view is shown only when the field still holds text; if
                            // the field was cleared meanwhile, it stays hidden.
                            if (items == null || items.size() == 0) {
                                String clearText = "" + searchEditView.getText();
                                if (!clearText.equals("")) {
                                    noResultLayout.setVisibility(View.VISIBLE);
                                } else {
                                    noResultLayout.setVisibility(View.GONE);
                                }
                            }
                            searchAdapter.setItems(items);
                        }
                    });
                }
            }
        }
    }

    /**
     * Locates immediately when the check grants at least one permission and denies none; any other
     * outcome falls through to an explicit request.
     */
    private void checkLocationPermission() {
        PermissionHelper.INSTANCE.checkPermissions(this, (grant, deny) -> {
            if (grant != null && grant.length > 0 && (deny == null || deny.length <= 0)) {
                locateCity();
            } else {
                requestLocationPermission();
            }
        });
    }

    /**
     * A city already in the caller's list is not added again; instead the caller is told its index
     * through an IndexHolder event and this screen closes. Otherwise the view model adds it, and
     * the observer in initData finishes the work.
     */
    private void selectCity(CommonCity city, boolean isLocation) {
        if (city == null){
            return;
        }
        int existIndex = indexOfCurrentCity(city);
        if (existIndex >= 0) {
            EventBus.getDefault().post(new IndexHolder(existIndex));
            finish();
            return;
        }
        viewModel.addCity(city, isLocation);
    }

    /**
     * Grant with no denial starts location; a denial is reported and the resident notification is
     * refreshed. The forceSetting flag is not used, and an empty grant together with an empty deny
     * does nothing.
     */
    private void requestLocationPermission() {
        PermissionHelper.INSTANCE.requestLocationPermission(this, (grant, deny, forceSetting) -> {
            if (grant != null && grant.length > 0 && (deny == null || deny.length <= 0)) {
                StatisticReporter.reportEvent("定位权限允许");
                locateCity();
            } else if (deny != null && deny.length > 0) {
                StatisticReporter.reportEvent("定位权限拒绝");
                NotificationHelper.updateResidentNotification(ChooseCityActivity.this);
            }
        });
    }

    /**
     * Fills the popular grid up to MAX_RESULT_COUNT entries in a fixed order: the location entry,
     * then search history, then popular cities whose names are not already present. For example, a
     * saved location city plus three history cities give four entries, so at most four popular
     * cities are appended. A saved location ID whose city can no longer be found adds no first
     * entry.
     */
    private void refreshPopularList() {
        List<SearchCityEntity> cities = new ArrayList<>();
        String locationCityId = CityPrefs.getLocationCityId(this);
        if (TextUtils.isEmpty(locationCityId)) {
            SearchCityEntity entity = new SearchCityEntity("定位", false, false);
            cities.add(entity);
        } else {
            CommonCity city = CityPrefs.getCityById(BaseApplication.getContext(),(locationCityId));
            if (city != null) {
                SearchCityEntity entity = new SearchCityEntity(city.getCityZh(), true, true);
                cities.add(entity);
            }
        }

        List<CommonCity> history = CitySearchHistory.getHistory(this);

        // Marks history cities that the caller already has as checked before their flags are
        // copied into grid entries.
        update(currentCityInfos, history);

        for (CommonCity city : history) {
            cities.add(new SearchCityEntity(city.getCityZh(), city.isChecked(), city.isLocation()));
            if (cities.size() >= MAX_RESULT_COUNT) {
                break;
            }
        }
        if (cities.size() >= MAX_RESULT_COUNT) {
            popularAdapter.setCities(cities);
            return;
        }

        // Popular cities whose name is already in the grid only have their checked flag synced and
        // do not use up a slot.
        if (popularCities != null && popularCities.size() > 0) {
            for (CommonCity city : popularCities) {
                if (syncCheckState(cities, city)) {
                    continue;
                }
                cities.add(new SearchCityEntity(city.getCityZh(), city.isChecked(), city.isLocation()));
                if (cities.size() >= MAX_RESULT_COUNT) {
                    break;
                }
            }
        }
        popularAdapter.setCities(cities);
    }

    private void initData() {
        // Null when the activity was started without a current-city list; update and the index
        // lookups all tolerate that.
        currentCityInfos = getIntent().getParcelableArrayListExtra(CURRENT_CITY_LIST_EXTRA);
        ArrayList<String> provinces = CityDatabase.queryProvinces(this, true);
        provinceAdapter = new PopularCityAdapter(this, toSearchEntities(provinces));
        popularAdapter = new PopularCityAdapter(this, null);
        popularCities = filterPopularCities(CityDatabase.queryCitiesByNames(this, POPULAR_CITY_NAMES));
        if (currentCityInfos != null){
            // Checked flags on popular cities must be set before refreshPopularList copies them
            // into grid entries.
            update(currentCityInfos, popularCities);
        }
        refreshPopularList();
        searchAdapter = new CityAdapter();
        viewModel = new ViewModelProvider(this).get(WeatherCityManageViewModel.class);
        // Status 1 means the add succeeded: the city is saved as the location city or as a regular
        // city depending on the flag, added to search history, broadcast on EventBus, and the
        // screen closes. Any other status only shows the returned message.
        viewModel.getHandleData().observe(this, (weatherCityMgrEntity ->{
            if (weatherCityMgrEntity.getStatus() == 1){
                if (weatherCityMgrEntity.getLocation()){
                    CityPrefs.saveLocationCity(this, weatherCityMgrEntity.getCity());
                }else{
                    CityPrefs.saveCity(this, weatherCityMgrEntity.getCity());
                }
                CitySearchHistory.addCity(this, weatherCityMgrEntity.getCity());
                EventBus.getDefault().post(weatherCityMgrEntity);
                finish();
            }else{
                ToastUtils.showText(weatherCityMgrEntity.getMsg());
            }
        }));
    }

    private void initViews() {
        View backView = findViewById(R.id.choose_top_title_back);
        backView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                ChooseCityActivity.this.finish();
            }
        }));
        mainLayout = findViewById(R.id.choose_city_main_layout);
        // Move and scroll gestures on the main layout dismiss the keyboard; returning false lets
        // the touch continue to the child views.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_SCROLL) {
                    hideKeyboard();
                }
                return false;
            }
        });
        searchEditView = findViewById(R.id.choose_search_edit_view);
        searchClearView = findViewById(R.id.choose_search_edit_clear_view);
        searchClearView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                ChooseCityActivity.this.searchEditView.setText("");
            }
        }));
        searchResultList = findViewById(R.id.choose_city_search_result_list);
        noResultLayout = findViewById(R.id.choose_city_search_no_result_layout);
        // This adapter is the one attached to the list, replacing the instance created in
        // initData.
        searchAdapter = new CityAdapter();
        searchResultList.setAdapter(searchAdapter);

        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Fast repeated taps are ignored; any exception from lookup or selection is
                    // printed rather than crashing the screen.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    Object item = parent.getItemAtPosition(position);
                    if (item != null && item instanceof CommonCity) {
                        final CommonCity itemData = (CommonCity) item;
                        selectCity(itemData, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        searchResultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a user-driven drag clears focus and hides the keyboard; fling and idle
                // states leave it alone.
                if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    View currentFocus = ChooseCityActivity.this.getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                    }
                    hideKeyboard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        searchEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores the main layout and clears the results without searching.
                // Non-empty text hides the main layout, cancels the running task and starts a new
                // one, using the current time as its token.
                List<SearchResultItem> items = new ArrayList<>();
                String inputText = searchEditView.getText().toString();
                if (TextUtils.isEmpty(inputText)) {
                    searchResultList.setVisibility(View.GONE);
                    searchClearView.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    noResultLayout.setVisibility(View.GONE);
                    items.clear();
                    if (searchAdapter != null) {
                        searchAdapter.setItems(items);
                    }
                } else {
                    noResultLayout.setVisibility(View.GONE);
                    searchClearView.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    if (searchTask != null) {
                        searchTask.cancel();
                    }
                    searchTask = new SearchTask(System.currentTimeMillis(), inputText);
                    searchTask.start();
                }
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
                if (ClickGuard.isFastClick()) {
                    return;
                }
                SearchCityEntity cityEntity = popularAdapter.getItem(position);
                String cityName = cityEntity.getCityName();
                if (TextUtils.isEmpty(cityName)){
                    return;
                }
                // The location entry starts the permission flow; any other name is resolved
                // through the database.
                if (LOCATION_TAG.equals(cityName)) {
                    checkLocationPermission();
                } else {
                    CommonCity city = CityDatabase.getCityByName(ChooseCityActivity.this, cityName, false);
                    if (city != null){
                        selectCity(city, false);
                    }else{
                        ToastUtils.showResource(R.string.choose_city_not_exist_tips);
                        CitySearchHistory.removeCity(ChooseCityActivity.this, cityName);
                        refreshPopularList();
                    }

                }
            }
        });

        provinceGrid = findViewById(R.id.choose_city_province_grid);

        provinceGrid.setAdapter(provinceAdapter);
        provinceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                SearchCityEntity cityEntity = provinceAdapter.getItem(position);
                String provinceName = cityEntity.getCityName();
                if (TextUtils.isEmpty(provinceName)){
                    return;
                }
                onProvinceSelected(provinceName);
            }
        });

    }

    /**
     * Municipalities open the area screen and other provinces open the district screen; both
     * receive the current-city list so they can mark cities already added.
     */
    private void onProvinceSelected(String provinceName){
        if (CityDatabase.isMunicipality(provinceName)) {
            ChooseAreaActivity.start(this, provinceName, currentCityInfos);
        }else{
            ChooseDistrictActivity.start(this, provinceName, currentCityInfos);
        }
    }

    /**
     * Sets each city's checked flag to whether its ID appears in cityInfos, resetting it to false
     * first. When either list is null or empty the method returns early and leaves existing flags
     * untouched.
     */
    private void update(List<CityInfo> cityInfos, List<CommonCity> commonCities){
        if (cityInfos == null || commonCities == null || cityInfos.isEmpty() || commonCities.isEmpty()){
            return;
        }
        for (CommonCity city: commonCities){
            if (city != null){
                city.setChecked(false);
                for (CityInfo cityInfo: cityInfos){
                    if (cityInfo != null && city.getCityId().equals(cityInfo.getCityId())){
                        city.setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    protected void unregisterCloseReceiver() {
        try {
            unregisterReceiver(closeReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs at most once per 150 ms, since move and scroll events arrive in bursts; for example,
     * calls at 0, 100 and 200 ms hide the keyboard at 0 and 200 only. Failures are printed and
     * swallowed.
     */
    protected void hideKeyboard() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastHideKeyboardTime > 150) {
                lastHideKeyboardTime = currentTimeMillis;
                FileUtils.hideSoftInput(this, getCurrentFocus());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        StatisticReporter.reportEvent("天气-搜索页-曝光");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        initData();
        initViews();
        registerCloseReceiver();
    }

    /**
     * History entries added by successful selections are written to preferences here, after the
     * receiver is unregistered and location updates stop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterCloseReceiver();
        if (locationHelper != null) {
            locationHelper.stop();
        }
        CitySearchHistory.saveToPrefs(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Registration failures are printed and swallowed; the matching unregister in onDestroy is
     * guarded the same way.
     */
    protected void registerCloseReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_close_choose_city_activity_calendar2345");
            registerReceiver(closeReceiver, filter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFetchSuccess(Pair<WeatherDetailEntity, List<?>> pair) {

    }

    @Override
    public void onFetchFailed() {

    }
}
