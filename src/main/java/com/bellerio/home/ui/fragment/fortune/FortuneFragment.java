/*
 * Hosts the day, week and month fortune pages as child fragments, below a title bar with three tab
 * labels, a user switcher and a back button. initView wires the views and fills the owner label,
 * and onResume creates or reuses the children once the fragment is visible. switchTab then swaps
 * which child is shown and RESUMED, restyles the labels and records the active tab in currentTab.
 * The owner label is worked out from the login state and FortunePreferences, and is refreshed from
 * the user popup and from Counter events delivered on the main thread by EventBus, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.bellerio.home.ui.fragment.fortune;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.model.FortuneSourceEvent;
import com.bellerio.model.FortuneRefreshEvent;
import com.bellerio.model.Counter;
import com.bellerio.R;
import com.bellerio.activity.OpenRelatedFortuneActivity;
import com.bellerio.advertise.reward.RewardAdManager;
import com.bellerio.bean.UserInformation;
import com.bellerio.data.UserInfoStore;
import com.bellerio.fragment.CalendarBaseFragment;
import com.bellerio.home.CacheStore;
import com.bellerio.home.ui.fragment.fortune.adapter.SelectRelatedUserAdapter;
import com.bellerio.home.ui.fragment.fortune.view.FortuneUserPopBuilder;
import com.bellerio.user.CalendarUserCenterHelper;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.preferences.FortunePreferences;
import com.bellerio.utils.preferences.LocalPushPrefs;
import com.bellerio.utils.ListUtils;
import com.rj.base.BaseApplication;
import com.rj.util.statistic.StatisticHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every clickable view gets a DebouncedClickListener wrapping this fragment, so all clicks end up
 * in onClick, which branches on the view id.
 */
public class FortuneFragment extends CalendarBaseFragment implements OnLimitClickListener {

    /**
     * 运势首页默认展现的子tab标识字段
     */
    public static final String KEY_FORTUNE_SUB_TAB = "fortuneSubTab";
    public static final String SUB_TAB_TODAY = "today";
    public static final String SUB_TAB_WEEK = "week";

    /**
     * 当前子tab要展现的运势子Fragment
     */
    private Fragment getSubFragment(int subTab) {
        // Any value other than TAB_DAY or TAB_WEEK falls through to the month page, so -1 returns
        // monthFragment. The result is null until initSubFragments has run.
        if (subTab == TAB_DAY) {
            return dayFragment;
        } else if (subTab == TAB_WEEK) {
            return weekFragment;
        } else {
            return monthFragment;
        }
    }

    /**
     * Uses the same mapping as getSubFragment, so a tab index always picks the label and the page
     * as a pair.
     */
    private TextView getSubTabView(int subTab) {
        if (subTab == TAB_DAY) {
            return tvDay;
        } else if (subTab == TAB_WEEK) {
            return tvWeek;
        } else {
            return tvMonth;
        }
    }

    /**
     * 运势top容器
     */
    private View titleBar;
    /**
     * top 日运tab
     */
    private TextView tvDay;
    /**
     * top 周运tab
     */
    private TextView tvWeek;
    /**
     * top 月运tab
     */
    private TextView tvMonth;
    /**
     * 遮罩层
     */
    private View shadowView;
    /**
     * 切换关联人或者自己的布局
     */
    private LinearLayout llSwitchOwner;
    /**
     * 外部传入的要展示的子tab
     */
    private String targetSubTab = null;
    private int switchType = 0;
    public static final int SWITCH_TYPE_NONE = -1;
    public static final int SWITCH_TYPE_PASSIVE = 0;
    public static final int SWITCH_TYPE_ACTIVE = 1;
    /**
     * 日运tab
     */
    public static final int TAB_DAY = 0;
    /**
     * 周运tab
     */
    public static final int TAB_WEEK = 1;
    /**
     * 月运tab
     */
    public static final int TAB_MONTH = 2;

