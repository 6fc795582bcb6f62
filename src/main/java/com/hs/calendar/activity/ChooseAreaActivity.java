/*
 * Lets the user pick one city from a grid of cities sharing a given leader name and feeds the
 * choice back to the rest of the app. The leader name and the user's current city list arrive as
 * intent extras. The grid is filled from the city database. A tap either reports the index of a
 * city already in the list or asks the view model to add a new one. Any outcome that ends the flow
 * sends a shared close broadcast, which this screen also listens for, so every picker screen
 * registered for it finishes together.
 */
package com.hs.calendar.activity;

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

import com.hs.calendar.event2.IndexHolder;
import com.hs.calendar.R;
import com.hs.calendar.adapter.AreaCityAdapter;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.data.CitySearchHistory;
import com.hs.calendar.data.CityPrefs;
import com.hs.calendar.database.CityDatabase;
import com.hs.calendar.http.entity.WeatherCityMgrEntity;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.weather.model.WeatherCityManageViewModel;
import com.rj.base.BaseApplication;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity for selecting a city area from the hierarchical list
 * Displays cities in a grid
 */
public class ChooseAreaActivity extends CalendarBaseActivity {

    private String title;
    private String leaderName;
    private List<WeatherCityMgrEntity.CityInfo> cityList;
    private AreaCityAdapter cityAdapter;
    private GridView gridView;
    private WeatherCityManageViewModel viewModel;

    /**
     * Packs the extras under the keys that readIntent reads back. The list is read as a parcelable
     * list, so its entries must be parcelable for the lookup in findCityIndex to see them.
     */
    public static void start(Context context, String leaderName, List<WeatherCityMgrEntity.CityInfo> cityList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("leader_name", leaderName);
        params.put("current_city_list", cityList);
        CalendarUtils.startActivity(context, ChooseAreaActivity.class, params);
    }

    /**
     * Order matters: readIntent sets title and leaderName before initViews shows them, and
     * initViews finds gridView before setupGrid attaches the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        readIntent(getIntent());
        initViews(savedInstanceState);
        setupGrid();
        registerCloseReceiver();
    }

    /**
     * Drops the close receiver registered in onCreate and writes any history added during this
     * screen to preferences.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterCloseReceiver();
        CitySearchHistory.saveToPrefs(this);
    }

    /**
     * Read intent extras
     */
    private void readIntent(Intent intent) {
        // With no intent, leaderName and cityList stay null; the header then shows an empty name
        // and findCityIndex reports -1 for every city.
        if (intent != null) {
            leaderName = intent.getStringExtra("leader_name");
            cityList = intent.getParcelableArrayListExtra("current_city_list");
        }
        title = getString(R.string.choose_district);

        // Initialize ViewModel with handle data observer
        viewModel = new ViewModelProvider(this).get(WeatherCityManageViewModel.class);
        // Fires after viewModel.addCity from selectCity. Status 1 counts as success: the city goes
        // into search history and saved preferences, the response is posted on the event bus, and
        // the close broadcast ends this and any other open picker. Any other status shows the
        // returned message and keeps the screen open for another choice.
        viewModel.getHandleData().observe(this, response -> {
            if (response.getStatus() == 1) {
                // Add city to search history
                CitySearchHistory.addCity(this, response.getCity());

                // Post response event
                EventBus.getDefault().post(response);

                // Close the activity
                Intent intent2 = new Intent("action_close_choose_city_activity_calendar2345");
                BaseApplication.getInstance().sendBroadcast(intent2);
                CityPrefs.saveCity(this, response.getCity());
                finish();
            } else {
                com.rj.util.ToastUtils.showText(response.getMsg());
            }
        });
    }

    private void initViews(Bundle savedInstanceState) {
        TextView title_Content = (TextView) findViewById(R.id.activity_top_title_main);
        title_Content.setText(title);
        gridView = (GridView) findViewById(R.id.choose_district_area_grid);
        // Back is wrapped in LimitClickWrapper, so repeated taps on it pass through that wrapper
        // before finish runs.
        findViewById(R.id.activity_top_title_back).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        TextView cityName = (TextView) findViewById(R.id.choose_district_area_name_view);
        cityName.setText(leaderName != null ? leaderName : "");
    }

    /**
     * The database is queried by the leader name taken from the intent, and those rows become the
     * grid items.
     */
    private void setupGrid() {
        // Query database for cities in the selected leader/region
        java.util.ArrayList<CommonCity> cities = CityDatabase.queryCitiesByLeader(this, leaderName);

        // Create adapter for grid
        cityAdapter = new AreaCityAdapter(this, cities);
        gridView.setAdapter(cityAdapter);

        // Handle city selection when user clicks a city
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Rapid repeat taps are dropped so one city is not submitted twice while an add
                // request is pending.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                CommonCity city = cityAdapter.getItem(index);
                if (city != null) {
                    selectCity(city);
                }
            }
        });
    }

    /**
     * Linear scan comparing city ids; the first match wins. Example: ids in the list A, B, C and a
     * tapped city with id B gives 1. A null or empty list, or no match, gives -1.
     */
    private int findCityIndex(CommonCity city) {
        if (cityList != null && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                WeatherCityMgrEntity.CityInfo cityInfo = cityList.get(i);
                if (city.getCityId().equals(cityInfo.getCityId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void selectCity(CommonCity city) {
        if (city == null) {
            return;
        }
        int position = findCityIndex(city);
        // A city already in the user's list is not added again: its position is posted as an
        // IndexHolder for listeners to switch to, and the broadcast closes the picker chain.
        // Otherwise the add request goes to the view model, and its result comes back through the
        // observer set up in readIntent.
        if (position >= 0) {
            Intent intent = new Intent("action_close_choose_city_activity_calendar2345");
            BaseApplication.getInstance().sendBroadcast(intent);
            EventBus.getDefault().post(new IndexHolder(position));
            finish();
        } else {
            viewModel.addCity(city, false);
        }
    }

    /**
     * Registration errors are printed and swallowed, so the screen still opens but then would not
     * close on the shared broadcast.
     */
    protected void registerCloseReceiver() {
        try {
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("action_close_choose_city_activity_calendar2345");
            registerReceiver(closeReceiver, localIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * unregisterReceiver throws if the receiver is not registered; that exception is printed and
     * ignored here.
     */
    protected void unregisterCloseReceiver() {
        try {
            unregisterReceiver(closeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the activity, so it already exists when onCreate registers it. It finishes this
     * screen only for the shared close action, ignoring null intents and other actions.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            if (paramIntent == null) {
                return;
            }
            String action = paramIntent.getAction();
            if ("action_close_choose_city_activity_calendar2345".equals(action)) {
                finish();
            }
        }

    };
}
