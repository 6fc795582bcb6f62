/*
 * Runs the calendar home tab. A month pager of three recycled ListViews sits inside a card
 * container, which is the second header of a RecyclerView of feed cards; a title bar, a keyword
 * strip for the picked-day mode and a lazily added news footer surround it. onCreate calls
 * initState and registers the broadcast receiver and EventBus. initView binds the views and asks
 * the presenter for data. onActivityCreated builds the month pages, which needs the pager that
 * bindViews created. todayCalendar, selectedCalendar and the page indices currentPage,
 * currentAdapterIndex and currentWeekRow are shared state: updateOffsets and onPageIndexChanged
 * keep them in step with the pager, and fillWeekAdapters and refreshAll read them.
 */
package com.bellerio.home.calendar.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hs.calendar.R;
import com.bellerio.model.Vacant;
import com.hs.calendar.event2.OpenMottoEvent;
import com.hs.calendar.event.HealthyEvent;
import com.hs.calendar.event2.VipLevelUpdateEvent;
import com.bellerio.model.PageIndex;
import com.bellerio.model.SwitchState;
import com.bellerio.model.WeatherUpdateEvent;
import com.bellerio.model.CalendarDbRefreshEvent;
import com.hs.calendar.event2.UserInfoChangedEvent;
import com.hs.calendar.activity.AllEventsActivity;
import com.hs.calendar.home.huangli.view.MixedHuangLiTabFragment;
import com.bellerio.adapter.CalendarPagerAdapter;
import com.hs.calendar.adapter.InfinitePagerAdapter;
import com.hs.calendar.adapter.SimpleWeeksAdapter;
import com.bellerio.appwidget.FortuneAppWidget;
import com.bellerio.appwidget.MixAppWidget;
import com.hs.calendar.data.AdCalendarCache;
import com.bellerio.data.DayStyle;
import com.bellerio.data.FestivalProvider;
import com.hs.calendar.data.DayInfoCache;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.XqlmDataManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.database.entity.AdCalendarBase;
import com.bellerio.database.entity.AdImageEntity;
import com.hs.calendar.databinding.CalendarTabFragmentLayoutBinding;
import com.hs.calendar.event.EventProvider;
import com.hs.calendar.festival.FestivalDetailActivity;
import com.hs.calendar.festival.FestivalRepository;
import com.bellerio.home.CacheStore;
import com.bellerio.home.HomeActivity;
import com.bellerio.home.UsageTimer;
import com.bellerio.home.base.MobAdModels;
import com.bellerio.home.base.binder.BaseViewBinder;
import com.bellerio.home.base.binder.MobPictureBinder;
import com.hs.calendar.home.base.binder.BaseTabBinder;
import com.bellerio.home.base.binder.MobTextLinkBinder;
import com.bellerio.home.base.binder.MobCardBinder;
import com.bellerio.home.base.binder.MobFallbackBinder;
import com.bellerio.home.base.binder.MobCalendarBinder;
import com.bellerio.home.base.binder.MobBlankBinder;
import com.bellerio.home.calendar.presenter.CalendarTabPresenterImpl;
import com.bellerio.home.calendar.view.appropriate.ApprAdapter;
import com.hs.calendar.home.calendar.view.appropriate.TextToggle;
import com.bellerio.home.calendar.view.binder.CountdownBannerBinder;
import com.bellerio.home.calendar.view.binder.HealthyCardBinder;
import com.bellerio.home.calendar.view.binder.HotCalculateCardBinder;
import com.bellerio.home.calendar.view.binder.HuangLiCardBinder;
import com.hs.calendar.home.calendar.view.binder.MallCardBinder;
import com.bellerio.home.calendar.view.binder.QuestionCardBinder;
import com.bellerio.home.calendar.view.binder.SingleFestivalBinder;
import com.bellerio.home.calendar.view.binder.SingleFortuneCardBinder;
import com.bellerio.home.calendar.view.binder.SingleToolsBinder;
import com.hs.calendar.home.calendar.view.binder.VideoCardBinder;
import com.bellerio.home.calendar.view.binder.SpacerBinder;
import com.bellerio.home.calendar.view.binder.wish.WishCardThreeItemBinder;
import com.bellerio.home.calendar.view.pull.CalendarPullLayout;
import com.hs.calendar.home.corner.AdCornerCache;
import com.bellerio.home.adcorner.UserInfoLoader;
import com.bellerio.home.userinfo.countdown.CountdownMarker;
import com.bellerio.home.calendar.model.CountdownBannerModel;
import com.hs.calendar.home.ui.fragment.BaseTabFragment;
import com.hs.calendar.http.entity.ad.AdMultiSource;
import com.hs.calendar.http.entity.base.VerData;
import com.hs.calendar.http.entity.card.CardCommon;
import com.hs.calendar.http.entity.healthy.HealthyCardEntity;
import com.bellerio.http.entity.questionandanswer.CardQuestion;
import com.hs.calendar.http.entity.tab.CalendarTabEntity;
import com.bellerio.incense.view.NewBlessActivity;
import com.hs.calendar.holiday.HolidayManager;
import com.hs.calendar.notification.NotiPermGuideManager;
import com.hs.calendar.notification.NotificationHelper;
import com.hs.calendar.permission.PermissionHelper;
import com.bellerio.starnews.QuaviNexManager;
import com.bellerio.task.TaskActionHelper;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.NoviceGuidanceUtil;
import com.hs.calendar.utils.OnLimitClickListener;
import com.bellerio.utils.CompletableObserverAdapter;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.DisplayUtils;
import com.bellerio.utils.DensityUtils;
import com.hs.calendar.home.calendar.view.CalendarRecyclerView;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.ListUtils;
import com.bellerio.utils.DateTextUtils;
import com.bellerio.utils.preferences.AppSwitchStore;
import com.bellerio.utils.preferences.CalendarTabPrefs;
import com.bellerio.utils.preferences.NewUserStore;
import com.bellerio.utils.preferences.PermissionPreferences;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.view.AdSideIconView;
import com.bellerio.view.AdTitleIconView;
import com.hs.calendar.view.AlertTimePicker;
import com.bellerio.view.CommonDialog;
import com.hs.calendar.view.FloatingAdLayout;
import com.bellerio.view.InfiniteViewPager;
import com.hs.calendar.view.MaskableImageView;
import com.hs.calendar.view.MeasureListView;
import com.hs.calendar.view.WeekHeaderView;
import com.bellerio.weather.WeatherHelper;
import com.hs.calendar.widget.motto.MottoLayout;
import com.bellerio.widget.multitype.ItemViewCreator;
import com.bellerio.widget.multitype.MultiTypeAdapter;
import com.galdetix.permissionsdk.bean.PermissionInfo;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.rj.base.BaseApplication;
import com.rj.util.ToastUtils;
import com.rj.util.process.ThreadUtils;
import com.rj.util.EventTracker;
import com.quavinex.pluginsdk.plugin.delegate.ContainerFragment;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 日历首页
 */