    private SelectRelatedUserAdapter relatedUserAdapter;
    /**
     * 现在显示的用户
     */
    private TextView tvOwner;
    /**
     * 关联人列表
     */
    private List<UserInformation> relatedUsers;
    /**
     * Built again each time the switcher opens; refreshRelatedInfo updates or resets only the most
     * recent instance.
     */
    private FortuneUserPopBuilder userPopBuilder;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private LinearLayout headerLayout;
    private TextView tvTip;

    /**
     * All three are null until initSubFragments fills them, either from restored children or from
     * new instances.
     */
    private FortuneDayFragment dayFragment;
    private FortuneWeekFragment weekFragment;
    private FortuneMonthFragment monthFragment;
    /**
     * 引导层
     */
    private View guideView;
    /**
     * 现在选中的tab是哪个位置的fragment
     */
    private int currentTab = 0;

    /**
     * Resolved once from application resources when the fragment is constructed. switchTab applies
     * colorSelected to the active label and colorNormal to the label being left.
     */
    private final int colorSelected = BaseApplication.getInstance().getResources().getColor(R.color.common_text_color);
    private final int colorNormal = BaseApplication.getInstance().getResources().getColor(R.color.common_text_color_alpha_99);

    /**
     * The new label is styled first and the old label second. If subTab equalled currentTab, the
     * old-label styling would win and the active label would end up looking unselected, so every
     * caller checks currentTab first. In the transaction the old page is capped at STARTED and the
     * new one at RESUMED, so only the visible page reaches onResume.
     */
    private void switchTab(int subTab) {
        try {
            TextView subTabBtn = getSubTabView(subTab);
            subTabBtn.setTypeface(Typeface.DEFAULT_BOLD);
            subTabBtn.setTextColor(colorSelected);
            subTabBtn.setTextSize(22.0F);

            TextView lastSubTabBtn = getSubTabView(currentTab);
            lastSubTabBtn.setTypeface(Typeface.DEFAULT);
            lastSubTabBtn.setTextColor(colorNormal);
            lastSubTabBtn.setTextSize(18.0F);

            lastSubTabBtn.setCompoundDrawables(null, null, null, null);

            Fragment subFragment = getSubFragment(subTab);
            Fragment lastFragment = getSubFragment(currentTab);
            getChildFragmentManager()
                    .beginTransaction()
                    .hide(lastFragment)
                    .setMaxLifecycle(lastFragment, Lifecycle.State.STARTED)
                    .show(subFragment)
                    .setMaxLifecycle(subFragment, Lifecycle.State.RESUMED)
                    .commitAllowingStateLoss();
            // Any exception in the steps above jumps to the empty catch and skips this assignment,
            // so currentTab keeps its previous value.
            currentTab = subTab;
        } catch (Exception e) {
        }
    }

    /**
     * 子Fragment是否已经初始化
     */
    private boolean fragmentsInitialized;

