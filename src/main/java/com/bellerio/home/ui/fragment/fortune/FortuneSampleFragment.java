/*
 * Renders a read-only sample of the fortune screen: a grid of demo fortune cards plus a seven-day
 * date strip whose taps mostly just show a demo hint toast. onViewCreated inflates and wires the
 * views, registers with EventBus and builds the owner-switch popup; loadFortuneData then fills the
 * shared items list that the adapter displays and lays out the date strip from the server time.
 * The items list is owned here but read by FortuneAdapter, so it is refilled in place and followed
 * by a notify call. EventBus registration in onViewCreated is paired with unregistration in
 * onDestroy.
 */
package com.bellerio.home.ui.fragment.fortune;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.model.ResultMessage;
import com.bellerio.R;
import com.bellerio.activity.OpenRelatedFortuneActivity;
import com.bellerio.activity.UserInformationActivity;
import com.bellerio.bean.fortune.WholeFortuneCard;
import com.bellerio.data.FortuneDataManager;
import com.bellerio.fragment.CalendarBaseFragment;
import com.bellerio.home.CacheStore;
import com.bellerio.home.base.ad.MobAdInfo;
import com.bellerio.home.ui.fragment.fortune.adapter.FortuneAdapter;
import com.bellerio.home.ui.fragment.fortune.view.InterceptRelativeLayout;
import com.bellerio.http.entity.card.CardCommon;
import com.bellerio.http.entity.tab.fortune.FortuneFooter;
import com.bellerio.http.entity.tab.fortune.FortuneInfoFlow;
import com.bellerio.http.entity.tab.fortune.FortunePage;
import com.bellerio.http.entity.tab.fortune.FortuneTips;
import com.bellerio.user.CalendarUserCenterHelper;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.preferences.FortunePreferences;
import com.bellerio.view.WrapContentGridLayoutManager;
import com.luck.picture.lib.o0000O0O.OooOo00;
import com.rj.base.BaseApplication;
import com.rj.util.ToastUtils;
import com.rj.util.statistic.StatisticHelper;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FortuneSampleFragment extends CalendarBaseFragment implements OnLimitClickListener {

    /**
     * Milliseconds in a day, 24 * 60 * 60 * 1000 = 86,400,000; used to step the date strip one day
     * at a time.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Last page returned by FortuneDataManager.getDemoPage; null when no demo page was available.
     */
    private FortunePage fortunePage = null;
    private FortuneAdapter adapter;
    /**
     * Same list instance handed to the adapter in onViewCreated, so it must be cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<Object> items;
    private PopupWindow switchOwnerPopup;
    private View shadowView;
    private LinearLayout switchOwnerLayout;
    private View rootView;
    private LinearLayout dateLayout1;
    private LinearLayout dateLayout2;
    private LinearLayout dateLayout3;
    private LinearLayout dateLayout4;
    private LinearLayout dateLayout5;
    private LinearLayout dateLayout6;
    private LinearLayout dateLayout7;
    private TextView weekdayText1;
    private TextView weekdayText2;
    private TextView weekdayText3;
    private TextView weekdayText4;
    private TextView weekdayText5;
    private TextView weekdayText6;
    private TextView weekdayText7;
    private TextView dateText1;
    private TextView dateText2;
    private TextView dateText3;
    private TextView dateText4;
    private TextView dateText5;
    private TextView dateText6;
    private TextView dateText7;
    /**
     * Set after the first onResume so onFirstResume runs once per fragment instance.
     */
    private boolean firstResumeDone;
    private View titleBar;

    // 依次比较年、月、日,first 晚于 second 时返回正数
    private int daysBetween(Calendar first, Calendar second) {
        // Compares year first, then month, then day, and returns the first difference found, so
        // only the sign is reliable as a day count across month or year boundaries. Example: first
        // in month 5 day 10 and second in month 5 day 8 gives 2; first in month 6 day 1 and second
        // in month 5 day 30 gives 1 from the months, not 2.
        int secondYear = second.get(Calendar.YEAR);
        int firstYear = first.get(Calendar.YEAR);
        int secondMonth = second.get(Calendar.MONTH) + 1;
        int firstMonth = first.get(Calendar.MONTH) + 1;
        int secondDay = second.get(Calendar.DAY_OF_MONTH);
        int firstDay = first.get(Calendar.DAY_OF_MONTH);
        if (secondYear != firstYear) {
            return firstYear - secondYear;
        } else {
            return secondMonth != firstMonth ? firstMonth - secondMonth : firstDay - secondDay;
        }
    }

    private void initSwitchOwnerPopup() {
        // Builds the owner-switch popup once; onClick later shows it below the title bar, and its
        // dismiss listener hides the shadow that onClick made visible.
        View imageTextPop = LayoutInflater.from(mActivity).inflate(R.layout.view_fortune_switch_owner_pop_up_sample, null);
        ((TextView) imageTextPop.findViewById(R.id.exampleTv)).setVisibility(View.VISIBLE);
        imageTextPop.findViewById(R.id.iv_edit_info).setVisibility(View.GONE);
        ImageView closeImg = (ImageView) imageTextPop.findViewById(R.id.iv_close);
        int width = -1;
        // Popup height comes from the difference of the two values returned by OooOo00 for this
        // activity; 5dp is added on top when the window is created.
        int height = OooOo00.OooO0O0(mActivity) - OooOo00.OooO0Oo(mActivity);
        switchOwnerPopup = new PopupWindow(imageTextPop, width, height + DensityUtils.dp2px(5.0F));
        // Focusable plus outside-touchable lets a touch outside the popup or the back key dismiss
        // it, which in turn runs the dismiss listener below.
        switchOwnerPopup.setFocusable(true);
        switchOwnerPopup.setOutsideTouchable(true);

        // One debounced listener shared by the popup background and the close icon, so tapping
        // either just dismisses.
        DebouncedClickListener clickListener = new DebouncedClickListener(v -> {
            switchOwnerPopup.dismiss();
        });

        imageTextPop.setOnClickListener(clickListener);
        closeImg.setOnClickListener(clickListener);
        imageTextPop.findViewById(R.id.ll_add_new_fortune).setOnClickListener(new DebouncedClickListener((v) -> {
            // Logged-in users go to the user information screen with type 1; others go to the
            // related-fortune screen with 0; the popup is dismissed either way.
            if (CalendarUserCenterHelper.isLoggedIn(mActivity)) {
                UserInformationActivity.launchWithType(mActivity, 1);
            } else {
                OpenRelatedFortuneActivity.Companion.startActivity(mActivity, 0);
            }
            switchOwnerPopup.dismiss();
        }));
        // Keeps the shadow overlay in step with the popup: without this the dimming view would
        // stay visible after any kind of dismissal.
        switchOwnerPopup.setOnDismissListener(() -> {
            shadowView.setVisibility(View.GONE);
        });
    }


    /**
     * Index 0 keeps the first column set by the defaults; indexes 1 to 6 pick columns 2 to 7, and
     * any other index also falls back to column 1.
     */
    private void updateDateColumn(int index, Calendar date, Calendar today) {
        TextView dateText;
        TextView weekdayText;
        LinearLayout dateLayout = dateLayout1;
        weekdayText = weekdayText1;
        dateText = dateText1;
        switch (index) {
            case 1:
                dateLayout = dateLayout2;
                weekdayText = weekdayText2;
                dateText = dateText2;
                break;
            case 2:
                dateLayout = dateLayout3;
                weekdayText = weekdayText3;
                dateText = dateText3;
                break;
            case 3:
                dateLayout = dateLayout4;
                weekdayText = weekdayText4;
                dateText = dateText4;
                break;
            case 4:
                dateLayout = dateLayout5;
                weekdayText = weekdayText5;
                dateText = dateText5;
                break;
            case 5:
                dateLayout = dateLayout6;
                weekdayText = weekdayText6;
                dateText = dateText6;
                break;
            case 6:
                dateLayout = dateLayout7;
                weekdayText = weekdayText7;
                dateText = dateText7;
        }
        try {
            String dom;
            String dow;
            boolean notPast;
            BaseApplication context = BaseApplication.getInstance();

            // Weekday label uses CalendarUtils type 1 naming; the date text is the plain day of
            // month, replaced below when the column is today.
            dow = CalendarUtils.getWeekDayNameWithType(date, 1);
            weekdayText.setText(dow);
            dom = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
            dateText.setText(dom);

            ViewGroup.LayoutParams layoutParam = dateLayout.getLayoutParams();
            // daysBetween(today, date) is at most 0 when date is on or after today, so today and
            // future columns are shown and past ones are collapsed.
            notPast = daysBetween(today, date) <= 0;
            if (notPast) {
                // Exactly 0 means today: the number is replaced with the "今日" label and the
                // highlighted item background.
                if (daysBetween(today, date) == 0) {
                    dateText.setText("今日");
                    dateLayout.setBackgroundResource(R.drawable.bg_fortune_top_date_list_item);
                } else {
                    dateLayout.setBackgroundResource(getResources().getColor(R.color.transparent));
                }
                // Shown columns get a fixed 49dp by 52dp box with bold text in the normal text
                // color; the index parameter is reused here only as a temporary.
                index = DensityUtils.dp2px(49.0F);
                layoutParam.width = index;
                index = DensityUtils.dp2px(52.0F);
                layoutParam.height = index;

                index = context.getResources().getColor(R.color.common_text_color);
                weekdayText.setTextColor(index);
                dateText.setTextColor(index);
                weekdayText.setTypeface(Typeface.DEFAULT_BOLD);
                dateText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // Past columns get zero width and wrap-content height (-2), so they take no
                // horizontal space even though they stay in the layout, and get the faded 33-alpha
                // text color.
                index = 0;
                layoutParam.width = index;
                index = -2;
                layoutParam.height = index;

                index = getResources().getColor(R.color.transparent);
                dateLayout.setBackgroundColor(index);
                index = context.getResources().getColor(R.color.common_text_color_alpha_33);
                weekdayText.setTextColor(index);
                dateText.setTextColor(index);
                weekdayText.setTypeface(Typeface.DEFAULT);
                dateText.setTypeface(Typeface.DEFAULT);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns no view when there is no inflater; otherwise inflates the sample layout without
        // attaching it to the container.
        if (inflater == null) {
            return null;
        }
        return inflater.inflate(R.layout.fragment_fortune_sample, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        try {
            rootView = view;
            // Needed for onReceiveInfoParticipants to receive events; unregistered in onDestroy.
            EventBus.getDefault().register(this);
            // Routes the listed controls through this fragment's onClick with debouncing; column 4
            // gets no listener.
            DebouncedClickListener clickListener = new DebouncedClickListener(this);
            view.findViewById(R.id.iv_back).setOnClickListener(clickListener);
            view.findViewById(R.id.tv_day).setOnClickListener(clickListener);
            view.findViewById(R.id.tv_week).setOnClickListener(clickListener);
            view.findViewById(R.id.tv_month).setOnClickListener(clickListener);
            view.findViewById(R.id.ll_date_1).setOnClickListener(clickListener);
            view.findViewById(R.id.ll_date_2).setOnClickListener(clickListener);
            view.findViewById(R.id.ll_date_3).setOnClickListener(clickListener);
            view.findViewById(R.id.ll_date_5).setOnClickListener(clickListener);
            view.findViewById(R.id.ll_date_6).setOnClickListener(clickListener);
            view.findViewById(R.id.ll_date_7).setOnClickListener(clickListener);
            view.findViewById(R.id.tv_ad_bottom_desc2).setOnClickListener(clickListener);
            titleBar = view.findViewById(R.id.title_bar);

            if (mActivity != null) {
                mActivity.setImmersiveStatusBar(true);
                mActivity.setClipPaddingView(titleBar);
            }

            RecyclerView mRecyclerView = rootView.findViewById(R.id.rv_fortune_sample);
            // Two-column grid; the adapter decides how many spans each card takes.
            WrapContentGridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(getContext(),2,RecyclerView.VERTICAL,false);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            items = new ArrayList<>();
            // Adapter shares the items list; loadFortuneData fills it later, so the grid starts
            // empty.
            adapter = new FortuneAdapter(items, -1, -1, "");
            mRecyclerView.setAdapter(adapter);
            ((InterceptRelativeLayout) view.findViewById(R.id.irl)).setOnSlideListener(new InterceptRelativeLayout.OnSlideListener() {
                @Override
                public void onSlide() {//简单处理,拦截touch完全由父布局处理
                    ToastUtils.showResource(R.string.fortune_demo_toast_hint);
                }

                @Override
                public boolean intercept(boolean everyYear) {
                    // Returning true hands every touch to this parent layout, so the sample cards
                    // cannot be scrolled or tapped; a slide only shows the demo hint toast.
                    return true;
                }
            });
            dateLayout1 = (LinearLayout) view.findViewById(R.id.ll_date_1);
            dateLayout2 = (LinearLayout) view.findViewById(R.id.ll_date_2);
            dateLayout3 = (LinearLayout) view.findViewById(R.id.ll_date_3);
            dateLayout4 = (LinearLayout) view.findViewById(R.id.ll_date_4);
            dateLayout5 = (LinearLayout) view.findViewById(R.id.ll_date_5);
            dateLayout6 = (LinearLayout) view.findViewById(R.id.ll_date_6);
            dateLayout7 = (LinearLayout) view.findViewById(R.id.ll_date_7);
            weekdayText1 = (TextView) view.findViewById(R.id.tv_weekday_1);
            weekdayText2 = (TextView) view.findViewById(R.id.tv_weekday_2);
            weekdayText3 = (TextView) view.findViewById(R.id.tv_weekday_3);
            weekdayText4 = (TextView) view.findViewById(R.id.tv_weekday_4);
            weekdayText5 = (TextView) view.findViewById(R.id.tv_weekday_5);
            weekdayText6 = (TextView) view.findViewById(R.id.tv_weekday_6);
            weekdayText7 = (TextView) view.findViewById(R.id.tv_weekday_7);
            dateText1 = (TextView) view.findViewById(R.id.tv_date_1);
            dateText2 = (TextView) view.findViewById(R.id.tv_date_2);
            dateText3 = (TextView) view.findViewById(R.id.tv_date_3);
            dateText4 = (TextView) view.findViewById(R.id.tv_date_4);
            dateText5 = (TextView) view.findViewById(R.id.tv_date_5);
            dateText6 = (TextView) view.findViewById(R.id.tv_date_6);
            dateText7 = (TextView) view.findViewById(R.id.tv_date_7);

            switchOwnerLayout = (LinearLayout) view.findViewById(R.id.ll_switch_fortune_owner);
            switchOwnerLayout.setOnClickListener(clickListener);
            shadowView = view.findViewById(R.id.v_shadow);

            // Must run after shadowView and titleBar are assigned, since the popup's dismiss
            // listener and onClick use them.
            initSwitchOwnerPopup();

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Does nothing while detached from an activity. Order of cards: whole-fortune card, week index
     * entries, tips, optional big-image ad, time-sharing, optional lottery; then, even without a
     * page, the optional image-text ad, the cached tools card and the footer.
     */
    public void loadFortuneData() {
        if (getActivity() == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        fortunePage = FortuneDataManager.getDemoPage();
        if (fortunePage != null) {
            // Whole card bundles the overall index, sub-indexes and tips from the demo page.
            WholeFortuneCard wholeFortuneCard = new WholeFortuneCard();
            wholeFortuneCard.setWholeIndex(fortunePage.getWhole());
            wholeFortuneCard.setSubIndex(fortunePage.getIndex());
            wholeFortuneCard.setTips(fortunePage.getTips());
            items.add(wholeFortuneCard);

            if (fortunePage.getIndex() != null) {
                FortuneDataManager.addWeekIndex(fortunePage.getIndex(), items);
            }

            FortuneTips tips = fortunePage.getTips();
            if (tips != null) {
                // Tips are marked with type 1 and demo 1 before being added as their own card.
                tips.setType(1);
                tips.setDemo(1);
                items.add(tips);
            }

            boolean bigImg = FortunePreferences.Companion.isAdMobBigImgSwitchOn();
            if (bigImg) {
                MobAdInfo mobAdInfo = new MobAdInfo();
                mobAdInfo.setAdId("YOUR_BIG_IMAGE_AD_PLACEMENT_ID");
                mobAdInfo.setAdName("运势页-网盟大图广告");
                mobAdInfo.setBackgroundResId(R.drawable.calendar_main_round_bg);
                // Inserting at items.size() appends, so the ad lands right after the tips card.
                items.add(items.size(), mobAdInfo);
            }

            if (fortunePage.getTimeSharing() != null) {
                items.add(fortunePage.getTimeSharing());
            }
            if (tips != null) {
                if (tips.getLottery() != null) {
                    // Lottery card needs both lottery data inside the tips and its preference
                    // switch turned on.
                    if (FortunePreferences.Companion.isLotteryNumsCardSwitchOn()) {
                        items.add(tips.getLottery());
                    }
                }
            }

        }
        boolean bigImg = FortunePreferences.Companion.isAdMobImgTextSwitchOn();
        if (bigImg) {
            MobAdInfo mobAdInfo = new MobAdInfo();
            mobAdInfo.setAdId("YOUR_IMAGE_TEXT_AD_PLACEMENT_ID");
            mobAdInfo.setAdName("运势页-网盟左图右文广告");
            mobAdInfo.setBackgroundResId(R.drawable.calendar_main_round_bg);
            // Style 1 marks the image-text ad variant; the big-image ad above leaves the style
            // unset.
            mobAdInfo.setStyle(1);
            items.add(items.size(), mobAdInfo);
        }
        // Tools card comes from CacheStore under this key and is skipped when nothing is cached.
        CardCommon cardCommon = CacheStore.getDataFromVerCache("cache_key_fortune_card_tools", CardCommon.class);
        if (cardCommon != null) {
            items.add(cardCommon);
        }
        // Footer is appended last on every load, so the list is never empty after this.
        items.add(new FortuneFooter());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Date strip starts three days before the server time; the first pass adds 0 days and each
        // later pass adds one, so columns 1 to 7 show days -3 through +3 with column 4 as today.
        // Example: i=0 gives -3, i=1 gives -2, i=3 gives 0, i=6 gives +3.
        try {
            long serverTimeMillis = FortuneDataManager.getServerTimeMillis();
            Calendar serverTimeCal = Calendar.getInstance();
            serverTimeCal.setTimeInMillis(serverTimeMillis);
            Calendar dayCal = CalendarUtils.copyCalendar(serverTimeCal);
            dayCal.setTimeInMillis(dayCal.getTimeInMillis() - (3 * DAY_MILLIS));
            int i = 0;
            while (i < 7) {
                long millis = dayCal.getTimeInMillis();
                // Step 0 on the first pass keeps the start at -3 days instead of -2.
                int step = i > 0 ? 1 : 0;
                dayCal.setTimeInMillis(millis + (step * DAY_MILLIS));
                updateDateColumn(i, dayCal, serverTimeCal);
                ++i;
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Lets the adapter refresh its whole-fortune card state before the list is rebuilt and
     * notified.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.refreshWholeCard();
        }
        loadFortuneData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back arrow defers to the activity's back handling when attached.
        if (id == R.id.iv_back) {
            if (mActivity != null) {
                mActivity.onBackPressedSupport();
            }
        } else if (id == R.id.tv_day
                ||
                id == R.id.tv_week
                ||
                id == R.id.tv_month
                ||
                id == R.id.tv_date
                ||
                id == R.id.ll_date_1
                ||
                id == R.id.ll_date_2
                ||
                id == R.id.ll_date_3
                ||
                id == R.id.ll_date_5
                ||
                id == R.id.ll_date_6
                ||
                id == R.id.ll_date_7) {
            // Day, week and month tabs and the date columns are inert in the sample and only show
            // the demo hint.
            ToastUtils.showResource(R.string.fortune_demo_toast_hint);
        } else if (id == R.id.ll_switch_fortune_owner) {
            // Reports the tap, shows the dim overlay, then opens the popup anchored under the
            // title bar; the popup's dismiss listener hides the overlay again.
            StatisticHelper.reportEvent("运势-用户切换-点击");
            shadowView.setVisibility(View.VISIBLE);
            switchOwnerPopup.showAsDropDown(titleBar);
        } else if (id == R.id.tv_ad_bottom_desc2) {
            // Bottom banner follows the same login branch as the popup's add entry, then reports
            // the tap.
            if (CalendarUserCenterHelper.isLoggedIn(mActivity)) {
                UserInformationActivity.launchWithType(mActivity, 1);
            } else {
                OpenRelatedFortuneActivity.Companion.startActivity(mActivity, 0);
            }
            StatisticHelper.reportEvent("运势页-底部悬浮位-点击");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onViewCreated.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveInfoParticipants(ResultMessage resultMessage) {
        // Ignores events after the fragment is detached.
        if (!isAdded()) {
            return;
        }
        if (resultMessage != null) {
            // The message code is treated as an adapter position; only a FortuneInfoFlow item at
            // that position gets the message text as participants and a single-item refresh.
            int position = resultMessage.getCode();
            Object item = items.get(position);
            if (item instanceof FortuneInfoFlow) {
                ((FortuneInfoFlow) item).setParticipants(resultMessage.getMsg());
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exposure is reported on every resume, not just the first.
        StatisticHelper.reportEvent("运势示例页-曝光");
        if (!firstResumeDone) {
            onFirstResume();
            firstResumeDone = true;
        }
    }

    /**
     * Runs once per fragment instance from onResume.
     */
    private void onFirstResume() {
    }
}
