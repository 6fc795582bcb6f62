/*
 * Lets the user pick a city under provinceName from the list built by ExpandCityAdapter, which
 * receives city names from CityDao.queryCityNames. The adapter reports a chosen CommonCity through
 * OnCitySelectedListener. If that city's id is already in the passed-in list, the page broadcasts
 * the close action, passes a CityChangedEvent with its index to the EventBus call, and finishes.
 * Otherwise WeatherCityManageViewModel.addCity2 adds it. A status-1 result is saved to history,
 * passed to the EventBus call, and followed by the close broadcast, a weather refresh and finish.
 */
package com.bellerio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.bellerio.model.CityChangedEvent;
import com.bellerio.R;
import com.bellerio.adapter.ExpandCityAdapter;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.bean.CommonCity;
import com.bellerio.data.SearchHistoryStore;
import com.bellerio.data.CurrentCityStore;
import com.bellerio.database.CityDao;
import com.bellerio.http.entity.WeatherCityMgrEntity;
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

public class ChooseDistrictActivity extends CalendarBaseActivity {

    private String titleText;
    private ListView provinceList;
    private ExpandCityAdapter cityAdapter;

    private String provinceName;
    /**
     * Cities already added, from the launch intent. Their order gives the index sent in
     * CityChangedEvent.
     */
    private List<WeatherCityMgrEntity.CityInfo> cityList;
    private WeatherCityManageViewModel viewModel;

    /**
     * Matches by city id, so the chosen city's getCityId must not be null. The first match wins. A
     * null or empty list gives -1, so the city is added.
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
     * Example: ids [A, B] and the user chooses A, so pos is 0. The page broadcasts close and sends
     * CityChangedEvent(0) instead of calling addCity2.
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
     * The observer follows this activity's lifecycle. Any status other than 1 only shows a toast
     * with the returned message, and the page stays open.
     */
    private void initData(Intent params) {
        if (params != null) {
            provinceName = params.getStringExtra("province_name");
            cityList = params.getParcelableArrayListExtra("current_city_list");
        }
        titleText = getString(R.string.choose_district);

        viewModel = new ViewModelProvider(ChooseDistrictActivity.this).get(WeatherCityManageViewModel.class);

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
     * Relies on initData having set titleText and provinceName. A null name shows as empty text.
     */
    private void initViews(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.activity_top_title_main);
        title.setText(titleText);
        provinceList = findViewById(R.id.choose_district_province_list);
        findViewById(R.id.activity_top_title_back).setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        TextView nameView = findViewById(R.id.choose_district_province_name_view);
        nameView.setText(provinceName == null ? "" : provinceName);
    }

    /**
     * The local name list shadows the added-cities field. Unlike the grid picker, no ClickThrottle
     * check is made here; taps reach selectCity straight from the adapter's listener.
     */
    private void initAdapter() {
        ArrayList<String> cityList = CityDao.queryCityNames(this, provinceName, true);
        cityAdapter = new ExpandCityAdapter(this, cityList, provinceName);
        provinceList.setAdapter(cityAdapter);
        cityAdapter.setOnCitySelectedListener(new ExpandCityAdapter.OnCitySelectedListener() {
            @Override
            public void onCitySelected(CommonCity city) {
                selectCity(city);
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
     * Called from onDestroy. The catch covers a receiver that was never registered.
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
     * The order matters: initData sets the fields that initViews reads, and initViews finds
     * provinceList before initAdapter attaches the adapter.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_district);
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
        // Persists the history added by SearchHistoryStore.addHistory while the page was open.
        SearchHistoryStore.saveHistory(this);
    }

    /**
     * The extra keys must match those read in initData. cityList is what indexOfCity checks
     * against.
     */
    public static void startChooseDistrict(Context context, String provinceName, List<WeatherCityMgrEntity.CityInfo> cityList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("province_name", provinceName);
        params.put("current_city_list", cityList);
        CalendarUtils.startActivity(context, ChooseDistrictActivity.class, params);
    }

}
