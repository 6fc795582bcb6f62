/*
 * A scrolling panel where the user picks an activity keyword for a lucky-day lookup, in either the
 * suitable (宜) or taboo (忌) mode fixed at construction. Construction inflates the layout and wires
 * click listeners, then fills each category grid from static activity arrays. The top grid shows
 * cached hot-day entries when any are cached, and otherwise shows its own keyword list. Keyword
 * taps go through onKeyWordSelected, which passes the keyword and the mode to the registered
 * KeyWordClickListener and logs a statistics event, while hot-day taps open that entry's URL.
 * showMobAd separately loads an ad into a reserved container, guarded by two flags.
 */
package com.bellerio.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bellerio.R;
import com.hs.calendar.adapter.HotDaysAdapter;
import com.bellerio.adapter.LuckyInquiryAdapter;
import com.bellerio.data.LuckyDayRepository;
import com.bellerio.home.CacheStore;
import com.hs.calendar.http.entity.LuckDayInquiryEntity;
import com.hs.calendar.mobad.MobAdView;
import com.hs.calendar.view.MeasureGridView;
import com.bellerio.utils.ClickThrottle;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.ListUtils;
import com.bellerio.utils.UrlOpener;
import com.bellerio.utils.preferences.LuckDayPreferences;
import com.rj.base.BaseApplication;
import com.rj.util.statistic.StatisticHelper;

import java.util.Arrays;
import java.util.List;

/**
 * Only a (Context, boolean) constructor exists, so instances are built in code rather than
 * inflated from layout XML.
 */
public class LuckyDayInquiryView extends ScrollView {

    private TextView introductionText;//顶部介绍
    private MeasureGridView hotGridView;//今日热点
    /**
     * Fallback keywords for the top grid, used only when no hot-day entries are cached; grid
     * positions index into this list.
     */
    private List<String> hotItems;
    /**
     * Cached hot-day entries; when this has items, the top grid's positions index into this list
     * instead of hotItems.
     */
    private List<LuckDayInquiryEntity.HotDaysInfo> hotDays;
    /**
     * Written by the hot grid's click listener just before its URL is opened; no other shown code
     * reads it.
     */
    private LuckDayInquiryEntity.HotDaysInfo selectedHotDay;//当前选中的今日热点
    private MeasureGridView lifeGridView;//生活起居
    private List<String> lifeItems;
    private MeasureGridView businessGridView;//商务百业
    private List<String> businessItems;
    private MeasureGridView buildingGridView;//修造动土
    private List<String> buildingItems;
    private MeasureGridView sacrificeGridView;//祭祀祈福
    private List<String> sacrificeItems;
    private MeasureGridView marriageGridView;//婚姻宜忌
    private List<String> marriageItems;
    private MeasureGridView workGridView;//事业学业
    private List<String> workItems;

    private Context context;
    private String suitabilityLabel;//适宜or禁忌
    /**
     * True while an ad request is in flight, so that repeated showMobAd calls do not start a
     * second load.
     */
    private boolean adShowing = false;
    /**
     * Set after a successful load; from then on showMobAd returns early for the life of this view.
     */
    private boolean adLoaded = false;
    /**
     * Fixed after init; it is passed to every LuckyInquiryAdapter and to the keyword listener, and
     * it decides whether the hot section is hidden.
     */
    private boolean appropriate = true;//对应宜or忌

    /**
     * May stay null, in which case keyword clicks only log the statistics event.
     */
    private KeyWordClickListener keyWordClickListener;
    public interface KeyWordClickListener {
        void onKeyWordClicked(String keyword, boolean appropriate);
    }

    public LuckyDayInquiryView(Context context, boolean appropriate) {
        super(context);
        // init stores the mode before building views, because initViews reads it to hide the hot
        // section in taboo mode.
        init(context, appropriate);
    }

    private void init(final Context context, boolean appropriate) {
        this.context = context;
        this.appropriate = appropriate;
        // Views must be looked up before bindData, which writes to introductionText and the grids;
        // reversing these calls would dereference null fields.
        initViews();
        bindData();
    }

