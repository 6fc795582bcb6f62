/*
 * Builds a row of equal-width tabs from the tab list that MainTabManager supplies, tracks which
 * tab type is selected, and floats a timed guide bubble over one unselected tab. Calls to refresh
 * or setCurrentIndication resolve a valid type and run selectTab. selectTab fires the listener
 * callbacks, records the tab's show time in TabPrefs and schedules showBubble. showBubble picks
 * the first other tab whose bubble interval has passed, places the tip view over it and posts
 * hideTips. tabEntities and tabViews are filled together, so their indices match the child order
 * of the container.
 */
package com.bellerio.home.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.home.config.entity.TabEntity;
import com.hs.calendar.home.policy.TabPrefs;
import com.hs.calendar.home.policy.MainTabManager;
import com.hs.calendar.home.policy.TabType;
import com.hs.calendar.home.ui.widget.HomeTabView;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.DisplayUtils;
import com.rj.util.statistic.StatisticHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeTabLayout extends FrameLayout implements OnLimitClickListener {

    private OnTabListener tabListener;

    /**
     * True from the moment showBubble commits to a bubble until hideTips runs; while it is set,
     * selectTab schedules no new bubble and showBubble returns early.
     */
    private boolean bubbleShowing;

    /**
     * Holds a tab type, not a position; it is seeded from MainTabManager in initViews, before any
     * tab exists.
     */
    private int currentIndicator = 0;

    //当前正在一次展示气泡中的type
    private int pendingBubbleIndicator = -1;

    private TextView tipsView;

    /**
     * Parallel to tabViews: only valid entities are added, one per view, so index i in both lists
     * is child i of tabContainer.
     */
    private List<TabEntity> tabEntities = new ArrayList<>();

    private List<HomeTabView> tabViews = new ArrayList<>();

    private LinearLayout tabContainer;

    private LinearLayout.LayoutParams tabLayoutParams;

    private View tabBgView;

    private Runnable showBubbleTask = new Runnable() {
        @Override
        public void run() {
            showBubble();
        }
    };

    private Runnable hideTipsTask = new Runnable() {
        @Override
        public void run() {
            hideTips();
        }
    };

    public HomeTabLayout(Context context) {
        super(context);
        initViews(context);
    }

    public HomeTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HomeTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Linear scan by type; returns the first match, or null when no tab of that type is shown.
     */
    private TabEntity findTabEntity(int type) {
        for (TabEntity entity : tabEntities) {
            if (entity.getSpecificType() == type) {
                return entity;
            }
        }
        return null;
    }

    private void reportBubbleShow(TabEntity tabEntity) {
        if (tabEntity == null) {
            return;
        }
        StatisticHelper.reportEvent(tabEntity.getName() + "tab-引导气泡展示");
    }

    private void addTabViews(List<TabEntity> tabEntities) {
        if (tabEntities != null && tabContainer != null) {
            for (TabEntity entity : tabEntities) {
                // Null or invalid entries get no view and are left out of tabEntities, which keeps
                // the two lists aligned.
                if (entity == null || !entity.isValid()) {
                    continue;
                }
                HomeTabView homeTabView = new HomeTabView(getContext());
                homeTabView.setTabIndicator(entity.getSpecificType());
                homeTabView.setTabTitle(entity.getName());
                // Type 0 is the tab that gets the corner image; HomeTabView shows that image only
                // while the tab is selected.
                if (entity.getSpecificType() == 0) {
                    homeTabView.setCornerImage(R.drawable.icon_calendar_switch);
                }
                homeTabView.setCornerStr(entity.getCornerSignText());
                homeTabView.setOnClickListener(new LimitClickWrapper(this));
                tabContainer.addView(homeTabView, tabLayoutParams);
                this.tabEntities.add(entity);
                tabViews.add(homeTabView);
            }
        }
    }

    /**
     * 如果指定的 type 在当前可用列表中存在，则保持不变；
     * 如果不存在，则降级到列表首个可用 tab 的 type。
     */
    private int resolveValidIndicator(int indicator) {
        if (tabEntities == null) {
            return indicator;
        }
        // Example: with types [2, 0, 5], an indicator of 5 comes back unchanged and 7 falls back
        // to 2; with no tabs the input comes back as is.
        int firstType = indicator;
        TabEntity first = null;
        for (TabEntity entity : tabEntities) {
            if (first == null) {
                first = entity;
            }
            if (entity.getSpecificType() == indicator) {
                return indicator;
            }
        }
        if (first != null) {
            firstType = first.getSpecificType();
        }
        return firstType;
    }

    private void initViews(Context context) {
        inflate(context, R.layout.home_tab_layout, this);
        tabContainer = findViewById(R.id.home_tab_view_container);
        tipsView = findViewById(R.id.home_tab_tips_view);
        tabBgView = findViewById(R.id.view_tab_bg);
        tabLayoutParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayoutParams.weight = 1;
        // Read before any tab is added, so a first setCurrentIndication with this same type
        // reaches selectTab as a re-selection; callers therefore set the selected state themselves
        // first.
        currentIndicator = MainTabManager.getCurrentTabType();
    }

    private void selectTab(int tabType, boolean fromUser) {
        int oldTabType = currentIndicator;
        // Same type: only onTabReSelect fires, and the selected state is not touched.
        if (oldTabType == tabType) {
            if (tabListener != null) {
                tabListener.onTabReSelect(tabType, fromUser);
            }
        } else {
            currentIndicator = tabType;
            updateSelectedState(currentIndicator);
            if (tabListener != null) {
                // onTabSelected fires before onTabUnSelect for the old type, and currentIndicator
                // already holds the new type by then.
                tabListener.onTabSelected(tabType, oldTabType, fromUser);
                tabListener.onTabUnSelect(oldTabType, fromUser);
            }
        }
        // 用户选中某个tab后，气泡提示逻辑
        if (pendingBubbleIndicator == tabType) {
            // 如果当前用户选中的tab，正好是展示气泡的tab，那么就不再展示引导气泡了
            hideTips();
        }
        // Records the selected tab's show time, the same record showBubble checks against each
        // tab's bubble interval.
        TabPrefs.recordShowTime(getContext(), tabType);
        if (bubbleShowing) {
            return;
        }
        // Drops any pending bubble, so repeated selections leave at most one showBubble posted.
        removeCallbacks(showBubbleTask);
        if (TabPrefs.hasEnoughAppStarts(getContext())) {
            // The type 0 tab waits 2000 ms before the bubble; every other type waits 200 ms.
            if (tabType == 0) {
                // 点击的是日历tab
                postDelayed(showBubbleTask, 2000L);
            } else {
                postDelayed(showBubbleTask, 200L);
            }
        }
    }

    private void logTabClick(int specificType) {
        TabEntity entity = findTabEntity(specificType);
        if (entity != null) {
            StatisticHelper.reportEvent(entity.getCode());
        }
    }

    /**
     * Runs only from the posted showBubbleTask.
     */
    private void showBubble() {
        if (tabEntities == null ||
                tabEntities.size() <= 0) {
            return;
        }
        int totalTabCount = tabEntities.size();
        int showBubbleIndex = -1;      //表示气泡要展示在哪个区域
        int showBubbleType = -1;
        String showTips = null;
        TabEntity tabEntity = null;
        // Takes the first tab in order, other than the selected type, whose show time has passed
        // its bubble interval; after the break, tabEntity still holds that entry for
        // reportBubbleShow.
        for (int i = 0; i < tabEntities.size(); i++) {
            tabEntity = tabEntities.get(i);
            if (tabEntity.getSpecificType() == currentIndicator) {
                //当前选中的tab不展示bubble
                continue;
            }
            if (TabPrefs.isShowTimeExpired(getContext(),
                    tabEntity.getSpecificType(),
                    tabEntity.getBubbleInterval())) {
                showBubbleIndex = i;
                showBubbleType = tabEntity.getSpecificType();
                showTips = tabEntity.getBubbleTips();
                break;
            }
        }
        // Nothing is shown when no tab qualifies, its tip text is empty, or another bubble is
        // already up.
        if (showBubbleIndex == -1 ||
                TextUtils.isEmpty(showTips) ||
                tipsView == null ||
                bubbleShowing) {
            return;
        }
        bubbleShowing = true;
        pendingBubbleIndicator = showBubbleType;

        //开始展示气泡
        int avgRegion = DisplayUtils.getScreenWidth() / totalTabCount;  //每个区域的宽度
        int paddingLR = DisplayUtils.dp2px(12.0F);
        // Example at a 1080 px screen width with 4 tabs: each region is 270 px; if 30dp is 90 px,
        // leftMargin is 135 - 90 = 45.
        int leftMargin = avgRegion / 2 - DisplayUtils.dp2px(30.0F);
        int textWidth = DisplayUtils.measureTextWidth(showTips, DisplayUtils.sp2px(12.0F));
        // The width is the text measured at 12sp plus three 12dp paddings.
        int tipsWidth = textWidth + paddingLR * 3;
        tipsView.setText(showTips);
        FrameLayout.LayoutParams oldParams = (FrameLayout.LayoutParams) tipsView.getLayoutParams();
        // Only an odd tab count has a middle tab. With 5 tabs, index 2 is centred, indices 0 and 1
        // go left, and 3 and 4 go right. With 4 tabs, 0 and 1 are left and 2 and 3 are right.
        if (totalTabCount % 2 == 1 && totalTabCount / 2 == showBubbleIndex) {
            //为中间区域
            tipsView.setBackgroundResource(R.drawable.home_tab_middle_tips_bg);
            if (oldParams != null) {
                oldParams.leftMargin = 0;
                oldParams.rightMargin = 0;
                oldParams.gravity = Gravity.CENTER_HORIZONTAL;
                oldParams.width = tipsWidth;
            }
        } else if (showBubbleIndex < (totalTabCount / 2)) {
            //为左边的区域
            tipsView.setBackgroundResource(R.drawable.home_tab_left_tips_bg);
            if (oldParams != null) {
                // Offset from the left edge by the regions before this tab; index 1 of 4 at 270 px
                // regions gives 270 + 45.
                oldParams.leftMargin = showBubbleIndex * avgRegion + leftMargin;
                oldParams.rightMargin = 0;
                oldParams.gravity = Gravity.LEFT;
                oldParams.width = tipsWidth;
            }
        } else {
            //为右边的区域
            tipsView.setBackgroundResource(R.drawable.home_tab_right_tips_bg);
            if (oldParams != null) {
                oldParams.leftMargin = 0;
                // Mirrors the left case from the right edge; index 2 of 4 has one region to its
                // right, giving 270 + 45.
                oldParams.rightMargin = (totalTabCount - showBubbleIndex - 1) * avgRegion + leftMargin;
                oldParams.gravity = Gravity.RIGHT;
                oldParams.width = tipsWidth;
            }
        }
        tipsView.setLayoutParams(oldParams);
        tipsView.animate()
                .alpha(1)
                .setDuration(200L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        tipsView.setVisibility(VISIBLE);
                        // The auto-hide timer starts with the fade-in, so the bubble stays up
                        // about 5 s unless a selection or a detach hides it first.
                        postDelayed(hideTipsTask, 5000L);
                    }
                })
        ;
        reportBubbleShow(tabEntity);
        // Records the bubbled tab's show time, the value later checked by isShowTimeExpired for
        // that type.
        TabPrefs.recordShowTime(getContext(), showBubbleType);
    }

    private void hideTips() {
        // Cancels both pending tasks first, so a bubble that is scheduled but not yet shown is
        // dropped and no second hide runs later.
        removeCallbacks(showBubbleTask);
        removeCallbacks(hideTipsTask);
        // The flag is cleared before the fade-out, so a new bubble can be scheduled while this one
        // is still fading.
        bubbleShowing = false;
        if (tipsView != null) {
            tipsView.animate()
                    .alpha(0)
                    .setDuration(200L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tipsView.setVisibility(GONE);
                        }
                    })
            ;
        }
    }

    private void updateSelectedState(int tabType) {
        for (HomeTabView hv : tabViews) {
            // Matching is by type, so every view whose type equals tabType is selected and all
            // others are cleared.
            hv.setSelected(hv.getTabIndicator() == tabType);
        }
    }

    private void refreshTabs(int currentTabType) {
        List<TabEntity> tabs = MainTabManager.getTabs();
        // An empty or null list keeps the current tabs instead of clearing the row.
        if (tabs == null || tabs.size() <= 0) {
            return;
        }
        if (tabContainer != null) {
            tabContainer.removeAllViews();
            tabViews.clear();
            tabEntities.clear();
            addTabViews(tabs);
            // The previous type is kept if it is still present, otherwise the first tab's type is
            // used; the explicit updateSelectedState covers the case where selectTab sees no
            // change.
            int validType = resolveValidIndicator(currentTabType);
            updateSelectedState(validType);
            selectTab(validType, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending bubble tasks so that neither runs on this view after it is detached.
        hideTips();
    }

    /**
     * On a change, onTabSelected and onTabUnSelect fire together; on a repeat, onTabReSelect fires
     * alone; fromUser is true only for clicks.
     */
    public interface OnTabListener {
        void onTabSelected(int tabType, int oldTabType, boolean fromUser);

        void onTabReSelect(int tabType, boolean fromUser);

        void onTabUnSelect(int tabType, boolean fromUser);
    }

    /**
     * 返回指定 type 在当前可用列表中的位置；列表尚未填充或 type 不存在时返回 -1。
     */
    public int indexOfType(int type) {
        if (tabEntities == null) {
            return -1;
        }
        for (int i = 0; i < tabEntities.size(); i++) {
            TabEntity entity = tabEntities.get(i);
            if (entity != null && entity.getSpecificType() == type) {
                return i;
            }
        }
        return -1;
    }

    public void refresh() {
        // Rebuilds with the currently selected type as the preferred selection.
        refreshTabs(getCurrentIndicator());
    }

    public int getCurrentIndicator() {
        return currentIndicator;
    }

    public View getFirstView() {
        // Child 0 of the container, or null when no tab has been added.
        return tabContainer.getChildAt(0);
    }

    public List<TabEntity> getTabEntities() {
        // Returns the live list, which refreshTabs clears and refills.
        return tabEntities;
    }

    /**
     * 返回当前可用 tab 总数，列表尚未填充时返回 0。
     */
    public int getTotalShowTabCount() {
        return tabEntities != null ? tabEntities.size() : 0;
    }

    public void setCurrentIndication(int type) {
        // 初始 type 可能不在可用列表中；选中状态与回调统一使用同一个解析值
        int validType = resolveValidIndicator(type);
        updateSelectedState(validType);
        selectTab(validType, false);
    }

    public void setTabListener(OnTabListener tabListener) {
        this.tabListener = tabListener;
    }

    public void setPrayStatusText(CharSequence text) {
        for (HomeTabView hv : tabViews) {
            // Forwarded to every tab of type TabType.RESERVED_6; it does nothing when no such tab
            // is shown.
            if (hv.getTabIndicator() == TabType.RESERVED_6) {
                hv.setPrayStatusText(text);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if (v == null || tabListener == null) {
            return;
        }
        if (v instanceof HomeTabView) {
            HomeTabView hv = (HomeTabView) v;
            // Selection runs before the click event is reported, and both are keyed by the view's
            // type.
            selectTab(hv.getTabIndicator(), true);
            logTabClick(hv.getTabIndicator());
        }
    }
}
