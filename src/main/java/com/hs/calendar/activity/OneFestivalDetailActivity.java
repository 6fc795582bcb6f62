/*
 * Shows the detail cards of one festival or solar term. onCreate reads the date, id and name that
 * start wrote as extras. On an io thread, collectCards fills displayCards, a one-element header
 * and a one-element card count, and the adapter is built; the views are bound on the main thread
 * only if the activity is still valid. Alongside this, loadAdPray refreshes the cached ad-pray
 * list and ad switches when FestivalPrefs reports the last request as expired, then redraws the
 * adapter.
 */
package com.hs.calendar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hs.calendar.festival.FestivalDetailRepository;
import com.hs.calendar.R;
import com.hs.calendar.adapter.FestivalListAdapter;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.FestivalsListHeader;
import com.hs.calendar.database.entity.FestivalDetailEntity;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.ad.AdFestivalDetail;
import com.hs.calendar.http.entity.ad.AdPray;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.prefs.FestivalPrefs;
import com.hs.calendar.utils.SolarTermCalculator;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.SilentCompletableObserver;
import com.hs.calendar.view.PinnedHeaderListView;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.log.StatisticReporter;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 单独节日详情页
 */
public class OneFestivalDetailActivity extends CalendarBaseActivity {
    private View emptyView;
    private PinnedHeaderListView listView;

    // 基本信息
    private Calendar calendar;
    /**
     * Filled on the io thread by collectCards, then read on the main thread by the adapter and
     * initViews once the Completable finishes.
     */
    private List<FestivalDetailEntity.DisplayCard> displayCards = new ArrayList<>();
    private FestivalListAdapter adapter;

     /**
      * Stays -1 when the intent has no id; collectCards returns early for negative ids, leaving
      * the list empty so the empty view shows.
      */
     private int festivalId = -1;
    private String festivalName;