public class CalendarTabFragment extends BaseTabFragment implements ICalendarTabView, ViewPager.OnPageChangeListener,
        SimpleWeeksAdapter.OnSelectedDayListener, OnLimitClickListener,
        Observer {

    /**
     * calendarMode value for the traditional view. applyCalendarMode compares against it and
     * MODE_APPROPRIATE, and the chosen value is persisted through CalendarTabPrefs so the next
     * handleAppropriate call can restore it.
     */
    public static final int MODE_NORMAL = 0;

    /**
     * What counts is that onPageScrollStateChanged removes any queued copy before sending a new
     * one, so only the last settle in a burst triggers onHandleMessage's refreshAll.
     */
    private static final int MSG_SCROLL_SETTLE = 101010;

    /**
     * Stored as the keyword when the user unchecks a toggle. The saved preference then no longer
     * equals the empty string, so handleAppropriate stops auto-selecting the first keyword on
     * later loads.
     */
    public static final String NULL_KEYWORD = "null";
    /**
     * 择吉日
     */
    public static final int MODE_APPROPRIATE = 1;

    /**
     * 三个月的粒度
     */
    private static final int TAB_COUNT = 3;

    /**
     * 延迟150ms执行，等待列表回到顶部后再处理
     */
    private static final long SELECT_DELAY_MS = 150;
    /**
     * Header offset used by applyCalendarMode and initState when the application's resources are
     * unavailable.
     */
    private static final int ZERO_OFFSET = 0;

    /**
     * Filled once by initMonthPages and handed to CalendarPagerAdapter. The infinite pager cycles
     * these three views, so each page reuses one of them rather than creating a view per month.
     */
    private List<ListView> listViews = new ArrayList<>(TAB_COUNT);

    // 三页日历的适配器
    private SimpleWeeksAdapter[] weekAdapters = new SimpleWeeksAdapter[TAB_COUNT];

    // 择吉日栏
    private RelativeLayout appropriateLayout;
    /**
     * Horizontal toggle list of the picked-day keywords, fed by apprAdapter.
     */
    private RecyclerView appropriateRecyclerView;
    // 记事数据是否正在加载，防止重复加载
    private boolean adLoading = false;
    /**
     * Hidden while the spring festival style is active (setSpringFestivalMode).
     */
    View bottomDividerView;
    /**
     * Gets the spring festival background in setSpringFestivalMode.
     */
    View shareBgView;
    /**
     * refreshAll re-reads its week start, and setSpringFestivalMode restyles it using
     * !headerShrunk.
     */
    private WeekHeaderView weekHeaderView;
    /**
     * Weekday header that onScrolled and scrollToPosition shift with setTranslationY to keep it
     * pinned or push it off screen.
     */
    private LinearLayout weekHeaderLayout;
    /**
     * Created in bindViews and added to cardContainer. Its item index is offsetAmount plus the
     * month distance from today, as computed in updateOffsets.
     */
    private InfiniteViewPager viewPager;

    // 一周的起始日
    private int weekStartDay;

    /**
     * Second list header that holds the pager. Its top margin equals headerOffset, and its
     * getTop() is what the scroll listener turns into scrollOffset.
     */
    private CalendarCardContainer cardContainer;

    /**
     * Milliseconds to wait after the pager goes idle before refreshAll runs: 140 when
     * CalendarUtils reports an old version, otherwise 40.
     */
    private long pageSettleDelay;

    /**
     * The day recorded at the last reset. The receiver and onResume compare it with the current
     * time to detect that the day has changed.
     */
    private Calendar todayCalendar;
    /**
     * Months from the supported minimum month to today, from monthsSinceMin. Adding a page's
     * offset from today gives the month index kept in currentWeekRow.
     */
    private int todayMonthIndex;
    /**
     * Raw pager position including offsetAmount. onPageSelected ignores a selection equal to it.
     */
    private int currentPage;
    /**
     * The highlighted day. It drives the title text, the huangli card, the scroll offsets and the
     * pager height.
     */
    private Calendar selectedCalendar;
    /**
     * Index of the weekAdapters entry that backs the visible page, from toRealPosition.
     * fillWeekAdapters takes the current, next and previous adapters from here modulo three.
     */
    private int currentAdapterIndex;
    /**
     * Holds a month index counted from the supported minimum, not a row. monthFromMin turns it
     * into the month shown, and fillWeekAdapters loads that month, the month after and the month
     * before.
     */
    private int currentWeekRow;
    /**
     * Set by selectDate when it jumps to another month without skipAnim. onPageSelected consumes
     * it to run a full refresh instead of only updating the title.
     */
    private boolean pendingSelectAnim;

    // 是否为新手引导
    private boolean novice = false;
    // 新手引导浮层是否正在显示
    private boolean[] noviceFlag = {false};
    /**
     * Updated when the list goes idle: false when the card container's top is back at
     * headerOffset, true once it has scrolled past maxScrollOffset. Between those two points it
     * keeps its last value.
     */
    private boolean headerShrunk = false;

    /**
     * Adapter for the keyword toggles. Its callback stores the keyword and reloads the month
     * pages.
     */
    private ApprAdapter apprAdapter;

    /**
     * 各卡片在列表中的位置
     */
    private int blessPos = -1;
    /**
     * These positions index the item list without headers, so callers add adapter.getHeaderCount()
     * before calling notifyItemChanged or scrolling. They stay -1 until onFetchSuccess finds the
     * matching card.
     */
    private int huangLiPos = -1;
    /**
     * Size of the last item list. The "news" scroll target uses it as the index just past the last
     * card, where the news footer follows.
     */
    private int itemCount = -1;
    private int healthyPos = -1;
    private int fortunePos = -1;
    private int festivalPos = -1;

    /**
     * A date whose selection is deferred because the first list header is not laid out. The scroll
     * listener applies it on the next idle state once getFirstItemView is non-null, then clears
     * it.
     */
    private Calendar pendingScrollCalendar = null;
    /**
     * Set once initMonthPages has created the pages. fillWeekAdapters returns early until then,
     * and onResume only checks for a day change after it is set.
     */
    private boolean calendarBuilt;
    /**
     * Handles time broadcasts and the app's own refresh actions registered in
     * registerDateReceiver. Each case only refreshes the parts of the tab that the action affects.
     */
    private BroadcastReceiver dateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "android.intent.action.DATE_CHANGED":
                case "android.intent.action.TIME_SET":
                case "android.intent.action.TIME_TICK":
                    // The per-minute TIME_TICK is cheap because work only happens when the day
                    // differs. For example, the first tick after midnight finds a new day, and
                    // resetToToday then replaces todayCalendar, so later ticks that day do
                    // nothing.
                    if (!CalendarUtils.isSameDay(Calendar.getInstance(), todayCalendar)) {
                        WeatherHelper.INSTANCE.refreshCurrentWeather();
                        resetToToday();
                        refreshCalendarPrefs();
                        loadUserInfo();
                        presenter.fetchCalendarTabData();
                    }
                    break;
                case "action_refresh_main_view_calendar2345":
                    // Offsets are recomputed before refreshAll so that the week count of the
                    // selected month and the scroll limits agree with the redrawn pages.
                    updateDayOffsets();
                    refreshAll();
                    break;
                case "action_city_db_updated_calendar2345":
                    refreshHuangLiWeather();
                    break;
                case "action_update_fortune_calendar2345":
                    // Besides the fortune card, this forwards refresh broadcasts to the two app
                    // widgets, updates the resident notification and reloads the motto layout with
                    // argument 0.
                    refreshFortuneItem();
                    Intent fortuneIntent = new Intent(baseActivity, FortuneAppWidget.class);
                    fortuneIntent.setAction("com.bellerio.fortune.appwidget.REFRESH");
                    baseActivity.sendBroadcast(fortuneIntent);
                    Intent mixAppwidget = new Intent(baseActivity, MixAppWidget.class);
                    mixAppwidget.setAction("com.bellerio.mix.appwidget.REFRESH");
                    baseActivity.sendBroadcast(mixAppwidget);
                    NotificationHelper.updateResidentNotification(context);
                    if (mottoLayout != null) {
                        mottoLayout.loadData(0);
                    }
                    break;
                case "action_reminder_event_info_changed_calendar2345":
                    // Reloads the events on an io thread through fetchRelatedData. It is skipped
                    // if a load is already running.
                    fetchRelatedData(true);
                    NotificationHelper.updateResidentNotification(context);
                    break;
                case "action_refresh_huangli_calendar2345":
                    // Rebinds only the huangli card. huangLiPos is -1 before the first fetch, and
                    // refreshHuangLiItem ignores that value.
                    refreshHuangLiItem(huangLiPos);
                    NotificationHelper.updateResidentNotification(context);
                    break;
                case "action_location_calendar2345":
                    if (mottoLayout != null) {
                        mottoLayout.bindTodayWeather();
                    }
                    refreshHuangLiWeather();
                    NotificationHelper.updateResidentNotification(context);
                    break;
                case "action_refresh_city_weather_calendar2345":
                    NotificationHelper.updateResidentNotification(context);
                    if (mottoLayout != null) {
                        mottoLayout.bindTodayWeather();
                    }
                    break;
                case "action_refresh_city_name_calendar2345":
                    NotificationHelper.updateResidentNotification(context);
                    break;
                default:
                    break;
            }
        }
    };
    //记录子频道
    private String subTab = null;
    // 资讯fragment是否已添加
    private boolean newsAttached;
    // 首页数据是否已获取成功
    private boolean visibleOnce;
    //资讯 fragment 容器
    private FrameLayout newsFooter;
    /**
     * Created on the first attach of the news footer in initNewsFooter. handleTabGuide uses it to
     * scroll to subTab and show the reading guide.
     */
    private ContainerFragment newsFragment;
    /**
     * Created in initState with the fragment's context; loadUserInfo skips the call while it is
     * null.
     */
    private UserInfoLoader userInfoLoader;
    /**
     * 悬浮banner
     */
    private FloatingAdLayout floatingAd;
    /**
     * Registered as the activity's clip padding view in bindViews. Its background turns red in
     * spring festival mode.
     */
    private View titleContainer;
    /**
     * Filled with events on an io thread in fetchRelatedData, then handed to every week adapter by
     * refreshAdapterData. onSelectedDayChanged also queries it for holiday names.
     */
    private EventProvider eventHelper;
    /**
     * 节日数据重新加载后是否需要刷新日历
     */
    private volatile boolean refreshPending;
    /**
     * View binding inflated in createView; its root view is the fragment's content.
     */
    private CalendarTabFragmentLayoutBinding binding;
    /**
     * Last value pushed by UsageTimer through update().
     */
    private long usageTime;
    /**
     * The main list. Its headers are operateContainer and cardContainer, then the cards, then the
     * news footer.
     */
    private CalendarRecyclerView calendarRecyclerView;
    private MultiTypeAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Scroll distance at which the selected month's last week row reaches the weekday header. For
     * example, 5 weeks, 100px rows and headerOffset 40 give 4*100-40 = 360.
     */
    private int maxScrollOffset;
    /**
     * Same formula for the selected day's week. With the numbers above and the day in week 2, it
     * is 1*100-40 = 60.
     */
    private int minScrollOffset;
    /**
     * Pixel height of one week row from DensityUtils. It is multiplied by week counts for the
     * scroll limits.
     */
    private int weekRowHeight;
    /**
     * Top margin of the card container: the weekday header height, plus the keyword strip height
     * in MODE_APPROPRIATE.
     */
    private int headerOffset;
    /**
     * Recorded in onScrolled as -cardContainer.getTop(), so it grows as the list scrolls up.
     */
    private int scrollOffset;
    /**
     * Created in initView. It calls back onFetchSuccess and onFetchChangeNes through
     * ICalendarTabView.
     */
    private CalendarTabPresenterImpl presenter;

    /**
     * 需要显示引导的tab类型
     */
    private String pendingTabType;
    /**
     * Built in initExitDialog. onBackPressedSupport shows it when AppSwitchStore asks for an exit
     * confirmation.
     */
    private CommonDialog exitDialog;
    /**
     * Kept as fields so that targeted rebinds, weather refreshes, guide anchors and VIP updates
     * can reach the same binder instances that initAdapters registered.
     */
    private HealthyCardBinder healthyBinder;
    private HuangLiCardBinder huangLiBinder;
    private QuestionCardBinder questionBinder;
    private WishCardThreeItemBinder wishBinder;
    private MobFallbackBinder fallbackAdBinder;
    private MobCardBinder cardAdBinder;
    private MobCalendarBinder calendarAdBinder;
    private MobTextLinkBinder textLinkAdBinder;
    private MobPictureBinder pictureAdBinder;
    // 日历模式
    private int calendarMode = 0;
    /**
     * Null in normal mode and the saved keyword in MODE_APPROPRIATE. It is passed to every week
     * adapter through setState.
     */
    private String appropriateKeyword = null;
    // 是否有吉日数据
    private boolean hasAppropriate = false;
    /**
     * Whether the spring festival style is on. setSpringFestivalMode returns early when the value
     * does not change.
     */
    private boolean springFestival = false;

    /**
     * First list header. Its text-link data comes from onFetchSuccess.
     */
    private CalendarOperateContainer operateContainer;
    /*
     * 日历上显示的广告图片
     */
    private Bitmap adBitmap = null;
    /**
     * -1 means no first back press is waiting. Otherwise it holds the time of that first press for
     * the 2000 ms double-press check.
     */
    private long lastBackPressTime = -1L;
    /**
     * 当前是否在新闻页
     */
    private boolean titleBarNewsShown;
    /**
     * The news-mode title bar. setTitleBarNewsMode shows it in place of titleBar.
     */
    private View titleBarNews;
    private TextView titleDateTextView;
    private TextView titleWeekTextView;
    // 自定义日历菜单
    private ImageView homeMenuIcon;
    private View titleBar;
    private MottoLayout mottoLayout;
    private CalendarPullLayout pullLayout;
    private TextView titleDateTv;
    private MaskableImageView titleDateArrow;
    private View titleBackToday;
    private AdTitleIconView titleAdView;
    private AdSideIconView sideAdView;
    /**
     * Alpha pulse on the title arrow, configured in initState and started when a swipe changes the
     * page.
     */
    private ObjectAnimator titleDateAnim;

    /**
     * 初始化适配器
     */
    private void initAdapters() {

        // 初始化LayoutManager
        layoutManager = new LinearLayoutManager(getContext());
        calendarRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged rebinds a card in place, without change
        // animations.
        calendarRecyclerView.setItemAnimator(null);
        // 创建Adapter实例
        adapter = new MultiTypeAdapter();
        // HeaderView
        ItemViewCreator headerView = new ItemViewCreator() {
            @Override
            protected View createView(LayoutInflater inflater, ViewGroup parent) {
                return operateContainer;
            }
        };
        adapter.addHeader(headerView);
        ItemViewCreator calendarHeader = new ItemViewCreator() {
            @Override
            protected View createView(LayoutInflater inflater, ViewGroup parent) {
                // 日历框
                return cardContainer;
            }
        };
        adapter.addHeader(calendarHeader);

        // 间隔
        SpacerBinder calendarPaddingBinder = new SpacerBinder(14.0F,
                R.drawable.calendar_main_week_bg_shadow);
        adapter.register(CountdownMarker.class, calendarPaddingBinder);
        // 黄历
        if (huangLiBinder == null) {
            huangLiBinder = new HuangLiCardBinder();
        }
        huangLiBinder.withActivity(getActivity());
        adapter.register(CalendarTabEntity.CardHuangLi.class, huangLiBinder);
        // 视频
        BaseTabBinder videoBinder = new VideoCardBinder();
        videoBinder.setActivity(getActivity()).setPageName("index+video_card");
        adapter.register(CalendarTabEntity.VideoModel.class, videoBinder);

        // 祈福卡
        if (wishBinder == null) {
            wishBinder = new WishCardThreeItemBinder();
        }
        wishBinder.withStatisticKey("index_pray_card").withActivity(getActivity());
        adapter.register(CalendarTabEntity.CardBless.class, wishBinder);

        // 热门测算卡
        BaseViewBinder hotCalculateCard = new HotCalculateCardBinder();
        hotCalculateCard.withStatisticKey("index_hot_calculate").withActivity
                (getActivity());
        // Only a CardCommon with card type 16 is linked to HotCalculateCardBinder. The linker
        // returns null for every other CardCommon and for a null item.
        adapter.registerOneToMany(CardCommon.class)
                .to(hotCalculateCard)
                .withClassLinker(entity -> {
                    if (entity == null) {
                        return null;
                    }
                    if (((CardCommon) entity).getCardType() == 16) {
                        return HotCalculateCardBinder.class;
                    }
                    return null;
                });

        // 倒计时banner
        BaseViewBinder countdownBanner = new CountdownBannerBinder();
        countdownBanner.withActivity(getActivity())
                .withStatisticKey("index_countdown_banner");
        adapter.register(CountdownBannerModel.class, countdownBanner);

        // 健康养生卡
        healthyBinder = new HealthyCardBinder();
        healthyBinder.withStatisticKey("index_hearth_preservation_card")
                .withActivity(getActivity());
        adapter.register(HealthyCardEntity.class, healthyBinder);

        // 问答卡
        questionBinder = new QuestionCardBinder();
        questionBinder.withStatisticKey("index_calendar_question_card").withActivity(getActivity());
        adapter.register(CardQuestion.class, questionBinder);

        // 广告位
        fallbackAdBinder = new MobFallbackBinder();
        cardAdBinder = new MobCardBinder();
        calendarAdBinder = new MobCalendarBinder();
        // The calendar ad binder preloads before any ad item is bound.
        calendarAdBinder.preload(baseActivity, "b64093fd60d171");
        textLinkAdBinder = new MobTextLinkBinder();
        pictureAdBinder = new MobPictureBinder();
        // Ad items are routed by ad id. Four fixed ids each select a dedicated binder, and any
        // other id falls through to MobFallbackBinder.
        adapter.registerOneToMany(MobAdModels.MobAdInfo.class)
                .to(fallbackAdBinder,
                        cardAdBinder,
                        calendarAdBinder,
                        textLinkAdBinder,
                        pictureAdBinder)
                .withClassLinker(item -> {
                    if ("f6412e55adfe0e".equals(item.getAdId())) {
                        return MobCalendarBinder.class;
                    }
                    if ("f6412e55f8119c".equals(item.getAdId())) {
                        return MobTextLinkBinder.class;
                    }
                    if ("f6412e5654ed2c".equals(item.getAdId())) {
                        return MobPictureBinder.class;
                    }
                    if ("f6412e4d4ecfaa".equals(item.getAdId())) {
                        return MobCardBinder.class;
                    }
                    return MobFallbackBinder.class;
                });

        // 商城卡
        BaseTabBinder goodsCard = new MallCardBinder();
        goodsCard.setPageName("index_fortune_artware_card");
        adapter.register(CalendarTabEntity.CardMall.class, goodsCard);

        // 单运势卡
        BaseViewBinder singleFortuneCard = new SingleFortuneCardBinder();
        singleFortuneCard.withActivity(getActivity()).withStatisticKey("index_single_fortune_card");
        adapter.register(CalendarTabEntity.SingleFortune.class, singleFortuneCard);
        BaseViewBinder singleFestivalCard = new SingleFestivalBinder();
        singleFestivalCard.withActivity(getActivity());
        adapter.register(CalendarTabEntity.FestivalData.class, singleFestivalCard);
        BaseViewBinder toolsBinder = new SingleToolsBinder();
        toolsBinder.withActivity(getActivity()).withStatisticKey("index_single_tools_card");
        adapter.register(CalendarTabEntity.ToolsEntity.class, toolsBinder);
        adapter.register(MobAdModels.MobAdMarker.class,
                new MobBlankBinder());

        // Placeholder content for the time before the first fetch: a spacer marker and a blank ad
        // marker. onFetchSuccess replaces them with setItems.
        List<Object> loadingItems = new ArrayList<>();
        loadingItems.add(new CountdownMarker());
        loadingItems.add(new MobAdModels.MobAdMarker());
        adapter.setItems(loadingItems);

        calendarRecyclerView.setAdapter(adapter);
        // The list reports when it toggles into or out of its news area, and the title bar
        // switches to match.
        calendarRecyclerView.setMOnToggleListener(this::setTitleBarNewsMode);
    }

    /**
     * Runs the base class's back handling without going through this class's override, which would
     * otherwise restart the double-press logic. The exit dialog and the second back press use it.
     */
    private boolean superOnBackPressed() {
        return super.onBackPressedSupport();
    }

    /**
     * Only scrolls when the list can still move up (direction -1), so the smooth scroll is not
     * started when the list is already at the top.
     */
    private void scrollToTop() {
        if (calendarRecyclerView.canScrollVertically(-1)) {
            scrollToPosition(0);
        }
    }

    /**
     * 切换模式, 刷新数据等
     *
     * @param mode the mode
     */
    private void applyCalendarMode(int mode) {
        // Sets headerOffset for the mode, persists the mode, moves the card container down by that
        // offset, then resets the pages to today and recomputes the scroll limits. The final
        // scroll to the top is posted, so it runs after the new margin has been laid out.
        if (mode == MODE_APPROPRIATE) {
            appropriateKeyword = CalendarTabPrefs.INSTANCE.getCalendarAppropriateKeyword();
            appropriateLayout.setVisibility(View.VISIBLE);
            if (BaseApplication.getInstance().getResources() != null) {
                // In picked-day mode the offset stacks the weekday header height and the keyword
                // strip height. For example, 30px and 40px give a 70px top margin.
                headerOffset = BaseApplication.getInstance().getResources()
                        .getDimensionPixelSize(R.dimen.calendar_main_week_header_height) +
                        BaseApplication.getInstance().getResources().
                                getDimensionPixelSize(R.dimen.calendar_main_appropriate_header_height);
            } else {
                headerOffset = DisplayUtils.dp2px(47.0F);
            }
        } else {
            appropriateKeyword = null;
            appropriateLayout.setVisibility(View.GONE);
            if (BaseApplication.getInstance().getResources() != null) {
                headerOffset = BaseApplication.getInstance().getResources()
                        .getDimensionPixelSize(R.dimen.calendar_main_week_header_height);
            } else {
                headerOffset = ZERO_OFFSET;
            }
        }
        calendarMode = mode;
        CalendarTabPrefs.INSTANCE.setCalendarMode(mode);
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) cardContainer.getLayoutParams();
        params.setMargins(0, headerOffset, 0, 0);
        cardContainer.setLayoutParams(params);
        // 更新ViewPager内容
        resetToToday();
        updateDayOffsets();
        cardContainer.post(this::scrollToTop);
    }

    /**
     * Asks UserInfoManager whether a birthday popup is due for todayCalendar. It runs on resume
     * and after a day change.
     */
    private void refreshCalendarPrefs() {
        UserInfoManager.checkBirthdayPopup(baseActivity, todayCalendar);
    }

    /**
     * Runs SELECT_DELAY_MS after loadSourceFrom has scrolled. "16" (wishPay) and "14" (lampPay)
     * show a novice guide anchored on the bless card; "1" (news) scrolls the news fragment to
     * subTab and may show its reading guide. The guide only appears if the item at blessPos really
     * is a bless card.
     */
    private void handleTabGuide() {
        if (baseActivity == null || TextUtils.isEmpty(pendingTabType)) {
            return;
        }
        baseActivity.dismissLoading();
        if ("16".equals(pendingTabType)) {
            if (adapter == null) {
                return;
            }
            Object object = ListUtils.getItem(adapter.getItems(), blessPos);
            if (object instanceof CalendarTabEntity.CardBless && wishBinder != null) {
                View tagView = wishBinder.getTagView();
                // noviceFlag is passed as an array so that showGuide can mark the overlay as
                // shown. onDismiss resets element 0, which onBackPressedSupport checks to swallow
                // back presses while the guide is up.
                NoviceGuidanceUtil.showGuide(noviceFlag, novice,
                        "bless_incense_on_three_incense", baseActivity,
                        tagView, new NoviceGuidanceUtil.CallBack() {
                            @Override
                            public void onDismiss() {
                                if (noviceFlag != null && noviceFlag.length > 0) {
                                    noviceFlag[0] = false;
                                }
                                NewBlessActivity.Companion.startActivity(baseActivity, 0, "");
                                EventTracker.reportEvent("祈愿上香-新手引导蒙层-主页点击");
                            }
                        });
            }
            return;
        }
        if ("14".equals(pendingTabType)) {
            if (adapter == null) {
                return;
            }
            Object object = ListUtils.getItem(adapter.getItems(), blessPos);
            if (object instanceof CalendarTabEntity.CardBless && wishBinder != null) {
                View view = wishBinder.getContainerView();
                NoviceGuidanceUtil.showGuide(noviceFlag, novice,
                        "bless_incense_on_three_lamp", baseActivity,
                        view, new NoviceGuidanceUtil.CallBack() {
                            @Override
                            public void onDismiss() {
                                if (noviceFlag != null && noviceFlag.length > 0) {
                                    noviceFlag[0] = false;
                                }
                                wishBinder.openCardUrl(baseActivity);
                            }
                        });
            }
            return;
        }
        if ("1".equals(pendingTabType)) {
            if (newsFragment == null) {
                return;
            }
            if (!TextUtils.isEmpty(subTab) && newsFragment.getView() != null) {
                // The channel scroll waits 300 ms, after the news fragment's view has been
                // created.
                newsFragment.getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newsFragment.scrollToChannel(subTab);
                    }
                }, 300);
            }
            if (novice) {
                newsFragment.showReadGuideView();
            }
        }
    }

    /**
     * 获取当前页对应月份的Calendar
     *
     * @return Calendar
     */
    private Calendar getCurrentWeekStart() {
        // Returns the month of the visible page, not the selected day:
        // monthFromMin(currentWeekRow).
        return CalendarUtils.monthFromMin(currentWeekRow);
    }

    /**
     * 停止侧边广告和日历卡片的动画
     */
    private void releaseCardAnims() {
        if (sideAdView != null) {
            sideAdView.cancelSlideIn();
        }
        if (cardContainer != null) {
            cardContainer.stopAnimation();
        }
    }

    private void loadUserInfo() {
        if (userInfoLoader != null) {
            userInfoLoader.loadUserInfo();
        }
    }

    /**
     * Returns null when header 0 is not laid out, for example when the list is scrolled far down.
     * Callers treat null as "defer the selection into pendingScrollCalendar".
     */
    private View getFirstItemView() {
        if (layoutManager == null) {
            return null;
        }
        return layoutManager.findViewByPosition(0);
    }

    /**
     * Converts a card index into an adapter position by adding the header count; a negative index
     * returns null.
     */
    private View getItemViewAt(int index) {
        if (layoutManager == null || index < 0 || adapter == null) {
            return null;
        }
        return layoutManager.findViewByPosition(index + adapter.getHeaderCount());
    }

    /**
     * 选择日期，切换月历页
     *
     * @param targetCalendar targetCalendar
     */
    private void selectDate(Calendar targetCalendar, boolean skipAnim) {
        if (!isAdded() || targetCalendar == null) {
            return;
        }
        Calendar currentMonth = getCurrentWeekStart();
        // 在同一个月
        if (CalendarUtils.isSameMonth(targetCalendar, currentMonth)) {
            if (getFirstItemView() != null) {
                refreshWeekAdapters(targetCalendar);
            } else {
                pendingScrollCalendar = CalendarUtils.copyCalendar(targetCalendar);
            }
            return;
        }
        if (!CalendarUtils.isInRange(targetCalendar)) {
            String msg = BaseApplication.getInstance()
                    .getString(R.string.main_query_date_out_of_range, 1901, 2099);
            ToastUtils.showShort(msg);
            return;
        }
        // 在不同月
        this.selectedCalendar = CalendarUtils.copyCalendar(targetCalendar);
        pendingSelectAnim = !skipAnim;
        if (todayCalendar != null && viewPager != null) {
            // The offset counts months from todayCalendar. For example, a target three months
            // ahead gives 3 and one month back gives -1; setCurrentItem takes this offset.
            int currentOffset = CalendarUtils.monthsBetween(todayCalendar.getTimeInMillis(),
                    targetCalendar.getTimeInMillis());
            viewPager.setCurrentItem(currentOffset, skipAnim);
        }
        // If the first header is not laid out, the same date is queued and applied once the list
        // goes idle, instead of recomputing offsets now.
        if (getFirstItemView() != null) {
            updateDayOffsets();
        } else {
            pendingScrollCalendar = CalendarUtils.copyCalendar(targetCalendar);
        }
    }

    /**
     * 择吉日列表的初始化
     */
    private void initAppropriateList() {
        // Checking a keyword stores it, and unchecking stores NULL_KEYWORD. After either,
        // reloadSelectedPages redraws the pages around selectedCalendar with the new keyword.
        appropriateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        apprAdapter = new ApprAdapter((keyword, isChecked) -> {
            // 记录当前选中的关键字
            if (isChecked) {
                appropriateKeyword = keyword;
            } else {
                appropriateKeyword = NULL_KEYWORD;

            }
            CalendarTabPrefs.INSTANCE.setCalendarAppropriateKeyword(appropriateKeyword);
            // 刷新布局
            reloadSelectedPages();
            if (!TextUtils.isEmpty(keyword)) {
                EventTracker.reportEvent("择吉日历顶部-##-点击".replace("##",
                        keyword));
            }
        }, baseActivity);
        appropriateRecyclerView.setAdapter(apprAdapter);
    }

    /**
     * Builds the keyword toggles from the server list and marks the saved keyword. A non-empty
     * list restores the saved mode; a null or empty list forces MODE_NORMAL.
     */
    private void handleAppropriate(VerData<List<String>> data) {
        if (data != null && data.getData() != null) {
            List<String> list = data.getData();
            if (ListUtils.sizeOf(list) > 0) {
                hasAppropriate = true;
                String lastKeyword = CalendarTabPrefs.INSTANCE.getCalendarAppropriateKeyword();
                List<TextToggle> appropriateItems = new ArrayList<>();
                for (int index = 0; index < list.size(); index++) {
                    String item = list.get(index);
                    if (item == null) {
                        continue;
                    }
                    boolean select = false;
                    // 未保存过关键字时选中第一个
                    if ("".equals(lastKeyword) && index == 0) {
                        select = true;
                        CalendarTabPrefs.INSTANCE.setCalendarAppropriateKeyword(item);
                    } else if (TextUtils.equals(item, lastKeyword)) {
                        select = true;
                    }
                    appropriateItems.add(new TextToggle(item, select));
                }
                apprAdapter.setItems(appropriateItems);
                // 刷新模式
                applyCalendarMode(CalendarTabPrefs.INSTANCE.getCalendarMode());
            } else {
                hasAppropriate = false;
                applyCalendarMode(MODE_NORMAL);
            }
        } else {
            hasAppropriate = false;
            applyCalendarMode(MODE_NORMAL);
        }
    }

    /**
     * 创建退出确认弹窗
     */
    private void initExitDialog() {
        // Confirming calls superOnBackPressed directly, so the double-press check is skipped.
        exitDialog = new CommonDialog(baseActivity, 3);
        exitDialog.hideTitle();
        exitDialog.setContent(getString(R.string.calendar_exit_confirm));
        exitDialog.setConfirmText(getString(R.string.calendar_exit));
        exitDialog.setCancelText(getString(R.string.calendar_stay));
        exitDialog.setOnConfirmListener(dialog -> superOnBackPressed());
    }

    /**
     * 根据每周一行的高度和偏移量，计算日历滑动偏移的最大值和最小值
     */
    private void updateDayOffsets() {
        if (!isAdded()) {
            return;
        }
        if (selectedCalendar == null) {
            return;
        }
        int weekCount = CalendarUtils.weeksInMonth(selectedCalendar.getTimeInMillis(),
                weekStartDay);
        maxScrollOffset = (weekCount - 1) * weekRowHeight - headerOffset;
        // 选中日期所在的周
        int weekOfYear = CalendarUtils.weekOfMonth(baseActivity, selectedCalendar);
        minScrollOffset = (weekOfYear - 1) * weekRowHeight - headerOffset;
    }

    /**
     * 绑定首页的控件
     *
     * @param view 根View
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews(View view) {
        // Finds the views, creates cardContainer and the pager, then calls initAdapters. The
        // container and pager have to exist before that call, because the header creators return
        // them. Returns without doing anything if the activity is gone.
        if (view == null || baseActivity == null) {
            return;
        }

        pullLayout = view.findViewById(R.id.calendar_pull_layout);
        mottoLayout = view.findViewById(R.id.motto_layout);

        // 标题栏
        titleBar = view.findViewById(R.id.activity_title_bar);

        titleBarNews = view.findViewById(R.id.calendar_title_bar_news);
        titleDateTextView = view.findViewById(R.id.title_date_tv);
        titleWeekTextView = view.findViewById(R.id.title_week_tv);
        floatingAd = view.findViewById(R.id.floating_banner);

        TextView backToCalendar = view.findViewById(R.id.back_calendar_button);
        backToCalendar.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.reportEvent("首页-右上角返回顶部");
                scrollToTop();
            }
        }));

        titleContainer = findViewById(R.id.calendar_title_container);
        if (baseActivity != null) {
            baseActivity.setClipPaddingView(titleContainer);
        }

        shareBgView = view.findViewById(R.id.v_calendar_tab_share_bg);
        bottomDividerView = view.findViewById(R.id.v_calendar_tab_bottom_divider);
        appropriateLayout = view.findViewById(R.id.rl_tab_calendar_appropriate_layout);
        appropriateRecyclerView = view.findViewById(R.id.sv_tab_calendar_appropriate);
        weekHeaderLayout = view.findViewById(R.id.calendar_main_week_header_layout);
        weekHeaderView =
                view.findViewById(R.id.calendar_main_week_header_view);
        calendarRecyclerView = view.findViewById(R.id.rv_tab_calendar_main);

        // 初始化择吉日列表
        initAppropriateList();

        // 使用自定义容器
        cardContainer = new CalendarCardContainer(baseActivity);

        cardContainer.setPadding
                (DisplayUtils.dp2px(7.0F), 0, DisplayUtils.dp2px(7.0F), 0);
        // Any state change from the container turns the spring festival style off; a new state
        // also redraws the pages.
        cardContainer.setMListener(isNewState -> {
            setSpringFestivalMode(false);
            if (isNewState) {
                refreshAll();
            }
        });

        viewPager = new InfiniteViewPager(getContext());
        cardContainer.addView(viewPager);
        // 顶部偏移量
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // headerOffset here is still initState's weekday header height; applyCalendarMode replaces
        // the margin later if picked-day mode is active.
        params.setMargins(0, headerOffset, 0, 0);
        cardContainer.setLayoutParams(params);

        operateContainer = new CalendarOperateContainer(baseActivity);

        // 初始化Adapter
        initAdapters();

        // When the list goes idle, the side ad slides in, headerShrunk is updated and any pending
        // date selection is applied. While the list is moving, the side ad slides out.
        calendarRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滑动的时候显示广告icon
                    if (sideAdView != null) {
                        sideAdView.slideIn(true);
                    }

                    if (cardContainer != null) {
                        int top = cardContainer.getTop();
                        if (top == headerOffset) {
                            headerShrunk = false;
                        } else if (-top >= maxScrollOffset) {
                            headerShrunk = true;
                        }
                    }
                    // 列表停止后刷新待选中的日期
                    if (pendingScrollCalendar != null && getFirstItemView() != null) {
                        refreshWeekAdapters(pendingScrollCalendar);
                        pendingScrollCalendar = null;
                    }
                } else {
                    // 滑动期间收起广告
                    if (sideAdView != null) {
                        sideAdView.slideOut(true);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 向上滑动允许过量滚动，向下滑动禁止
                if (dy > 0 && calendarRecyclerView != null
                        && calendarRecyclerView.getOverScrollMode() !=
                        View.OVER_SCROLL_ALWAYS) {
                    calendarRecyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                } else if (dy < 0 && calendarRecyclerView != null
                        && calendarRecyclerView.getOverScrollMode()
                        != View.OVER_SCROLL_NEVER) {
                    calendarRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                }

                if (weekHeaderLayout == null) {
                    return;
                }
                // With the first header gone, the weekday header is moved up by headerOffset and
                // off the screen.
                View firstItemView = getFirstItemView();
                if (cardContainer == null || firstItemView == null) {
                    weekHeaderLayout.setTranslationY(-headerOffset);
                    return;
                }
                // 当前滑动的偏移量
                scrollOffset = -cardContainer.getTop();

                // The header stays in place up to maxScrollOffset and then moves up by the excess.
                // For example, with max 360 and scrollOffset 400, the translation is -40.
                if (scrollOffset <= minScrollOffset) {
                    weekHeaderLayout.setTranslationY(0);
                } else if (scrollOffset < maxScrollOffset) {
                    weekHeaderLayout.setTranslationY(0);
                } else {
                    // 超过日历可滑动尽头时，周标题跟随上移
                    weekHeaderLayout.setTranslationY(maxScrollOffset - scrollOffset);
                }
            }
        });

        titleDateTv = view.findViewById(R.id.tv_title_date);
        titleDateArrow = view.findViewById(R.id.iv_title_date);
        titleDateArrow.setColorMaskEnable(true);
        titleDateArrow.setColorStateList(DisplayUtils.createColorStateList(Color.TRANSPARENT,
                Color.parseColor("#73E04f4c")));
        titleDateArrow.setImageResource(R.drawable.main_icon_arrow);

        titleBackToday = view.findViewById(R.id.iv_title_back_today);
        titleAdView = view.findViewById(R.id.title_icon_ad_view);
        titleAdView.setPageFrom(1);

        // Both title targets go through LimitClickWrapper to this class's onClick, which tells
        // them apart by view id.
        view.findViewById(R.id.ll_title_date).setOnClickListener(new LimitClickWrapper(this));
        titleBackToday.setOnClickListener(new LimitClickWrapper(this));

        sideAdView = view.findViewById(R.id.calendar_main_float_view);
        sideAdView.setPageFrom(1);

        // Expanding the pull layout loads the motto with argument 1; the fortune broadcast uses 0.
        pullLayout.setPullLayoutExpandListener(() -> {
            if (mottoLayout != null) {
                mottoLayout.loadData(1);
            }
        });
        // Registers for UsageTimer ticks, which arrive in update(). onDestroy removes the
        // observer.
        UsageTimer.INSTANCE.addObserver(this);

        //日历菜单
        homeMenuIcon = view.findViewById(R.id.iv_home_menu);
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) titleAdView.getLayoutParams();
        // With the custom calendar switch off, the menu icon is hidden and the title ad gets a
        // 17dp right margin. With it on, the icon is shown and the ad moves to 51dp to leave room
        // for it.
        if (!SwitchPrefs.INSTANCE.isCustomCalendarSwitchOn()) {
            homeMenuIcon.setVisibility(View.GONE);
            int pixels = DisplayUtils.dp2px(17.0F);
            layoutParams.rightMargin = pixels;
        } else {
            homeMenuIcon.setVisibility(View.VISIBLE);
            homeMenuIcon.setOnClickListener(new LimitClickWrapper(this));
            layoutParams.rightMargin = DisplayUtils.dp2px(51.0F);
        }
    }

    /**
     * Runs only once, and only once the views exist. It builds three MeasureListViews with their
     * own week adapters and wraps them in an infinite pager adapter. updateOffsets runs before
     * fillWeekAdapters because that method reads the page indices it sets.
     */
    private void initMonthPages() {
        if (calendarBuilt) {
            return;
        }
        if (baseActivity == null || viewPager == null) {
            return;
        }
        calendarBuilt = true;

        // 选中日期相对今天的月偏移量
        int selectedWeekCount =
                CalendarUtils.monthsBetween(todayCalendar.getTimeInMillis(),
                        selectedCalendar.getTimeInMillis());
        // 创建并缓存三页ListView
        for (int i = 0; i < TAB_COUNT; i++) {
            ListView listView = new MeasureListView(baseActivity);
            listView.setVerticalScrollBarEnabled(false);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            listView.setSelector(android.R.color.transparent);
            listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            listViews.add(listView);
            // Each adapter reports taps back to this fragment through onSelectedDayChanged.
            SimpleWeeksAdapter adapter = new SimpleWeeksAdapter(baseActivity, todayCalendar, null);
            adapter.setOnSelectedDayListener(this);
            adapter.setShowHolidays(true);
            weekAdapters[i] = adapter;
            listView.setAdapter(adapter);
        }
        CalendarPagerAdapter dataAdapter = new CalendarPagerAdapter(listViews);
        InfinitePagerAdapter adapter = new InfinitePagerAdapter(dataAdapter);
        viewPager.setupAdapter(adapter, selectedWeekCount);
        viewPager.addOnPageChangeListener(this);
        updateOffsets(selectedWeekCount);

        fillWeekAdapters();
        viewPager.setCurrentItem(selectedWeekCount);
    }

    /**
     * 刷新三个月历适配器里的记事数据
     */
    private void refreshAdapterData() {
        // Hands the freshly loaded events to every built adapter and redraws them. Slots that are
        // still null before initMonthPages are skipped.
        for (SimpleWeeksAdapter adapter : weekAdapters) {
            if (adapter != null) {
                adapter.setEventProvider(eventHelper);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Loads the calendar ad image through Glide. When the bitmap is ready it is stored and the
     * pages are redrawn. A missing entity, one outside its show period, a failed load or an
     * exception while starting the request leaves adBitmap null.
     */
    private void loadCalendarImage(AdImageEntity adImageEntity) {
        if (baseActivity == null || adImageEntity == null || !adImageEntity.isInShowPeriod()) {
            adBitmap = null;
            return;
        }
        try {
            Glide.with(baseActivity).asBitmap().load(adImageEntity.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            adBitmap = null;
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            adBitmap = resource;
                            refreshAll();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } catch (Throwable throwable) {
            adBitmap = null;
        }
    }

    /**
     * The news footer stays empty until it first attaches after a successful fetch (visibleOnce).
     * It then creates the news fragment, commits it into calendar_xq_container and moves that
     * container into the footer. The listener removes itself only after this has run, so earlier
     * attaches leave it registered.
     */
    private void initNewsFooter() {
        newsFooter = new FrameLayout(baseActivity);
        newsFooter.setBackgroundColor(Color.parseColor("#FFFFFF"));
        newsFooter.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        newsFooter.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!newsAttached && visibleOnce) {
                    newsAttached = true;
                    try {
                        // 初始化资讯
                        QuaviNexManager.setDebugMode(false);
                        QuaviNexManager.setOnReadNewsListener(
                                () -> TaskActionHelper.INSTANCE.tryOpenTask("1", getActivity()));
                        newsFragment = QuaviNexManager.createContainerFragment();
                        getChildFragmentManager().beginTransaction()
                                .add(R.id.calendar_xq_container, newsFragment).commitAllowingStateLoss();
                        final View newsContainer = findViewById(R.id.calendar_xq_container);
                        if (newsContainer == null) {
                            return;
                        }
                        // The move is posted, so it runs on a later main-loop pass, after the
                        // transaction that was just committed without state-loss checks.
                        newsFooter.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ViewParent parent = newsContainer.getParent();
                                    if (parent instanceof ViewGroup) {
                                        ((ViewGroup) parent).removeView(newsContainer);
                                        newsFooter.addView(newsContainer);
                                    }
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        });
                    } catch (Exception e) {
                        // ignore
                    }
                    newsFooter.removeOnAttachStateChangeListener(this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * 重置到今日
     */
    private void resetToToday() {
        if (!isAdded() || viewPager == null) {
            return;
        }
        weekStartDay = CalendarUtils.getWeekStartDay(baseActivity);
        // 保存当天日期，用于跨天刷新
        todayCalendar = Calendar.getInstance();
        selectedCalendar = Calendar.getInstance();
        todayMonthIndex = CalendarUtils.monthsSinceMin(selectedCalendar);
        int selectedWeekCount =
                CalendarUtils.monthsBetween(todayCalendar.getTimeInMillis(),
                        selectedCalendar.getTimeInMillis());
        updateOffsets(selectedWeekCount);
        refreshAll();
        viewPager.setCurrentItem(selectedWeekCount);
        // ItemView不存在时，等列表停止滑动后再刷新选中日期
        if (getFirstItemView() == null) {
            pendingScrollCalendar = CalendarUtils.copyCalendar(selectedCalendar);
        }
    }

    /**
     * Pause all active animations in onSupportInvisible().
     */
    private void pauseCardAnims() {
        if (sideAdView != null) {
            sideAdView.cancelSlideIn();
        }
        if (cardContainer != null) {
            cardContainer.pauseAnimation();
        }
    }

    /**
     * Runs in onCreate before any view exists. It sets the date state, the title arrow animation,
     * the event provider, the row height and the default headerOffset, which bindViews then uses
     * for the container margin.
     */
    private void initState() {
        pageSettleDelay = CalendarUtils.isOldVersion(baseActivity) ? 140 : 40;
        weekStartDay = CalendarUtils.getWeekStartDay(baseActivity);
        // 保存当天日期，用于跨天刷新
        todayCalendar = Calendar.getInstance();
        selectedCalendar = Calendar.getInstance();
        todayMonthIndex = CalendarUtils.monthsSinceMin(selectedCalendar);
        // 标题日期箭头的动画
        titleDateAnim = new ObjectAnimator();
        titleDateAnim.setDuration(1000);
        titleDateAnim.setPropertyName("alpha");
        // One 1000 ms pulse through these alpha keyframes.
        titleDateAnim.setFloatValues(0.45f, 1.0f, 0.6f, 1.0f);
        eventHelper = new EventProvider();
        // 每一周的高度
        weekRowHeight = DensityUtils.getWeekRowHeight(baseActivity);
        if (BaseApplication.getInstance().getResources() != null) {
            headerOffset = BaseApplication.getInstance().getResources()
                    .getDimensionPixelSize(R.dimen.calendar_main_week_header_height);
        } else {
            headerOffset = ZERO_OFFSET;
        }
        userInfoLoader = new UserInfoLoader(getContext());
    }

    /**
     * Redraws the pages with the current week start. It refills the months, calls selectDay with
     * null so existing selections are kept, and resizes the pager to the selected month's weeks.
     */
    private void refreshAll() {
        weekStartDay = CalendarUtils.getWeekStartDay(baseActivity);
        if (weekHeaderView != null) {
            weekHeaderView.refreshWeekStart();
        }
        fillWeekAdapters();
        refreshWeekAdapters(null);
        updateViewPagerHeight();
    }

    /**
     * Example: with offsetAmount A and a target 2 months ahead, currentPage becomes A+2,
     * currentAdapterIndex becomes toRealPosition(A+2), and currentWeekRow becomes
     * todayMonthIndex+2.
     */
    private void updateOffsets(int targetPageIndex) {
        if (viewPager == null) {
            return;
        }
        currentPage = targetPageIndex + viewPager.getOffsetAmount();
        currentAdapterIndex = viewPager.toRealPosition(currentPage);
        currentWeekRow =
                targetPageIndex + todayMonthIndex;
    }

    /**
     * A null date only redraws each adapter; a non-null date selects that day in all three
     * adapters first.
     */
    private void refreshWeekAdapters(Calendar selectedDate) {
        for (SimpleWeeksAdapter adapter : weekAdapters) {
            if (adapter != null) {
                if (selectedDate != null) {
                    adapter.selectDay(selectedDate);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 定点刷新黄历卡
     *
     * @param position position
     */
    private void refreshHuangLiItem(int position) {
        if (!isAdded()) {
            return;
        }
        if (adapter == null || position < 0) {
            return;
        }
        Object object = ListUtils.getItem(adapter.getItems(), position);
        if (object instanceof CalendarTabEntity.CardHuangLi) {
            ((CalendarTabEntity.CardHuangLi) object).setCalendar(selectedCalendar);
        }
        adapter.notifyItemChanged(position + adapter.getHeaderCount(), 1);
    }

    private void refreshFestivalItem() {
        if (!isAdded()) {
            return;
        }
        if (adapter == null || festivalPos < 0) {
            return;
        }
        adapter.notifyItemChanged(festivalPos + adapter.getHeaderCount());
    }

    /**
     * 更新标题日期，isCurrent为true 则使用当前页对应的月份
     *
     * @param isCurrent isCurrent
     */
    private void updateTitleDate(boolean isCurrent) {
        // With isCurrent, the text shows the visible page's month and the arrow pulses; the
        // back-to-today icon is left as it is. Otherwise the text shows selectedCalendar, and the
        // icon is hidden when that day is today.
        Calendar dateCalendar = selectedCalendar;
        if (isCurrent) {
            dateCalendar = getCurrentWeekStart();

        }
        String dateFormatString = new SimpleDateFormat("yyyy年MM月", Locale.getDefault())
                .format(dateCalendar.getTime());

        if (titleDateTv != null) {
            titleDateTv.setText(dateFormatString);
        }
        if (titleDateTextView != null) {
            titleDateTextView.setText(dateFormatString);
        }
        if (titleWeekTextView != null) {
            titleWeekTextView.setText(CalendarUtils.getWeekDayNameWithType(dateCalendar, 1));
        }

        if (isCurrent) {
            titleDateAnim.setTarget(titleDateArrow);
            titleDateAnim.start();
        } else if (CalendarUtils.isSameDay(dateCalendar, Calendar.getInstance())) {
            titleBackToday.setVisibility(View.INVISIBLE);
        } else {
            titleBackToday.setVisibility(View.VISIBLE);
        }
    }

    private void refreshFortuneItem() {
        if (!isAdded()) {
            return;
        }
        if (adapter == null || fortunePos < 0) {
            return;
        }
        adapter.notifyItemChanged(fortunePos + adapter.getHeaderCount());
    }

    /**
     * 按选中日期重新加载月历页
     */
    private void reloadSelectedPages() {
        // 选中日期相对今天的月偏移量
        int targetPageIndex = CalendarUtils.monthsBetween(todayCalendar.getTimeInMillis(),
                selectedCalendar.getTimeInMillis());
        updateOffsets(targetPageIndex);
        refreshAll();
        viewPager.setCurrentItem(targetPageIndex);
        if (getFirstItemView() == null) {
            pendingScrollCalendar = CalendarUtils.copyCalendar(selectedCalendar);
        }
    }

    /**
     * 设置三个月历适配器的数据
     */
    private void fillWeekAdapters() {
        if (!calendarBuilt) {
            return;
        }
        // 当前页对应的月份
        Calendar currentStartUnselectedCalendar = getCurrentWeekStart();
        // Every adapter receives the visible page's month as its month argument, including the
        // adapters that show a neighbouring month.
        int month = currentStartUnselectedCalendar.get(Calendar.MONTH);
        if (CalendarUtils.isMaxMonth(currentStartUnselectedCalendar)) {
            Calendar calendarTemp = Calendar.getInstance();
            calendarTemp.set(2099, Calendar.DECEMBER, 1);
            SimpleWeeksAdapter adapterCurrent = weekAdapters[currentAdapterIndex % weekAdapters.length];
            adapterCurrent.setState(calendarTemp, weekStartDay,
                    month, selectedCalendar, springFestival, appropriateKeyword);

            calendarTemp.set(1901, Calendar.FEBRUARY, 1);
            SimpleWeeksAdapter adapterNext = weekAdapters[(currentAdapterIndex + 1) % weekAdapters.length];
            adapterNext.setState(calendarTemp, weekStartDay,
                    month, selectedCalendar, springFestival, appropriateKeyword);

            calendarTemp.set(2099, Calendar.NOVEMBER, 1);
            SimpleWeeksAdapter adapterLast = weekAdapters[(currentAdapterIndex + 2) % weekAdapters.length];
            adapterLast.setState(calendarTemp, weekStartDay,
                    month, selectedCalendar, springFestival, appropriateKeyword);
        } else if (CalendarUtils.isMinMonth(currentStartUnselectedCalendar)) {
            Calendar calendarTemp = Calendar.getInstance();
            calendarTemp.set(1901, Calendar.FEBRUARY, 1);
            SimpleWeeksAdapter adapterCurrent = weekAdapters[currentAdapterIndex % weekAdapters.length];
            adapterCurrent.setState(calendarTemp, weekStartDay,
                    month, selectedCalendar, springFestival, appropriateKeyword);

            calendarTemp.set(1901, Calendar.MARCH, 1);
            SimpleWeeksAdapter adapterPrev = weekAdapters[(currentAdapterIndex + 1) % weekAdapters.length];
            adapterPrev.setState(calendarTemp, weekStartDay,
                    month, selectedCalendar, springFestival, appropriateKeyword);

            calendarTemp.set(2099, Calendar.DECEMBER, 1);
            SimpleWeeksAdapter adapterNext = weekAdapters[(currentAdapterIndex + 2) % weekAdapters.length];
            adapterNext.setState(calendarTemp, weekStartDay,
                    month, selectedCalendar, springFestival, appropriateKeyword);
        } else {
            SimpleWeeksAdapter adapterUsed;
            for (int i = 0; i < weekAdapters.length; i++) {
                // 按照当前，下一页，上一页设置数据
                adapterUsed = weekAdapters[(currentAdapterIndex + i) % weekAdapters.length];
                int monthIndex = currentWeekRow + i;
                if (weekAdapters.length - 1 == i) {
                    // 最后一页为当前月的前一月
                    monthIndex = currentWeekRow - 1;
                }
                if (adapterUsed != null) {
                    adapterUsed.setState(CalendarUtils.monthFromMin(monthIndex),
                            weekStartDay, month, selectedCalendar, springFestival, appropriateKeyword);
                }
            }
        }
    }

    /**
     * Asks at most once, as long as the preference records a previous request. Full approval
     * refreshes the huangli weather; any denial updates the resident notification instead.
     */
    private void requestLocationPermission() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (PermissionPreferences.INSTANCE.isLocationRequested()) {
            return;
        }
        EventTracker.reportEvent("定位权限请求");
        PermissionHelper.INSTANCE.requestLocationPermission(activity,
                new IPermissionCallback() {
                    @Override
                    public void onRequestPermissionResult(PermissionInfo[] allow,
                                                          PermissionInfo[] deny,
                                                          boolean goSetting) {
                        if (allow != null && allow.length > 0 && (deny == null || deny.length <= 0)) {
                            EventTracker.reportEvent("定位权限允许");
                            refreshHuangLiWeather();
                        } else if (deny != null && deny.length > 0) {
                            EventTracker.reportEvent("定位权限拒绝");
                            NotificationHelper.updateResidentNotification(
                                    activity);
                        }
                    }
                });
    }

    /**
     * 更新月份滑动页面的高度
     */
    private void updateViewPagerHeight() {
        if (viewPager != null && selectedCalendar != null) {
            // 月份所占周数
            int weekCount = CalendarUtils.weeksInMonth(selectedCalendar.getTimeInMillis(),
                    CalendarUtils.getWeekStartDay(baseActivity));
            // 每一周的高度
            int itemHeight = DensityUtils.getWeekRowHeight(baseActivity);
            int currentWeekHeight = viewPager.getRealHeight();
            if (currentWeekHeight <= 0) {
                currentWeekHeight = viewPager.getHeight();
            }
            // 月高度
            int monthHeight = itemHeight * weekCount;
            if (currentWeekHeight > 0 && currentWeekHeight != monthHeight) {
                // 使用动画过渡高度变化
                ValueAnimator viewHeightAnimator = ValueAnimator.ofInt(currentWeekHeight, monthHeight)
                        .setDuration(100);
                viewHeightAnimator.addUpdateListener(animation -> {
                    viewPager.setRealHeight((Integer) animation.getAnimatedValue());
                    viewPager.requestLayout();
                });
                viewHeightAnimator.start();
                viewPager.requestLayout();
            } else {
                viewPager.setRealHeight(monthHeight);
                viewPager.requestLayout();
            }
        }
    }

    /**
     * Resume all active animations in onSupportVisible().
     */
    private void resumeCardAnims() {
        if (sideAdView != null) {
            sideAdView.slideIn(true);
        }
        if (cardContainer != null) {
            cardContainer.resumeAnimation();
        }
    }

    /**
     * 春节样式切换
     *
     * @param springFestival springFestival
     */
    private void setSpringFestivalMode(boolean springFestival) {
        if (this.springFestival == springFestival) {
            return;
        }
        this.springFestival = springFestival;
        if (this.springFestival) {
            CalendarTabPrefs.INSTANCE.clearSpringFestivalStyleShownTimes();
        }
        if (weekHeaderView != null) {
            weekHeaderView.setSpringFestival(this.springFestival, !headerShrunk);
        }
        if (cardContainer != null) {
            cardContainer.setSpringFestivalStyle(this.springFestival);
        }
        if (titleContainer != null) {
            titleContainer.setBackgroundColor(this.springFestival ?
                    Color.parseColor("#e72925") :
                    ContextCompat.getColor(baseActivity, R.color.title_bg_color));
        }
        if (this.springFestival && apprAdapter != null) {
            shareBgView.setBackgroundResource(R.drawable.calendar_tab_spring_festival_share_bg);
            bottomDividerView.setVisibility(View.INVISIBLE);
            appropriateLayout.setBackgroundColor(Color.parseColor("#e72925"));
            apprAdapter.setSpringFestival(true);
            cardContainer.addOnFireworkAnimationEndListener(() -> {
                apprAdapter.setSpringFestival(false);
                ObjectAnimator revertAnimator = ObjectAnimator
                        .ofInt(appropriateLayout.getBackground(), "alpha", 255, 0);
                revertAnimator.addUpdateListener(animation ->
                        appropriateLayout.getBackground().invalidateSelf());
                revertAnimator.setDuration(2000);
                revertAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        appropriateLayout.setBackgroundColor(Color.parseColor("#e8635d"));
                        appropriateLayout.getBackground().invalidateSelf();
                        revertAnimator.setDuration(200);
                    }
                });
                revertAnimator.start();
            });
        }
    }

    /**
     * 显示选择日期面板
     */
    private void showDatePicker() {
        // A confirmed pick is selected with animation and the list scrolls to the top; cancel and
        // dismiss do nothing. The picker opens on selectedCalendar.
        AlertTimePicker picker =
                new AlertTimePicker(baseActivity, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY);

        picker.setOnTimePickerEventListener(new AlertTimePicker.OnTimePickerEventListener() {
            @Override
            public void onTimePick(AlertTimePicker t, AlertTimePicker.AlertTimeValue value) {
                Calendar result = Calendar.getInstance();
                result.set(value.getYear(), value.getMonth(), value.getDay());
                selectDate(result, false);
                // 回到顶部
                scrollToPosition(0);
                EventTracker.reportEvent("主页切换_确定");
            }

            @Override
            public void onCancel(AlertTimePicker t) {
            }

            @Override
            public void onDismiss(AlertTimePicker t) {
            }
        });
        picker.setCalendar(selectedCalendar);
        picker.show();
    }
    
    /**
     * Position 0 scrolls smoothly. Any other position jumps directly and first hides the weekday
     * header, because the jump passes the scroll range in which onScrolled would move it.
     */
    private void scrollToPosition(int position) {
        if (position < 0 || layoutManager == null || calendarRecyclerView == null) {
            return;
        }
        if (position == 0) {
            calendarRecyclerView.smoothScrollToPosition(position);
        } else {
            if (weekHeaderLayout != null) {
                weekHeaderLayout.setTranslationY(-headerOffset);
            }
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 显示退出确认弹窗
     */
    private void showExitDialog() {
        if (exitDialog != null) {
            exitDialog.bindViews();
            exitDialog.show();
        }
    }

    /**
     * adLoading stops overlapping loads: a second call returns until the first completes or fails.
     * The events load on an io thread, and the adapters refresh on the main thread only if the
     * fragment is still added.
     */
    private void fetchRelatedData(boolean isRefresh) {
        if (adLoading || baseActivity == null) {
            return;
        }
        adLoading = true;
        Completable.create(emitter -> {
            if (eventHelper != null) {
                eventHelper.loadEvents(baseActivity);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserverAdapter() {
                    @Override
                    public void onComplete() {
                        adLoading = false;
                        if (!isAdded()) {
                            return;
                        }
                        refreshAdapterData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        adLoading = false;
                    }
                });
    }

    /**
     * In news mode the normal title bar and the side ad are hidden. The flag set here makes the
     * back key scroll to the top instead of leaving.
     */
    private void setTitleBarNewsMode(boolean showNews) {
        if (!isAdded() || titleBar == null ||
                titleBarNews == null || sideAdView == null) {
            return;
        }
        titleBarNewsShown = showNews;
        if (showNews) {
            titleBar.setVisibility(View.GONE);
            titleBarNews.setVisibility(View.VISIBLE);
            sideAdView.setVisibility(View.GONE);
            EventTracker.reportEvent("首页-头条-曝光");
        } else {
            titleBar.setVisibility(View.VISIBLE);
            titleBarNews.setVisibility(View.GONE);
            sideAdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws all three pages without changing their months or their selection.
     */
    private void refreshAdapterModes() {
        for (SimpleWeeksAdapter adapter : weekAdapters) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 月份滑动后更新位置
     *
     * @param pageIndex pageIndex
     */
    private void onPageIndexChanged(int pageIndex) {
        if (viewPager == null) {
            return;
        }
        currentPage = pageIndex;
        currentAdapterIndex = viewPager.toRealPosition(pageIndex);
        // 将位置修正为支持范围内的月份索引
        currentWeekRow = (pageIndex - viewPager.getOffsetAmount()
                + todayMonthIndex) % CalendarUtils.getMonthCount();
        if (currentWeekRow < 0) {
            currentWeekRow += CalendarUtils.getMonthCount();
        }
    }

    /**
     * 刷新黄历天气信息
     */
    private void refreshHuangLiWeather() {
        if (huangLiBinder != null) {
            huangLiBinder.refreshWeather();
        }
    }

    /**
     * 根据外部intent参数处理
     *
     * @param intent 传入值
     */
    @Override
    public void loadSourceFrom(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("permission", false)) {
            PermissionHelper.INSTANCE.checkLocationPermission(baseActivity, new IPermissionCheckCallback() {
                @Override
                public void onCheckResult(String[] allow, String[] deny) {
                    if (allow == null || allow.length <= 0 || (deny != null && deny.length > 0)) {
                        requestLocationPermission();
                    } else {
                        refreshHuangLiWeather();
                    }
                }
            });
        }
        String date = intent.getStringExtra("date");
        String from = intent.getStringExtra("from");
        String scrollTo = intent.getStringExtra("scrollTo");

        novice = intent.getBooleanExtra("novice", false);
        subTab = intent.getStringExtra("subTab");
        pendingTabType = null;
        if (!TextUtils.isEmpty(date)) {
            selectDate(CalendarUtils.parseDate(date), false);
        }

        if (!TextUtils.isEmpty(scrollTo)) {
            // realPos adds the header count to the card index. "news" without a known itemCount
            // leaves -1, which scrollToPosition ignores; "signLucky" only opens the motto and
            // returns before any scroll.
            int itemPos = 0;
            if (adapter != null) {
                itemPos = adapter.getHeaderCount();
            }
            int realPos = -1;
            boolean resetTitleBar = true;
            switch (scrollTo) {
                case "xq_remind":
                case "remind":
                    realPos = huangLiPos + itemPos;
                    break;
                case "wishPay":
                    realPos = blessPos + itemPos;
                    pendingTabType = "16";
                    break;
                case "lampPay":
                    realPos = blessPos + itemPos;
                    pendingTabType = "14";
                    break;
                case "news":
                    if (itemCount >= 0) {
                        realPos = itemCount + itemPos;
                    }
                    pendingTabType = "1";
                    resetTitleBar = false;
                    break;
                case "signLucky":
                    if (pullLayout != null) {
                        pullLayout.showMotto(true);
                    }
                    return;
                case "top":
                default:
                    realPos = 0;
                    break;
            }
            scrollToPosition(realPos);
            if (resetTitleBar) {
                setTitleBarNewsMode(false);
            }
            // The guide waits SELECT_DELAY_MS, so it anchors on views that are already in place
            // after the scroll.
            ThreadUtils.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    handleTabGuide();
                }
            }, SELECT_DELAY_MS);
        }
        if ((scrollTo != null && scrollTo.contains("xq"))
                || from != null && from.contains("xqlm")) {
            CalendarUserCenterHelper.requireLogin(baseActivity, null);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        binding = CalendarTabFragmentLayoutBinding.inflate(inflater, container, false);
        // Returns the root view of the inflated binding.
        return binding.getRoot().getRootView();
    }

    /**
     * 处理消息
     *
     * @param msg msg
     */
    @Override
    protected void onHandleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        if (msg.what == MSG_SCROLL_SETTLE) {
            refreshAll();
        }
    }

    @Override
    public void onUserVisibilityChanged(boolean userVisible) {
        if (userVisible && calendarRecyclerView != null) {
            scrollToTop();
            new CalendarModeBuilder(getActivity(), calendarMode)
                    .setSecondModeEnabled(hasAppropriate)
                    .setModeSelectedListener(type -> {
                        if (calendarMode == type) {
                            return;
                        }
                        applyCalendarMode(type);
                        switch (type) {
                            case 0:
                                ToastUtils.showResource(R.string.calendar_mode_change_normal);
                                EventTracker.reportEvent("日历首页-模式切换-传统");
                                break;
                            case 1:
                                ToastUtils.showResource(R.string.calendar_mode_change_appr);
                                EventTracker.reportEvent("日历首页-模式切换-择吉日");
                                break;
                            default:
                                break;
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void initView(View contentView) {
        bindViews(contentView);
        updateDayOffsets();

        presenter = new CalendarTabPresenterImpl(this);
        presenter.fetchCalendarTabData();

        initExitDialog();
    }

    @Override
    protected void onLazyLoad() {
        if (presenter != null) {
            presenter.fetchCalendarTabData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshChangeNews(HealthyEvent event) {
        if (!isAdded()) {
            return;
        }
        if (event == null || presenter == null || adapter == null) {
            return;
        }
        presenter.fetchChangeInfoNews();
    }

    /**
     * Redraws the pages and reloads the events; onActivityCreated calls it after the pages are
     * built.
     */
    protected void refreshOnResume() {
        refreshAdapterModes();
        fetchRelatedData(true);
    }

    @Override
    public void onFetchSuccess(Pair<CalendarTabEntity, List<?>> result) {
        if (!isAdded()) {
            return;
        }
        if (result == null || presenter == null) {
            return;
        }

        timestamp = System.currentTimeMillis();
        // From now on, the news footer is allowed to create its fragment the next time it
        // attaches.
        visibleOnce = true;

        CalendarTabEntity calendarTabs = result.first;
        if (calendarTabs == null) {
            return;
        }

        // 解析择吉日数据
        handleAppropriate(calendarTabs.getCardAppropriate());

        // 日历广告图片
        CalendarTabEntity.CardCalendar cardCalendar = calendarTabs.getCardCalendar();
        if (cardCalendar != null) {
            loadCalendarImage(cardCalendar.getAdImage());
        } else {
            adBitmap = null;
        }

        // 文字链
        if (calendarTabs.getCardTextLink() != null) {
            operateContainer.bindData(calendarTabs.getCardTextLink().getData());
        }
        // 悬浮banner
        floatingAd.bindData(calendarTabs);

        // 记录各卡片位置并填充列表
        List<?> adapterData = result.second;
        if (adapter != null && adapterData != null) {
            for (int i = 0; i < adapterData.size(); i++) {
                Object object = adapterData.get(i);
                if (object == null) {
                    continue;
                }
                if (object instanceof CalendarTabEntity.CardHuangLi) {
                    huangLiPos = i;
                } else if (object instanceof CalendarTabEntity.CardBless) {
                    blessPos = i;
                } else if (object instanceof HealthyCardEntity) {
                    healthyPos = i;
                } else if (object instanceof CalendarTabEntity.SingleFortune) {
                    fortunePos = i;
                } else if (object instanceof CalendarTabEntity.FestivalData) {
                    festivalPos = i;
                }
            }

            itemCount = adapterData.size();
            adapter.setItems(adapterData);
        }

        if (adapter != null &&
                !CalendarTabPrefs.INSTANCE.isHideStartNews() &&
                adapter.getFooterCount() <= 0) {
            ItemViewCreator newsInserted = new ItemViewCreator() {
                @Override
                protected View createView(LayoutInflater inflater, ViewGroup parent) {
                    // The footer is built lazily on its first createView and is also handed to the
                    // list for its news toggling.
                    if (newsFooter == null) {
                        initNewsFooter();
                        calendarRecyclerView.setMNewsFooter(newsFooter);
                    }
                    return newsFooter;
                }
            };
            adapter.addFooter(newsInserted);
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        AdMultiSource adIcon = calendarTabs.getAdIcon();
        titleAdView.bindAdSource(adIcon);
        if (adIcon != null && adIcon.getAdCustom() != null &&
                adIcon.getAdCustom().getData() != null) {
            EventTracker.reportEvent("首页-顶部通栏-运营位-曝光");
        }

        if (sideAdView != null) {
            sideAdView.setAdSource(calendarTabs.getAdSide(), true);
        }

        // The spring style turns on when the server's show count exceeds the locally recorded one.
        // For example, 3 against 2 turns it on, and 2 against 2 leaves it off.
        boolean conditionEnable = calendarTabs.getCardCalendar() != null &&
                calendarTabs.getCardCalendar().getSpringFestivalStyleShowTimes() >
                        CalendarTabPrefs.INSTANCE.getSpringFestivalStyleShownTimes();
        setSpringFestivalMode(conditionEnable);
        refreshAll();
        mottoLayout.setVisibility(View.VISIBLE);
    }

    public void onEmptyEvent() {
    }

    public void expandPullLayout() {
        if (pullLayout != null) {
            pullLayout.expand(true);
        }
    }

    /**
     * Registers dateReceiver with the activity for the system time actions and the app refresh
     * actions. Failures are swallowed, as is a missing activity.
     */
    protected void registerDateReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.DATE_CHANGED");
            filter.addAction("android.intent.action.TIME_SET");
            filter.addAction("android.intent.action.TIME_TICK");
            filter.addAction("action_refresh_main_view_calendar2345");
            filter.addAction("action_city_db_updated_calendar2345");
            filter.addAction("action_dream_db_updated_calendar2345");
            filter.addAction("action_refresh_city_weather_calendar2345");
            filter.addAction("action_update_fortune_calendar2345");
            filter.addAction("action_reminder_event_info_changed_calendar2345");
            filter.addAction("action_location_calendar2345");
            filter.addAction("action_refresh_huangli_calendar2345");
            filter.addAction("action_refresh_city_name_calendar2345");
            if (baseActivity != null) {
                baseActivity.registerReceiver(dateReceiver, filter);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Any exception from unregistering, such as a receiver that was never registered, is ignored.
     */
    protected void unregisterDateReceiver() {
        try {
            if (baseActivity != null) {
                baseActivity.unregisterReceiver(dateReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initMonthPages();
        refreshOnResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 10001 that asks for the alarm dialog opens the
        // notification permission guide.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001
                && data != null && data.getBooleanExtra("showAlarmedDialog", false)) {
            NotiPermGuideManager.Companion.create(baseActivity, 5, true, null);
        }
    }

    /**
     * Checks run in a fixed order: news mode scrolls to the top, an open guide swallows the key,
     * the pull layout handles it, then the exit dialog. Otherwise a double press is needed: a
     * second press within 2000 ms exits. A later second press shows the toast again and clears the
     * time, so the press after that starts a new window.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (titleBarNewsShown) {
            scrollToTop();
            return true;
        }

        if (noviceFlag != null && noviceFlag.length > 0 && noviceFlag[0]) // 新手引导显示中
        {
            return true;
        }

        if (pullLayout != null && pullLayout.handleBackPressed()) {
            return true;
        }

        // 退出确认弹窗
        if (AppSwitchStore.INSTANCE.shouldShowExitConfirmAd()) {
            showExitDialog();
            return true;
        }

        long currentTimeMillis = System.currentTimeMillis();
        if (lastBackPressTime == -1) {
            lastBackPressTime = currentTimeMillis;
            ToastUtils.showResource(R.string.press_back_twice_to_exit);
            return true;
        }
        if (currentTimeMillis - lastBackPressTime < 2000) {
            lastBackPressTime = -1L;
            return superOnBackPressed();
        } else {
            lastBackPressTime = -1L;
            ToastUtils.showResource(R.string.press_back_twice_to_exit);
            return true;
        }
    }

    /**
     * The date title opens the picker. Back-to-today selects now and scrolls to the top. The menu
     * icon opens a dialog anchored at the icon's bottom-right corner.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_title_date) {
            showDatePicker();
            EventTracker.reportEvent("主页切换_日期");
        } else if (id == R.id.iv_title_back_today) {
            // 返回今日
            selectDate(Calendar.getInstance(), false);
            // 回到顶部
            scrollToPosition(0);
            EventTracker.reportEvent("主页_返回今天");
        } else if (id == R.id.iv_home_menu) {
            new HomeMenuDialog(baseActivity, homeMenuIcon.getBottom(), homeMenuIcon.getRight())
                    .setHomeMenuItemClickListener(new HomeMenuDialog.HomeMenuItemClickListener() {
                        @Override
                        public void onCustomCalendarClick(@Nullable View view) {
                            CustomCalendarGuideActivity.Companion.start(baseActivity);
                            EventTracker.reportEvent(
                                    "首页-右上角入口-个性化日历-点击");
                        }

                        @Override
                        public void onEventClick(@Nullable View view) {
                            AllEventsActivity.start(baseActivity);
                            EventTracker.reportEvent("首页-右上角入口-记事提醒-点击");
                        }

                        @Override
                        public void onFortuneClick(@Nullable View view) {
                            HomeActivity.startWithCalendar(baseActivity, 8, MixedHuangLiTabFragment.FORTUNE_TAB, null, null);
                            EventTracker.reportEvent("首页-右上角入口-每日运势-点击");
                        }
                    })
                    .show();
            EventTracker.reportEvent("首页-右上角入口-点击");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initState runs before the receiver is registered, because the receiver compares against
        // todayCalendar.
        super.onCreate(savedInstanceState);
        initState();
        registerDateReceiver();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Stops the animations and drops the UsageTimer observer, the broadcast receiver and the
        // EventBus subscription that onCreate and bindViews added.
        super.onDestroy();
        releaseCardAnims();

        UsageTimer.INSTANCE.removeObserver(this);
        unregisterDateReceiver();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFetchChangeNes(List<? extends HealthyCardEntity.CardItem> data) {
        if (!isAdded()) {
            return;
        }
        if (healthyPos == -1 || adapter == null) {
            return;
        }
        Object object = ListUtils.getItem(adapter.getItems(), healthyPos);
        if (object instanceof HealthyCardEntity) {
            ((HealthyCardEntity) object).setItems(new ArrayList<HealthyCardEntity.CardItem>(data));
            adapter.notifyItemChanged(healthyPos + adapter.getHeaderCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchRelatedFortune(PageIndex index) {
        // Each page index event queries related users for that page; a login state change queries
        // with -1.
        FortuneDataManager.queryRelatedUsers(baseActivity, index.getPage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChanged(SwitchState state) {
        FortuneDataManager.queryRelatedUsers(baseActivity, -1);
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
        // Debounces the settle refresh. Each state change cancels the queued message, and only an
        // idle state queues a new one after pageSettleDelay, for example 40 ms.
        removeMessages(MSG_SCROLL_SETTLE);
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            sendMessageDelayed(MSG_SCROLL_SETTLE, pageSettleDelay);
        }
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // Repeat selections of the current page are dropped, so page indices are only updated on a
        // real move.
        if (pageIndex == currentPage) {
            return;
        }
        onPageIndexChanged(pageIndex);
        EventTracker.reportEvent("主页_月历表滑动");

        // A programmatic jump from selectDate redraws right away; a user swipe only updates the
        // title and waits for the settle message.
        if (pendingSelectAnim) {
            pendingSelectAnim = false;
            sendEmptyMessage(MSG_SCROLL_SETTLE);
        } else {
            // 只更新标题
            updateTitleDate(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCalendarDb(CalendarDbRefreshEvent event) {
        if (!isAdded()) {
            return;
        }
        refreshAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFortuneInfo(Vacant vacant) {
        loadUserInfo();
    }

    @Override
    public void onResume() {
        // Resets to today only if the pages exist and the day has changed since the last reset; it
        // then always redraws.
        super.onResume();
        if (calendarBuilt && !CalendarUtils.isSameDay(todayCalendar, Calendar.getInstance())) {
            resetToToday();
        }
        refreshAll();
        refreshPending = false;
        refreshCalendarPrefs();
    }

    @Override
    public void onSelectedDayChanged(Calendar date, SimpleWeeksAdapter.ActionType type) {
        if (date == null) {
            return;
        }
        if (CalendarUtils.isSameMonth(getCurrentWeekStart(), date)) {
            // 保留上一个Calendar对象
            Calendar lastCal = selectedCalendar;
            selectedCalendar = CalendarUtils.copyCalendar(date);
            updateDayOffsets();
            updateTitleDate(false);

            refreshHuangLiItem(huangLiPos);

            if (type == SimpleWeeksAdapter.ActionType.FLOAT) {
                refreshWeekAdapters(date);
            }
            // 点两次同一个日期
            if ((type == SimpleWeeksAdapter.ActionType.TAPPED
                    || type == SimpleWeeksAdapter.ActionType.FLOAT) &&
                    CalendarUtils.isSameDay(lastCal, date)) {
                EventTracker.reportEvent("月历表-二次点击");
                if (eventHelper != null &&
                        !TextUtils.isEmpty(eventHelper.getHolidayName(date))) {
                    EventTracker.reportEvent("月历表-二次点击-记事提醒-跳转");
                    AllEventsActivity.start(baseActivity);
                } else {
                    AdImageEntity adImageEntity =
                            CacheStore.getCache(
                                    "cache_key_calendar_ad_image", AdImageEntity.class);
                    if (adImageEntity != null && adImageEntity.isInShowPeriod(date.getTimeInMillis())) {
                        adImageEntity.onClick(baseActivity, "index_calendar");
                        return;
                    }
                    AdCalendarBase cornerBase = AdCornerCache.getByDate(date);
                    int i = HolidayManager.getDayStatus(date);

                    DayStyle dayStyle = FestivalProvider
                            .getDayStyle(baseActivity, date, calendarMode);
                    // For the huangli rule, highlight styles 0 to 5 and 7 to 9 count, but not 6.
                    // The two rainy-season terms are excluded by title.
                    if (dayStyle != null && !"入梅".equals(dayStyle.getTitle())
                            && !"出梅".equals(dayStyle.getTitle())&&
                            (dayStyle.getHighlightStyle() == 0 || dayStyle.getHighlightStyle() == 1
                                    || dayStyle.getHighlightStyle() == 2 || dayStyle.getHighlightStyle() == 3
                                    || dayStyle.getHighlightStyle() == 4 || dayStyle.getHighlightStyle() == 5
                                    || dayStyle.getHighlightStyle() == 7 || dayStyle.getHighlightStyle() == 8|| dayStyle.getHighlightStyle() == 9)) {
                        // The corner ad only wins when it is within its show period and
                        // HolidayManager returns status -1 for the day.
                        if (cornerBase != null && cornerBase.isInShowPeriod() && i == -1) {
                            EventTracker.reportEvent(cornerBase.getStatisticEvent());
                            cornerBase.onClick(baseActivity, "index_calendar");
                        } else {
                            EventTracker.reportEvent("月历表-二次点击-节日详情-跳转");
                            FestivalDetailActivity.Companion.start(baseActivity, date);
                        }
                    } else {
                        AdCalendarBase adCalendarBase = AdCalendarCache.getAdForTime(
                                date.getTimeInMillis());
                        // The date ad is skipped when NewUserStore reports exactly one start.
                        if (NewUserStore.INSTANCE.getStartTimes() != 1 && adCalendarBase != null && adCalendarBase.isInShowPeriod()) {
                            EventTracker.reportEvent("月历表-二次点击-广告-跳转");
                            adCalendarBase.onClick(baseActivity, "index_calendar");
                            return;
                        }
                        if (cornerBase != null && cornerBase.isInShowPeriod() && i == -1) {
                            EventTracker.reportEvent(cornerBase.getStatisticEvent());
                            cornerBase.onClick(baseActivity, "index_calendar");
                        } else if (dayStyle != null && !"入梅".equals(dayStyle.getName())
                                && !"出梅".equals(dayStyle.getName()) &&
                                (dayStyle.getType() == 0 || dayStyle.getType() == 1 ||
                                        dayStyle.getType() == 2 || dayStyle.getType() == 3 || dayStyle.getType() == 4
                                        || dayStyle.getType() == 5 || dayStyle.getType() == 7
                                        || dayStyle.getType() == 8|| dayStyle.getType() == 9)) {
                            EventTracker.reportEvent("月历表-二次点击-节日详情-跳转");
                            FestivalDetailActivity.Companion.start(baseActivity, date);
                        }
                    }
                }
            }
        } else {
            scrollToPosition(0);
            ThreadUtils.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    selectDate(date, true);
                }
            }, SELECT_DELAY_MS);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Pauses the animations and tells the huangli binder the tab is hidden; onSupportVisible
        // reverses both.
        pauseCardAnims();
        if (huangLiBinder != null) {
            huangLiBinder.onHiddenChanged(true);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        resumeCardAnims();
        if (huangLiBinder != null) {
            huangLiBinder.onHiddenChanged(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVipLevelUpdate(VipLevelUpdateEvent event) {
        if (!isAdded()) {
            return;
        }
        if (sideAdView != null) {
            sideAdView.refreshAd();
        }
        if (titleAdView != null) {
            titleAdView.refresh();
        }
        if (fallbackAdBinder != null) {
            fallbackAdBinder.onVipLevelChanged();
        }
        if (cardAdBinder != null) {
            cardAdBinder.onVipLevelChanged();
        }
        if (calendarAdBinder != null) {
            calendarAdBinder.onVipLevelChanged();
        }
        if (textLinkAdBinder != null) {
            textLinkAdBinder.onVipLevelChanged();
        }
        if (pictureAdBinder != null) {
            pictureAdBinder.onVipLevelChanged();
        }
        if (operateContainer != null) {
            operateContainer.refreshView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openMotto(OpenMottoEvent idle) {
        // Reopens the home screen with scrollTo "signLucky", which loadSourceFrom turns into
        // opening the motto.
        HomeActivity.startWithScrollTo(getContext(), "signLucky");
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCalendar(UserInfoChangedEvent event) {
        Single.create(emitter -> {
            DayInfoCache.clearCache();
            FestivalRepository.clearCache();
            FestivalRepository.preloadFestivals(baseActivity);
            HolidayManager.loadHolidays(baseActivity);
            refreshPending = true;
            emitter.onSuccess("success");
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (refreshPending) {
                        refreshAll();
                    }
                    refreshFestivalItem();
                });
    }

    @Override
    public void update(Observable o, Object arg) {
        usageTime = (Long) arg;
        if (usageTime == 1L) {
            // 3秒后刷新登录用户的信息
            ThreadUtils.runOnMainThreadDelayed(() -> {
                if (CalendarUserCenterHelper.isLoggedIn(BaseApplication.getInstance())) {
                    try {
                        XqlmDataManager.fetchUserInfo(BaseApplication.getInstance(), true, null);
                    } catch (Throwable e) {
                        // ignore
                    }
                }
            }, 3000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWeatherView(WeatherUpdateEvent event) {
        // Refreshes the huangli weather and the resident notification. This is the EventBus
        // counterpart of the weather broadcasts.
        refreshHuangLiWeather();
        NotificationHelper.updateResidentNotification(getContext());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 烟花动画结束的回调
     */
    public interface OnFireworkAnimationEndListener {
        void onFireworkAnimationEnd();
    }

}
