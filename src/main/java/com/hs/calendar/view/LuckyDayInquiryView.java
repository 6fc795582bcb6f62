/*
 * Builds a scrolling lucky-day lookup screen from an inflated layout: a banner ad image, an
 * optional mobile ad slot, and five grids of almanac keywords (a hot grid plus four category
 * grids). Construction runs initViews, which finds the grids and attaches click handlers, and then
 * populateAdapters, which fills them, so the handlers read lists that are assigned only after the
 * handlers are attached. The hot grid shows cached hot-day entries that open a URL when the cache
 * has any, and keyword chips otherwise. Keyword taps go through onKeyWordSelected, which forwards
 * the keyword and the appropriate flag to the registered KeyWordClickListener and reports a
 * statistic event. The owner triggers ads through loadMobAd and bindBannerAd.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.hs.calendar.R;
import com.hs.calendar.adapter.HotDaysAdapter;
import com.hs.calendar.adapter.LuckyDayInquiryAdapter;
import com.hs.calendar.data.LuckyDayCalculator;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.http.entity.LuckDayInquiryEntity;
import com.hs.calendar.http.entity.ad.AdBase;
import com.hs.calendar.mobad.MobAdView;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.ImageLoadUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.UrlRouter;
import com.hs.calendar.utils.prefs.LuckDayPrefs;
import com.rj.base.BaseApplication;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LuckyDayInquiryView extends ScrollView {
    private Context context;
    private ImageView bannerImage;

    private MeasureGridView lifeGrid;
    private MeasureGridView businessGrid;
    private MeasureGridView buildingGrid;
    private MeasureGridView sacrificeGrid;
    private MeasureGridView hotGrid;

    /**
     * Last hot-day entry tapped in the hot grid; it is overwritten on every tap, and a position
     * with no entry sets it to null.
     */
    private LuckDayInquiryEntity.HotDaysInfo selectedHotDay;
    /**
     * Hot-day entries read from the version cache. Both the adapter choice and the hot grid's
     * click handler test its size, so the two always agree on which list a position refers to.
     */
    private List<LuckDayInquiryEntity.HotDaysInfo> hotDays;

    /**
     * Keyword lists backing the four category grids and the hot fallback grid; each grid's adapter
     * is built from the same list its click handler indexes, so a tapped position maps to the
     * shown keyword.
     */
    private List<String> lifeTips;
    private List<String> businessTexts;
    private List<String> buildingTexts;
    private List<String> sacrificeTexts;
    private List<String> hotTexts;

    /**
     * Stays null until setKeyClickedListener is called; taps made before then only report
     * statistics.
     */
    private KeyWordClickListener keyWordListener;
    // 是否是宜，false表示忌
    private boolean appropriate = true;
    /**
     * These two flags guard loadMobAd: a call made while a load is pending, or after a successful
     * load, does nothing, and a failure clears both so the ad can be requested again.
     */
    private boolean adLoading = false;
    private boolean adShown = false;
    /**
     * Either the "appropriate" or the "taboo" string resource, picked by the appropriate flag in
     * populateAdapters.
     */
    private String statusText;

    /**
     * The appropriate flag picks auspicious (宜) or inauspicious (忌) mode; it is passed to every
     * keyword adapter and to the listener on every tap.
     */
    public LuckyDayInquiryView(Context context, boolean appropriate) {
        super(context);
        init(context, appropriate);
    }

    /**
     * The order matters: initViews must run first, because populateAdapters sets adapters on grid
     * fields that initViews assigns.
     */
    private void init(Context context, boolean appropriate) {
        this.context = context;
        this.appropriate = appropriate;
        initViews();
        populateAdapters();
    }

    private void populateAdapters() {
        if (appropriate) {
            statusText = BaseApplication.getInstance().getString(R.string.huangli_appropriate);
        } else {
            statusText = BaseApplication.getInstance().getString(R.string.huangli_taboo);
        }
        hotDays = getHotDaysList();
        // Arrays.asList gives fixed-size list views backed by the almanac tag arrays rather than
        // copies.
        hotTexts = Arrays.asList(LuckyDayCalculator.almanacTagsA);
        lifeTips = Arrays.asList(LuckyDayCalculator.almanacTagsB);
        businessTexts = Arrays.asList(LuckyDayCalculator.almanacTagsC);
        buildingTexts = Arrays.asList(LuckyDayCalculator.almanacTagsD);
        sacrificeTexts = Arrays.asList(LuckyDayCalculator.almanacTagsE);
        // For example, a cache holding 3 hot days gives a 3-item HotDaysAdapter whose taps open
        // URLs; an empty cache shows the almanacTagsA keywords, whose taps go to the listener
        // instead.
        if (ListUtils.sizeOf(hotDays) > 0) {
            hotGrid.setAdapter(new HotDaysAdapter(getContext(), hotDays));
        } else {
            hotGrid.setAdapter(new LuckyDayInquiryAdapter(getContext(), hotTexts, appropriate));
        }
        lifeGrid.setAdapter(new LuckyDayInquiryAdapter(getContext(), lifeTips, appropriate));
        businessGrid.setAdapter(new LuckyDayInquiryAdapter(getContext(), businessTexts, appropriate));
        buildingGrid.setAdapter(new LuckyDayInquiryAdapter(getContext(), buildingTexts, appropriate));
        sacrificeGrid.setAdapter(new LuckyDayInquiryAdapter(getContext(), sacrificeTexts, appropriate));
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout as the ScrollView's child; a
        // ScrollView hosts only one direct child, so the layout must have a single root.
        inflater.inflate(R.layout.view_lucky_day_inquiry, this);
        setVerticalScrollBarEnabled(false);
        bannerImage = findViewById(R.id.iv_luck_day_ad_banner);

        hotGrid = findViewById(R.id.lucky_inquiry_hot_gridview);
        // The hot grid has its own handler rather than a TypeItemClickListener because its items
        // may be hot-day entries; it checks hotDays again on each tap to decide which list the
        // position indexes.
        hotGrid.setOnItemClickListener((adapterView, view, position, l) -> {
            if (ListUtils.sizeOf(hotDays) > 0) {
                selectedHotDay = ListUtils.getOrNull(hotDays, position);
                // A null entry skips both opening the URL and the statistic.
                if (selectedHotDay != null) {
                    // Opens the entry's URL, passing empty strings and false for the router's
                    // other options.
                    UrlRouter.openUrl(context, "", selectedHotDay.getUrl(), false, "", "","",false,"");
                    // The event name is built as title + "-" + entry title + entry suffix + "-" +
                    // click label.
                    StatisticReporter.reportEvent(BaseApplication.getInstance().getString(R.string.jiri_title) + "-" + selectedHotDay.getTitle() + BaseApplication.getInstance().getString(R.string.jiri_ru_kou) + "-" + BaseApplication.getInstance().getString(R.string.jiri_click));
                }
            } else {
                // In fallback mode the keyword is forwarded even when empty or null, unlike the
                // category grids, which drop empty keys.
                String keyWord = ListUtils.getOrNull(hotTexts, position);
                onKeyWordSelected(keyWord);
            }
        });

        lifeGrid = findViewById(R.id.lucky_inquiry_life_gridview);
        // Each category grid gets its own TypeItemClickListener; the enum value picks which list
        // the tapped position is read from.
        lifeGrid.setOnItemClickListener(new TypeItemClickListener(LuckyInquiryTypeEnum.LIFE));
        businessGrid = findViewById(R.id.lucky_inquiry_business_gridview);
        businessGrid.setOnItemClickListener(new TypeItemClickListener(LuckyInquiryTypeEnum.BUSINESS));
        buildingGrid = findViewById(R.id.lucky_inquiry_building_gridview);
        buildingGrid.setOnItemClickListener(new TypeItemClickListener(LuckyInquiryTypeEnum.BUILDING));
        sacrificeGrid = findViewById(R.id.lucky_inquiry_sacrifice_gridview);
        sacrificeGrid.setOnItemClickListener(new TypeItemClickListener(LuckyInquiryTypeEnum.SACRIFICE));
    }


    /**
     * 从缓存中取出日期列表
     */
    private List<LuckDayInquiryEntity.HotDaysInfo> getHotDaysList() {
        // Reads the list stored under "cache_key_hot_days" as HotDaysInfo items; callers test the
        // result with ListUtils.sizeOf before use.
        List<LuckDayInquiryEntity.HotDaysInfo> result = HomeCache.getDataListFromVerCache("cache_key_hot_days", LuckDayInquiryEntity.HotDaysInfo.class);
        return result;
    }

    /**
     * 选中吉日/凶日落实事件
     *
     * @param key 被选中的条目
     */
    public void onKeyWordSelected(String key) {
        // The statistic is reported whether or not a listener is registered.
        if (keyWordListener != null) {
            keyWordListener.onKeyWordClicked(key, appropriate);
        }
        StatisticReporter.reportEvent(BaseApplication.getInstance().getString(R.string.jiri_title) + "-" + key + BaseApplication.getInstance().getString(R.string.jiri_ru_kou) + "-" + BaseApplication.getInstance().getString(R.string.jiri_click));

    }

    /**
     * Returns early when there is no context, when a load is pending or has succeeded, or when the
     * prefs switch is off. Otherwise it marks the load as pending, adds a new MobAdView to the ad
     * container and requests the ad, and the callbacks then show or hide the container and its
     * divider together.
     */
    public void loadMobAd() {
        if (context == null) {
            return;
        }
        if (adLoading || adShown) {
            return;
        }
        boolean isEnabled = LuckDayPrefs.instance.isAdMobImgTextEnabled();
        if (!isEnabled) {
            return;
        }
        adLoading = true;
        final ViewGroup adContainer = findViewById(R.id.fl_mob_ad);
        final View divider = findViewById(R.id.view_mob_ad_divider);
        MobAdView mobAdView = new MobAdView(context);
        adContainer.addView(mobAdView);
        mobAdView.loadMobAd("10053901", "吉日查询-网盟左图右文广告", null, new MobAdView.MobAdCallback() {

            @Override
            public void onMobAdClosed() {
                // Closing hides the slot but leaves adShown true, so later loadMobAd calls return
                // early.
                adContainer.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            @Override
            public void onMobAdFailed() {
                // Clearing both flags lets a later loadMobAd call try again.
                adLoading = false;
                adShown = false;
                adContainer.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            @Override
            public void onMobAdSuccess() {
                adLoading = false;
                adShown = true;
                adContainer.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Shows only the first valid ad: null and invalid entries are filtered out first. For example,
     * [null, invalid, A, B] shows A; an empty list, or one where no entry passes the filter, hides
     * the banner.
     */
    public void bindBannerAd(List<AdBase> mAdDatas) {
        if (context == null) return;
        if (bannerImage == null) return;
        if (ListUtils.sizeOf(mAdDatas) <= 0) {
            bannerImage.setVisibility(GONE);
            return;
        }
        List<AdBase> list = new ArrayList<>();
        for (AdBase bean : mAdDatas) {
            if (bean != null && bean.isValid()) {
                list.add(bean);
            }
        }
        if (list.size() <= 0) {
            bannerImage.setVisibility(GONE);
            return;
        }
        final AdBase firstAd = list.get(0);
        if (firstAd != null) {
            bannerImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(context, firstAd.getImgUrl(), bannerImage);
            // The click handler is wrapped in LimitClickWrapper; a click opens the ad with the
            // banner source tag and reports a click event.
            bannerImage.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    firstAd.onClick(context, "source_luckydayquery_ad_banner");
                    StatisticReporter.reportEvent("吉日查询-顶部banner-点击");
                }
            }));
            // The exposure event is reported only in appropriate (宜) mode.
            if (appropriate) {
                StatisticReporter.reportEvent("择吉日-首页banner图-曝光");
            }
        } else {
            bannerImage.setVisibility(GONE);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding, and taps then only report
     * statistics.
     */
    public void setKeyClickedListener(KeyWordClickListener listener) {
        this.keyWordListener = listener;
    }

    /**
     * Maps a tapped position to the keyword at that index in the list chosen by its type, then
     * hands the keyword to onKeyWordSelected.
     */
    private class TypeItemClickListener implements AdapterView.OnItemClickListener {
        private LuckyInquiryTypeEnum type;

        TypeItemClickListener(LuckyInquiryTypeEnum type) {
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Taps are dropped when the context is null or ClickGuard reports a fast click; a
            // dropped tap neither notifies the listener nor reports a statistic.
            if (context == null || ClickGuard.isFastClick()) {
                return;
            }
            String key = null;
            switch (type) {
                case HOT:
                    key = ListUtils.getOrNull(hotTexts, i);
                    break;
                case LIFE:
                    key = ListUtils.getOrNull(lifeTips, i);
                    break;
                case BUSINESS:
                    key = ListUtils.getOrNull(businessTexts, i);
                    break;
                case BUILDING:
                    key = ListUtils.getOrNull(buildingTexts, i);
                    break;
                case SACRIFICE:
                    key = ListUtils.getOrNull(sacrificeTexts, i);
                    break;
                default:
                    break;
            }
            // An empty or null key, such as one from a position with no entry, ends the tap with
            // no callback and no statistic.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            onKeyWordSelected(key);
        }
    }

    /**
     * Receives the tapped keyword and whether the view is in appropriate (true) or taboo (false)
     * mode.
     */
    public interface KeyWordClickListener {
        public void onKeyWordClicked(String key, boolean appropriate);
    }

    /**
     * Selects which keyword list a TypeItemClickListener reads.
     */
    public enum LuckyInquiryTypeEnum {
        HOT, LIFE, BUSINESS, BUILDING, SACRIFICE;
    }
}