    private void loadAdPray() {
        // markDetailRequested runs only after a successful response, so a failed request is tried
        // again on the next open.
        if (!FestivalPrefs.INSTANCE.isDetailRequestExpired()) {
            return;
        }

        // The version currently stored for this cache key is sent with the request.
        String v = String.valueOf(HomeCache.getVerFromVerCache("cache_key_festival_detail_ad_pray"));
        ApiProvider.Companion.getApiList().fetchFestivalDetail(v, ApiList.Companion.getIndexUrl() + "?c=festivalDetail&m=festivalDetail").enqueue(new Callback<Response<AdFestivalDetail>>() {
            @Override
            public void onResponse(Call<Response<AdFestivalDetail>> call, Response<AdFestivalDetail> response) {
                if(HttpUtils.isSuccess(response)) {
                    saveAdData(response.getData());

                    // The adapter is assigned on the io thread and may not exist yet when this
                    // response arrives.
                    if(adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    FestivalPrefs.INSTANCE.markDetailRequested();
                }
            }

            // Failures are dropped and the expiry state is unchanged.
            @Override
            public void onFailure(Call<Response<AdFestivalDetail>> call, Throwable t) {
            }
        });
    }

    /**
     * Changes the card to type 1 with the given event prefix only when the image-text switch is
     * on; otherwise the card is left as it is.
     */
    private void markAsEventCard(FestivalDetailEntity.DisplayCard card, String eventName) {
        if(FestivalPrefs.INSTANCE.isAdMobImgTextSwitchOn()) {
            card.setType(1);
            card.setEventPrefix(eventName);
        }
    }

    /**
     * Marks the card as type 2 with the first cached ad whose key equals the festival id as text
     * (id 12 matches key "12") and returns true. It returns false for a null card, a switch that
     * is off, an empty cache or no match.
     */
    private boolean attachAdPray(FestivalDetailEntity.DisplayCard card) {
        if(card == null) return false;
        if(!FestivalPrefs.INSTANCE.isAdPraySwitchOn()) return false;

        List<AdPray> adPrayList = HomeCache.getDataListFromVerCache("cache_key_festival_detail_ad_pray", AdPray.class);
        if(adPrayList != null && adPrayList.size() > 0) {
            for (AdPray adPray : adPrayList) {
                if(adPray == null) continue;
                if(TextUtils.equals(adPray.getKey(), String.valueOf(festivalId))) {
                    card.setType(2);
                    card.setAdPray(adPray);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns "" for a negative year or an empty name. Otherwise it keeps the selected month and
     * day and takes the hour and minute from the solar-term time for that year and name: a
     * selected 20 March with a term time of 23:06 gives "3月20日 23:06". If the calculator returns
     * null, the current time of day is used.
     */
    private String formatShowDate(int calendarYear, String festivalName) {
        if(calendarYear < 0 || TextUtils.isEmpty(festivalName))
            return "";

        SimpleDateFormat sdf = new SimpleDateFormat("M月d日 HH:mm", Locale.getDefault());

        SolarTermCalculator solarTerm = new SolarTermCalculator();
        Calendar solarTermCal = solarTerm.getSolarTermTime(calendarYear,festivalName);

        // Cloned so that setting the hour and minute does not change the shared calendar, which
        // the header also holds.
        Calendar currentCal = (Calendar) calendar.clone(); // 当前选择日历
        if(solarTermCal != null) {
            currentCal.set(Calendar.HOUR_OF_DAY,solarTermCal.get(Calendar.HOUR_OF_DAY));
            currentCal.set(Calendar.MINUTE,solarTermCal.get(Calendar.MINUTE));
        }

        return sdf.format(currentCal.getTime());
    }

    /**
     * 收集节日详情卡片，并填充列表头和卡片数量
     */
    private void collectCards(List<FestivalDetailEntity.DisplayCard> cardList, String festivalName,
                              int festivalID, FestivalsListHeader[] header, int[] size) {
        // Returns before writing the out-arrays, so the header stays null and the count stays 0.
        if(cardList == null || festivalID < 0) return;

        FestivalsListHeader festivalsListHeader = new FestivalsListHeader();
        festivalsListHeader.setId(festivalID);
        festivalsListHeader.setCalendar(calendar);
        festivalsListHeader.setName(festivalName);
        int cardsSize = 0;

        // Filled before the repository lookup, so the header carries the intent's name even when
        // no detail entity exists.
        if(header != null && header.length > 0) {
            header[0] = festivalsListHeader;
        }

        FestivalDetailEntity detailEntity = FestivalDetailRepository.getFestivalDetail(festivalID);
        if(detailEntity != null && detailEntity.getDisplayCardList() != null) {
            // 更新名称
            festivalsListHeader.setName(detailEntity.getName());

            // Solar terms get a time computed for the selected year; other festivals use the
            // stored show date.
            if(LunarCalendar.containsSolarTermId(festivalID)) { // 如果是 24 节气
                festivalsListHeader.setShowDate(formatShowDate(calendar.get(Calendar.YEAR),detailEntity.getName()));
            }
            else{
                festivalsListHeader.setShowDate(detailEntity.getShowDate());
            }

            cardList.addAll(detailEntity.getDisplayCardList());
            // The count goes out through size[0] together with the header; with 5 cards, size[0]
            // is 5.
            cardsSize = detailEntity.getDisplayCardList().size();
        }

        if(size != null && size.length > 0) {
            size[0] = cardsSize;
        }
    }

    private void initData(){
        // 初始化当前日历
        calendar = Calendar.getInstance();

        Intent intent = getIntent();
        if (intent != null) {
            // The month is zero-based, as written from Calendar.MONTH by start; the date is
            // applied only when all three extras are present, otherwise today is kept.
            int year = intent.getIntExtra("year", -1);
            int month = intent.getIntExtra("month", -1);
            int day = intent.getIntExtra("day", -1);

            if(year != -1 && month != -1 && day != -1) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
            }

            festivalId = intent.getIntExtra("festival_id", -1);
            festivalName = intent.getStringExtra("festival_name");
        }

        // Cleared before collectCards appends to it.
        displayCards.clear();
        // subscribeOn moves the repository read and the adapter build to the io scheduler;
        // observeOn delivers onComplete on the main thread.
        io.reactivex.Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                FestivalsListHeader[] festivalsListHeaders = new FestivalsListHeader[1];
                int[] cardSizes = new int[1];
                collectCards(displayCards,festivalName,festivalId,festivalsListHeaders,cardSizes);

                adapter = new FestivalListAdapter(OneFestivalDetailActivity.this,displayCards,festivalsListHeaders,cardSizes);
                adapter.setExtraClickEnabled(false);
                emitter.onComplete();
            }
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SilentCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The activity may have finished while the io work ran; views are then not
                        // bound.
                        if (ActivityStateKt.isActivityValid(OneFestivalDetailActivity.this)) {
                            initViews();
                        }
                    }
                });

        // Started without waiting for the Completable, so its callback can come before the adapter
        // exists.
        loadAdPray();
    }