    private void bindData() {
        //顶部介绍
        String yijiIntroduction = CacheStore.getRawCache("cache_key_yiji_top_introduction");
        // An empty cache falls back to the string resource, formatted with a sample calendar name.
        if (TextUtils.isEmpty(yijiIntroduction)) {
            yijiIntroduction = context.getString(R.string.yiji_introduction, "示例日历");
        } else {
            yijiIntroduction = yijiIntroduction.trim();
        }
        // Strips one pair of surrounding double quotes, e.g. the cached text "\"Pick a day\""
        // becomes "Pick a day".
        if (yijiIntroduction.startsWith("\"") && yijiIntroduction.endsWith("\"")) {
            yijiIntroduction = yijiIntroduction.substring(1, yijiIntroduction.length() - 1);
        }
        introductionText.setText(yijiIntroduction);

        //适宜or禁忌
        suitabilityLabel = appropriate ? BaseApplication.getInstance().getString(R.string.huangli_appropriate) :
                BaseApplication.getInstance().getString(R.string.huangli_taboo);

        // The grids take their items from these lists in the same order, so a grid position maps
        // directly to a list index.
        hotDays = getHotDaysList();
        // Arrays.asList gives fixed-size lists backed by the repository arrays.
        hotItems = Arrays.asList(LuckyDayRepository.ceremonyActivities);
        lifeItems = Arrays.asList(LuckyDayRepository.yiActivities);
        businessItems = Arrays.asList(LuckyDayRepository.businessActivities);
        buildingItems = Arrays.asList(LuckyDayRepository.constructionActivities);
        sacrificeItems = Arrays.asList(LuckyDayRepository.funeralActivities);
        marriageItems = Arrays.asList(LuckyDayRepository.marriageActivities);
        workItems = Arrays.asList(LuckyDayRepository.careerActivities);
        // This test must match the one in the hot grid's click listener, so that a tapped position
        // indexes the same list the adapter displayed.
        if (ListUtils.sizeOf(hotDays) > 0) {
            hotGridView.setAdapter(new HotDaysAdapter(getContext(), hotDays));
        } else {
            hotGridView.setAdapter(new LuckyInquiryAdapter(getContext(), hotItems, appropriate));
        }
        lifeGridView.setAdapter(new LuckyInquiryAdapter(getContext(), lifeItems, appropriate));
        businessGridView.setAdapter(new LuckyInquiryAdapter(getContext(), businessItems, appropriate));
        buildingGridView.setAdapter(new LuckyInquiryAdapter(getContext(), buildingItems, appropriate));
        sacrificeGridView.setAdapter(new LuckyInquiryAdapter(getContext(), sacrificeItems, appropriate));
        marriageGridView.setAdapter(new LuckyInquiryAdapter(getContext(), marriageItems, appropriate));
        workGridView.setAdapter(new LuckyInquiryAdapter(getContext(), workItems, appropriate));
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout to this ScrollView, which accepts
        // only one direct child.
        LayoutInflater.from(context).inflate(R.layout.view_lucky_day_inquiry, this);
        setVerticalScrollBarEnabled(false);
        introductionText = findViewById(R.id.tv_yiji_introduction);

        LinearLayout llTitleInquiryHot = findViewById(R.id.ll_title_inquiry_hot);
        LinearLayout llLife = findViewById(R.id.ll_life);
        ImageView ivLife = findViewById(R.id.iv_life);
        ImageView ivBusiness = findViewById(R.id.iv_business);
        ImageView ivBuilding = findViewById(R.id.iv_building);
        ImageView ivSacrifice = findViewById(R.id.iv_sacrifice);
        ImageView ivMarriage = findViewById(R.id.iv_marriage);
        ImageView ivWork = findViewById(R.id.iv_work);

        //今日热点
        hotGridView = findViewById(R.id.lucky_inquiry_hot_gridview);
        // Branches on the same hot-day test as bindData: cached entries open a URL, otherwise the
        // position is treated as a keyword.
        hotGridView.setOnItemClickListener((parent, itemView, position, id) -> {
            if (ListUtils.sizeOf(hotDays) > 0) {
                // A null result skips both the URL and the event.
                selectedHotDay = ListUtils.getItem(hotDays, position);
                if (selectedHotDay != null) {
                    UrlOpener.openUrl(context, "", selectedHotDay.getUrl(), false, "",
                            "", "", false, "");
                    // The event name is built as title + "-" + hot-day title + entry label + "-" +
                    // click label.
                    StatisticHelper.onEvent(BaseApplication.getInstance().getString(R.string.jiri_title)
                            + "-" + selectedHotDay.getTitle() + BaseApplication.getInstance().getString(R.string.jiri_ru_kou) + "-" +
                            BaseApplication.getInstance().getString(R.string.jiri_click));
                }
            } else {
                // Unlike the category grids, this path does not consult ClickThrottle.
                onKeyWordSelected(ListUtils.getItem(hotItems, position));
            }
        });

        // In taboo mode the hot title and grid are hidden, the life section is pulled up with a
        // negative margin and restyled, and every category icon is swapped for its taboo variant.
        if (!appropriate) {//忌
            llTitleInquiryHot.setVisibility(View.GONE);
            hotGridView.setVisibility(View.GONE);
            // The params object is edited in place while the constructor runs, before the first
            // layout pass reads it.
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) llLife.getLayoutParams();
            marginLayoutParams.topMargin = DensityUtils.dpToPx(-8.0F);
            llLife.setBackgroundResource(R.drawable.bg_zejiri_top_introduction);
            ivLife.setImageResource(R.drawable.luckyday_icon_life_ji);
            ivBusiness.setImageResource(R.drawable.luckyday_icon_business_ji);
            ivBuilding.setImageResource(R.drawable.luckyday_icon_building_ji);
            ivSacrifice.setImageResource(R.drawable.luckyday_icon_sacrifice_ji);
            ivMarriage.setImageResource(R.drawable.luckyday_icon_marriage_ji);
            ivWork.setImageResource(R.drawable.luckyday_icon_work_ji);
        }

