/*
 * Lets the user pick a city from a grid of cities that CityDao returns for leaderName. If the
 * picked city's id is already in the passed-in list, the page broadcasts the close action, passes
 * a CityChangedEvent with that index to the EventBus call, and finishes. Otherwise
 * WeatherCityManageViewModel.addCity2 adds the city. Its status-1 result is saved to search
 * history and passed to the EventBus call. It also triggers the close broadcast and a weather
 * refresh before finishing. Every picker page registered for the close action finishes together.
 */
package com.bellerio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.bellerio.model.CityChangedEvent;
import com.bellerio.R;
import com.bellerio.adapter.CityGridAdapter;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.bean.CommonCity;
import com.bellerio.data.SearchHistoryStore;
import com.bellerio.data.CurrentCityStore;
import com.bellerio.database.CityDao;
import com.bellerio.http.entity.WeatherCityMgrEntity;
import com.bellerio.utils.ClickThrottle;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.weather.model.WeatherCityManageViewModel;
import com.rj.base.BaseApplication;
import com.rj.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseAreaActivity extends CalendarBaseActivity {

    private String titleText;
    private GridView cityGrid;
    private CityGridAdapter cityAdapter;

    private String leaderName;
    /**
     * Cities already added, taken from the launch intent. Their order gives the index sent in
     * CityChangedEvent.
     */
    private List<WeatherCityMgrEntity.CityInfo> cityList;
    private WeatherCityManageViewModel viewModel;

    /**
     * Example: cityList ids [A, B, C], and the user picks B, so pos is 1. The page broadcasts
     * close and sends CityChangedEvent(1) instead of adding B again.
     */
    private void selectCity(CommonCity city) {
        if (city == null) return;
        int pos = indexOfCity(city);
        if (pos >= 0) {
            // 城市已存在：发送关闭广播，再通知切换到该城市
            BaseApplication
                    .getInstance()
                    .sendBroadcast(new Intent("action_close_choose_city_activity_calendar2345"));
            EventBus.OooO0o().OooOOo0(new CityChangedEvent(pos));
            finish();
            return;
        }
        viewModel.addCity2(city, false);
    }

    /**
     * Compares by city id, so the picked city's getCityId must not be null. The first match wins.
     * A null or empty list gives -1, which sends the city to addCity2.
     */
    private int indexOfCity(CommonCity city) {
        if (cityList != null && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                WeatherCityMgrEntity.CityInfo cityInfo = cityList.get(i);
                if (city.getCityId().equals(cityInfo.getCityId())) return i;
            }
        }
        return -1;
    }

    /**
     * The observer is tied to this activity's lifecycle. A status other than 1 only shows the
     * returned message, and the page stays open for another pick.
     */
    private void initData(Intent params) {
        if (params != null) {
            leaderName = params.getStringExtra("leader_name");
            cityList = params.getParcelableArrayListExtra("current_city_list");
        }
        titleText = getString(R.string.choose_district);

        viewModel = new ViewModelProvider(ChooseAreaActivity.this).get(WeatherCityManageViewModel.class);

        viewModel.getHandleData().observe(this, data -> {
            if (data.getStatus() == 1) {
                SearchHistoryStore.addHistory(this, data.getCity());

                EventBus.OooO0o().OooOOo0(data);

                BaseApplication.getInstance().sendBroadcast(new Intent("action_close_choose_city_activity_calendar2345"));

                CurrentCityStore.refreshWeatherForCity(this, data.getCity());
                finish();
            } else {
                ToastUtils.showShort(data.getMsg());
            }
        });
    }

    /**
     * Needs initData first, because titleText and leaderName are set there.
     */
    private void initViews(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.activity_top_title_main);
        title.setText(titleText);
        cityGrid = findViewById(R.id.choose_district_area_grid);
        findViewById(R.id.activity_top_title_back).setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        TextView nameView = findViewById(R.id.choose_district_area_name_view);
        nameView.setText(leaderName == null ? "" : leaderName);
    }

    /**
     * The local list holds the candidate cities for leaderName and shadows the added-cities field.
     * ClickThrottle.isRapidCall drops fast repeat taps so a city is not submitted twice.
     */
    private void initAdapter() {
        ArrayList<CommonCity> cityList = CityDao.queryAreaCities(this, leaderName);
        cityAdapter = new CityGridAdapter(this, cityList);
        cityGrid.setAdapter(cityAdapter);
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickThrottle.isRapidCall()) return;
                CommonCity city = cityAdapter.getItem(position);
                if (city != null) selectCity(city);
            }
        });
    }

    /**
     * Registration failures are printed and swallowed, so the page still works without the close
     * broadcast.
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
     * Called from onDestroy. The catch covers the case where registration never succeeded.
     */
    protected void unregisterCloseReceiver() {
        try {
            unregisterReceiver(closeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes this page when any picker sends the close action, including this page's own
     * broadcasts.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) { // 忽略空的 intent
                return;
            }
            String action = intent.getAction();
            if ("action_close_choose_city_activity_calendar2345".equals(action)) {
                finish();
            }
        }
    };

    /**
     * initData runs before initViews and initAdapter, because they read titleText and leaderName.
     * initViews sets cityGrid, which initAdapter needs.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_area);
        makeStatusBarTransparent();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        initData(getIntent());
        initViews(bundle);
        initAdapter();
        registerCloseReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterCloseReceiver();
        // Persists the history gathered by SearchHistoryStore.addHistory during this page.
        SearchHistoryStore.saveHistory(this);
    }

    /**
     * The extra keys must match those read in initData. cityList is what indexOfCity later checks
     * against.
     */
    public static void startChooseArea(Context context, String leaderName, List<WeatherCityMgrEntity.CityInfo> cityList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("leader_name", leaderName);
        params.put("current_city_list", cityList);
        CalendarUtils.startActivity(context, ChooseAreaActivity.class, params);
    }

}