    private void saveAdData(AdFestivalDetail data) {
        if(data == null) return;
        HomeCache.putCache("cache_key_festival_detail_ad_pray", data.getAdPray());
        FestivalPrefs.INSTANCE.saveAdSwitches(data.getAdMobImgTextSwitch(), data.getAdPraySwitch());
    }

    public static void start(Context context, Calendar calendar, String festivalName, int festivalID) {
        // With a null calendar, no activity is started.
        if(calendar == null) return;
        HashMap<String, Object> extraObj = new HashMap<>();
        // These keys must match the ones initData reads.
        extraObj.put("year",calendar.get(Calendar.YEAR));
        extraObj.put("month",calendar.get(Calendar.MONTH));
        extraObj.put("day",calendar.get(Calendar.DAY_OF_MONTH));
        extraObj.put("festival_id",festivalID);
        extraObj.put("festival_name",festivalName);
        CalendarUtils.startActivity(context,OneFestivalDetailActivity.class,extraObj);
    }

    protected void initViews() {
        findViewById(R.id.one_festival_detail_top_title_back).setOnClickListener(new LimitClickWrapper(v -> finish()));

        // The "more" button opens the solar-term list for solar-term ids and the full festival
        // list for all other ids.
        findViewById(R.id.one_festival_detail_top_check_in_year).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.trackEvent(AnalyzeEventName.ANALYZE_EVENT_FESTIVAL_DETAIL_MORE_CLICK);
                if (LunarCalendar.containsSolarTermId(festivalId)) {
                    // 24节气 列表
                    TwentyFourSTActivity.start(OneFestivalDetailActivity.this);
                } else {
                    // 节日 列表
                    AllFestivalsActivity.startFestivalsList(OneFestivalDetailActivity.this);
                }
            }
        }));

        TextView titleView = findViewById(R.id.one_festival_detail_top_title_view);
        titleView.setText(festivalName);

        listView = findViewById(R.id.one_festival_detail_list_view);
        listView.setAdapter(adapter);
        // The adapter also receives the list's scroll events.
        listView.setOnScrollListener(adapter);

        // 固定的标题栏
        View headerView = getLayoutInflater().inflate(R.layout.view_festival_detail_card_header, listView, false);
        listView.setPinnedHeaderView(headerView);

        emptyView =  findViewById(R.id.one_festival_detail_empty_layout);
        // With no cards, the list is made INVISIBLE, so it keeps its layout space, and the empty
        // view is shown.
        if (displayCards != null && displayCards.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_festival_detail);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));

        initData();

        // festivalId is already set synchronously by initData, even though the card loading is
        // still running; this check uses isSolarTermIdInRange rather than containsSolarTermId.
        if(LunarCalendar.isSolarTermIdInRange(festivalId)) {
            StatisticReporter.reportEvent("节气详情页-曝光");
        } else {
            StatisticReporter.reportEvent("节日详情页-曝光");
        }
    }
}