        //生活起居
        lifeGridView = findViewById(R.id.lucky_inquiry_life_gridview);
        // Each category grid gets its own listener bound to its category, which decides which
        // keyword list a position is read from.
        lifeGridView.setOnItemClickListener(new InquiryItemClickListener(LuckyInquiryTypeEnum.LIFE));

        //商务百业
        businessGridView = findViewById(R.id.lucky_inquiry_business_gridview);
        businessGridView.setOnItemClickListener(new InquiryItemClickListener(LuckyInquiryTypeEnum.BUSINESS));

        //修造动土
        buildingGridView = findViewById(R.id.lucky_inquiry_building_gridview);
        buildingGridView.setOnItemClickListener(new InquiryItemClickListener(LuckyInquiryTypeEnum.BUILDING));

        //祭祀祈福
        sacrificeGridView = findViewById(R.id.lucky_inquiry_sacrifice_gridview);
        sacrificeGridView.setOnItemClickListener(new InquiryItemClickListener(LuckyInquiryTypeEnum.SACRIFICE));

        //婚姻宜忌
        marriageGridView = findViewById(R.id.lucky_inquiry_marriage_gridview);
        marriageGridView.setOnItemClickListener(new InquiryItemClickListener(LuckyInquiryTypeEnum.MARRIAGE));