    /**
     * A null inflater yields no content view.
     */
    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflater != null)
            return inflater.inflate(R.layout.fragment_fortune, container, false);
        return null;
    }

    /**
     * All three tab labels, the switcher and the back arrow send their clicks to onClick.
     * updateOwnerName runs last because it needs tvOwner to be assigned already.
     */
    @Override
    protected void initView(View rootView) {
        titleBar = rootView.findViewById(R.id.title_bar);
        tvDay = (TextView) rootView.findViewById(R.id.tv_day);
        tvDay.setOnClickListener(new DebouncedClickListener(this));
        tvWeek = (TextView) rootView.findViewById(R.id.tv_week);
        tvWeek.setOnClickListener(new DebouncedClickListener(this));
        tvMonth = (TextView) rootView.findViewById(R.id.tv_month);
        tvMonth.setOnClickListener(new DebouncedClickListener(this));

        shadowView = rootView.findViewById(R.id.v_shadow);
        if (mActivity != null) {
            mActivity.setImmersiveMode(true);
            mActivity.setClipPaddingView(titleBar);
        }

        llSwitchOwner = (LinearLayout) rootView.findViewById(R.id.ll_switch_fortune_owner);
        llSwitchOwner.setOnClickListener(new DebouncedClickListener(this));
        tvOwner = (TextView) rootView.findViewById(R.id.tv_owner);
        rootView.findViewById(R.id.iv_back).setOnClickListener(new DebouncedClickListener(this));
        updateOwnerName();
    }

    /**
     * When logged in, a FortunePreferences value of 0 shows the logged-in user's name and any
     * other value shows the related user's name. When logged out, the not-logged-in user's name is
     * shown. Whichever user is chosen, a missing user clears the label to empty text.
     */
    private void updateOwnerName() {
        if (CalendarUserCenterHelper.isLoggedIn(mActivity)) {
            //已经登录
            UserInformation curRelatedUser = UserInfoStore.getRelatedUser(mActivity);
            if (FortunePreferences.INSTANCE.getShowFortuneOrRelated() == 0) {
                UserInformation user = UserInfoStore.getLoginUser(mActivity);
                if (user != null) {
                    tvOwner.setText(user.getName());
                } else {
                    tvOwner.setText("");
                }
            } else {
                if (curRelatedUser != null) {
                    tvOwner.setText(curRelatedUser.getName());
                } else {
                    tvOwner.setText("");
                }
            }
        } else {
            //未登录
            UserInformation user = UserInfoStore.getNotLoginUser(mActivity);
            if (user != null) {
                tvOwner.setText(user.getName());
            } else {
                tvOwner.setText("");
            }
        }
    }

    /**
     * @param subTab 外部指定要展示的子tab，不为空时切换到日运
     */
    public void switchSubTab(String subTab) {
        // The runnable reads the field when it runs, so a second call within 500 ms replaces the
        // first value. Any non-empty string, such as "week", still selects the day tab. Nothing
        // happens if the day tab is already active.
        targetSubTab = subTab;
        //延迟切换
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(targetSubTab)) {
                    //无设置
                    return;
                }
                if (currentTab == TAB_DAY) {
                    return;
                }
                switchTab(TAB_DAY);
            }
        }, 500L);
    }

    /**
     * Posts on the default EventBus, so every registered FortuneRefreshEvent subscriber receives
     * it, not just this fragment's children.
     */
    public void refreshFortune() {
        EventBus.getDefault().post(new FortuneRefreshEvent());
    }

    /**
     * 通知子页面来源
     */
    public void setSource(String from) {
        EventBus.getDefault().post(new FortuneSourceEvent(from));
    }

    /**
     * The initial state matches currentTab = 0: day is shown and RESUMED, while week and month are
     * added hidden and capped at STARTED. Pages already restored by the child manager are reused.
     */
    protected void initSubFragments() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Reusing pages the child manager already holds keeps a second copy of each page from
        // being added on top of the restored one.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof FortuneDayFragment) {
                dayFragment = (FortuneDayFragment) f;
            } else if (f instanceof FortuneWeekFragment) {
                weekFragment = (FortuneWeekFragment) f;
            } else if (f instanceof FortuneMonthFragment) {
                monthFragment = (FortuneMonthFragment) f;
            }
        }
        // Only the missing pages are added, and the adds and the lifecycle caps go out in one
        // transaction.
        if (dayFragment == null) {
            dayFragment = new FortuneDayFragment();
            transaction.add(R.id.fl_fragment_container, dayFragment);
        }
        if (weekFragment == null) {
            weekFragment = new FortuneWeekFragment();
            transaction.add(R.id.fl_fragment_container, weekFragment);
        }
        if (monthFragment == null) {
            monthFragment = new FortuneMonthFragment();
            transaction.add(R.id.fl_fragment_container, monthFragment);
        }
        transaction
                .setMaxLifecycle(dayFragment, Lifecycle.State.RESUMED)
                .setMaxLifecycle(weekFragment, Lifecycle.State.STARTED)
                .setMaxLifecycle(monthFragment, Lifecycle.State.STARTED)
                .hide(weekFragment)
                .hide(monthFragment)
                .show(dayFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cached related-user list is read from one of two keys, depending on whether the user
        // is logged in.
        if (id == R.id.ll_switch_fortune_owner) {
            StatisticHelper.onEvent("\u8fd0\u52bf-\u7528\u6237\u5207\u6362-\u70b9\u51fb");
            if (CalendarUserCenterHelper.isLoggedIn(mActivity)) {
                //已经登录用户，走的关联人切换
                relatedUsers = CacheStore.getList("cache_key_related_info", UserInformation.class);
            } else {
                relatedUsers = CacheStore.getList("cache_not_login_key_related_info", UserInformation.class);
            }
            // A non-empty list dims the page with shadowView and opens the popup under titleBar;
            // the popup callbacks update the label and remove the dimming. An empty list opens the
            // related-fortune screen instead.
            if (ListUtils.getSize(relatedUsers) > 0) {
                shadowView.setVisibility(View.VISIBLE);
                userPopBuilder = new FortuneUserPopBuilder(mActivity, relatedUsers);
                userPopBuilder.show(titleBar, new FortuneUserPopBuilder.OnFortuneUserPopListener() {

                    @Override
                    public void onChanged(String userName) {
                        tvOwner.setText(userName);
                    }

                    @Override
                    public void onDismiss() {
                        shadowView.setVisibility(View.GONE);
                    }
                });
            } else if (mActivity != null) {
                OpenRelatedFortuneActivity.Companion.startActivity(mActivity, 0);
                StatisticHelper.onEvent("\u8fd0\u52bftab\u9875-\u5173\u8054\u8fd0\u52bf\u6dfb\u52a0-\u70b9\u51fb");
            }
        } else if (id == R.id.iv_back) {
            if (mActivity != null) {
                mActivity.finish();
            }
        } else if (id == R.id.tv_day) {
            StatisticHelper.onEvent("\u8fd0\u52bf-\u65e5\u8fd0tab-\u70b9\u51fb");
            // A tap on the active tab is still logged, but it returns here, because switchTab
            // expects a tab different from currentTab.
            if (currentTab == TAB_DAY) {
                //不重复选中
                return;
            }
            switchTab(TAB_DAY);
        } else if (id == R.id.tv_week) {
            StatisticHelper.onEvent("\u8fd0\u52bf-\u5468\u8fd0tab-\u70b9\u51fb");
            if (currentTab == TAB_WEEK) {
                //不重复选中
                return;
            }
            switchTab(TAB_WEEK);
        } else if (id == R.id.tv_month) {
            StatisticHelper.onEvent("\u8fd0\u52bf-\u6708\u8fd0tab-\u70b9\u51fb");
            if (currentTab == TAB_MONTH) {
                //不重复选中
                return;
            }
            switchTab(TAB_MONTH);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalPushPrefs.INSTANCE.recordUserAction(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps refreshRelatedInfo
        // subscribed for the fragment's whole lifetime, including while it is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticHelper.onEvent("\u8fd0\u52bf\u9996\u9875-\u66dd\u5149");
        // Children are set up on the first resume in which the fragment is not hidden; if it is
        // hidden, setup waits for a later resume. The flag keeps setup to a single run.
        if (!fragmentsInitialized && !isHidden()) {
            initSubFragments();
            fragmentsInitialized = true;
        }
        RewardAdManager.INSTANCE.reset();
    }

    /**
     * A count of -1 is ignored. A count of -2 resets the popup, and any other count, for example
     * 3, is passed to update(3). In both of those cases the owner label is then read again, even
     * if no popup has been built yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRelatedInfo(Counter counter) {
        if (counter == null || counter.getCount() == -1) {
            return;
        }
        if (counter.getCount() == -2) {
            if (userPopBuilder != null) {
                userPopBuilder.reset();
            }
        } else if (userPopBuilder != null) {
            userPopBuilder.update(counter.getCount());
        }
        updateOwnerName();
    }


}