        //事业学业
        workGridView = findViewById(R.id.lucky_inquiry_work_gridview);
        workGridView.setOnItemClickListener(new InquiryItemClickListener(LuckyInquiryTypeEnum.WORK));
    }

    private List<LuckDayInquiryEntity.HotDaysInfo> getHotDaysList() {
        // Reads the hot-day list stored under this cache key; the result decides which adapter the
        // top grid uses.
        return CacheStore.getListFromVerCache("cache_key_hot_days", LuckDayInquiryEntity.HotDaysInfo.class);
    }

    /**
     * Tells InquiryItemClickListener which keyword list to index.
     */
    public enum LuckyInquiryTypeEnum {
        HOT, LIFE, BUSINESS, BUILDING, SACRIFICE, MARRIAGE, WORK
    }

    /**
     * Turns a grid position into the keyword at that index of its category's list and forwards it
     * to onKeyWordSelected.
     */
    private class InquiryItemClickListener implements AdapterView.OnItemClickListener {
        private LuckyInquiryTypeEnum inquiryType;

        InquiryItemClickListener(LuckyInquiryTypeEnum inquiryType) {
            this.inquiryType = inquiryType;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (context == null) {
                return;
            }
            // The click is dropped whenever ClickThrottle reports a rapid call.
            if (ClickThrottle.isRapidCall()) {
                return;
            }
            String keyword = null;
            switch (inquiryType) {
                case HOT:
                    keyword = ListUtils.getItem(hotItems, i);
                    break;
                case LIFE:
                    keyword = ListUtils.getItem(lifeItems, i);
                    break;
                case BUSINESS:
                    keyword = ListUtils.getItem(businessItems, i);
                    break;
                case BUILDING:
                    keyword = ListUtils.getItem(buildingItems, i);
                    break;
                case SACRIFICE:
                    keyword = ListUtils.getItem(sacrificeItems, i);
                    break;
                case MARRIAGE:
                    keyword = ListUtils.getItem(marriageItems, i);
                    break;
                case WORK:
                    keyword = ListUtils.getItem(workItems, i);
                    break;
            }
            // A missing item at the position yields an empty keyword, and the click is then
            // ignored.
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            onKeyWordSelected(keyword);
        }
    }

    /**
     * Public, so outside code can feed a keyword through the same path as a grid tap. The listener
     * is notified first, then the event is logged even when no listener is set.
     */
    public void onKeyWordSelected(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        if (keyWordClickListener != null) {
            keyWordClickListener.onKeyWordClicked(keyword, appropriate);
        }

        // The event name has the same shape as the hot-day event, with the keyword in place of the
        // entry title.
        StatisticHelper.onEvent(BaseApplication.getInstance().getString(R.string.jiri_title) +
                "-" + keyword + BaseApplication.getInstance().getString(R.string.jiri_ru_kou) + "-" +
                BaseApplication.getInstance().getString(R.string.jiri_click));
    }

    /**
     * 展示左图右文广告
     */
    public void showMobAd() {
        if (context == null) return;
        // Either flag blocks a new request: one while a load is pending, the other after a
        // success.
        if (adShowing || adLoaded) return;
        if (!LuckDayPreferences.INSTANCE.isAdMobImgTextSwitchOn()) return;
        // Set before the asynchronous load so that a second call made before any callback returns
        // early.
        adShowing = true;

        final ViewGroup adLayout = findViewById(R.id.fl_mob_ad);
        MobAdView imgTextAdView = new MobAdView(context);
        // Clearing the container first keeps only one ad view in it.
        adLayout.removeAllViews();
        adLayout.addView(imgTextAdView);
        adLayout.setVisibility(View.VISIBLE);
        imgTextAdView.loadMobAd("YOUR_AD_PLACEMENT_ID", "吉日查询-网盟左图右文广告",
                null, new MobAdView.MobAdCallback() {
                    public void onShowStart() {
                    }

                    @Override
                    public void onMobAdSuccess() {
                        // Success clears the pending flag and sets adLoaded, so this view never
                        // requests another ad.
                        adShowing = false;
                        adLoaded = true;
                        adLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onMobAdFailed() {
                        // Failure clears both flags and hides the container, so a later showMobAd
                        // call can try again.
                        adShowing = false;
                        adLoaded = false;
                        adLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onMobAdClosed() {
                        // Closing only hides the container; adLoaded stays true, so the ad is not
                        // loaded again.
                        adLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and null turns
     * notifications off.
     */
    public void setKeyClickedListener(KeyWordClickListener keyWordClickListener) {
        this.keyWordClickListener = keyWordClickListener;
    }

}
