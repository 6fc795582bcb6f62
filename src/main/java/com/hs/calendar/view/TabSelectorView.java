/*
 * Builds a horizontal row of equal-width text tabs from a list of strings. The first tab uses the
 * left background, the last tab the right one, and every other tab the middle one. The selected
 * tab gets the selected drawable and white text, and the others get `button_press_color`. A tap
 * selects the tab and calls the listener, while `setCurrentPosition` changes the highlight without
 * calling it. `selectedPosition` survives a rebuild, so the tab at that index, if one exists,
 * starts highlighted.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义Tab选择器
 * Tab布局 |        |       |         |
 * Tab数据 |   Left |Middle | MiddleN |Right
 */
public class TabSelectorView extends LinearLayout {

    /**
     * Tab高度
     */
    private int tabHeight = 30;
    /**
     * Tab数据
     */
    private List<String> tabs;
    /**
     * Tab View引用
     */
    private List<TextView> tabViews;
    /**
     * 当前Tab选择索引
     */
    private int selectedPosition = 0;
    /**
     * Tab选择监听器
     */
    private OnTabSelectedListener listener;

    /**
     * These are style slots for `applyTabStyle`, chosen by a tab's place in the row rather than
     * equal to its index.
     */
    private static final int POSITION_LEFT = 0;
    private static final int POSITION_MIDDLE = 1;
    private static final int POSITION_RIGHT = 2;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public TabSelectorView(Context context) {
        this(context, null);
    }

    public TabSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * 更新当前选择的Tab位置
     *
     * @param position 对应Tab选择索引
     */
    public void setCurrentPosition(int position) {
        // Until `setTabArray` is called the list is empty, so every position is ignored.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        selectedPosition = position;
        refreshTabStyles();
    }

    /**
     * 更新Tab内容数据
     *
     * @param content Tab显示的文本内容
     */
    public void setDefaultHeight(int height) {
        // Converts dp to px and affects only tabs built by a later `setTabArray`; tabs already
        // shown keep their old height.
        tabHeight = DisplayUtils.dp2px(height);
    }

    public void setTabArray(List<String> content) {
        // A null or empty list is ignored and the current tabs stay. The list is kept by
        // reference.
        if (content != null && content.size() > 0) {
            tabs = content;
            rebuildTabs();
        }
    }

    /**
     * 初始化数据与View
     *
     * @param context 上下文
     */
    private void init(Context context) {
        tabs = new ArrayList<>();
        tabViews = new ArrayList<>();
        // The default of 30 is converted here, so `tabHeight` always holds pixels.
        tabHeight = DisplayUtils.dp2px(tabHeight);
        setBackgroundResource(R.drawable.tabselector_bg);
        setOrientation(HORIZONTAL);
    }


    /**
     * 添加Tab项到父类容器中
     *
     * @param content  Tab内容
     * @param position Tab选择索引
     */
    private void addTab(String content, int position) {
        TextView tab = new TextView(getContext());
        // Width 0 with weight 1 gives every tab an equal share of the row width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, tabHeight, 1f);

        tab.setGravity(Gravity.CENTER);// 文字居中

        // With one tab, index 0 matches the first branch and gets the left style. With two tabs
        // the row is left then right, with no middle.
        int tabIndex = POSITION_MIDDLE;
        int total = tabs.size();

        if (position == 0) {
            tabIndex = POSITION_LEFT;
        } else if (position == total - 1) {
            tabIndex = POSITION_RIGHT;
        }

        // 设置Item背景
        applyTabStyle(tab, tabIndex, selectedPosition == position);

        tab.setText(TextUtils.isEmpty(content) ? "" : content);//设置Tab内容

        // 点击事件
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab's own index is captured here, so later taps select the tab by its place
                // in the row.
                selectTab(position);
            }
        });

        // 保存TextView视图
        addView(tab, params);
        tabViews.add(tab);
    }

    /**
     * 选择特定Tab
     */
    private void selectTab(int position) {
        // The listener is called even when the already-selected tab is tapped again.
        selectedPosition = position;

        int total = tabViews.size();
        // 更新Item样式
        for (int i = 0; i < total; i++) {
            TextView view = tabViews.get(i);
            int tabIndex = POSITION_MIDDLE;
            if (i == 0) {
                tabIndex = POSITION_LEFT;
            } else if (i == total - 1) {
                tabIndex = POSITION_RIGHT;
            }

            // 设置Item样式
            applyTabStyle(view, tabIndex, i == position);
        }

        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    /**
     * 刷新Tab Item样式
     */
    private void refreshTabStyles() {
        // Uses the same left, middle and right rule as `selectTab`, but does not call the
        // listener.
        TextView view;
        int total = tabViews.size();
        // 更新Item样式
        for (int i = 0; i < total; i++) {
            view = tabViews.get(i);
            int tabIndex = POSITION_MIDDLE;
            if (i == 0) {
                tabIndex = POSITION_LEFT;
            } else if (i == total - 1) {
                tabIndex = POSITION_RIGHT;
            }

            // 设置Item样式
            applyTabStyle(view, tabIndex, i == selectedPosition);
        }
    }

    private void rebuildTabs() {
        if (tabs == null || tabs.size() <= 0) {
            return;
        }
        // `removeAllViews` drops every child of this layout, and clearing `tabViews` keeps its
        // indexes matched to the new tabs.
        removeAllViews();
        tabViews.clear();
        for (int i = 0, total = tabs.size(); i < total; i++) {
            addTab(tabs.get(i), i);
        }
        invalidate();
    }

    private void applyTabStyle(TextView tab, int tabStyleIndex, boolean selected) {
        if (tab == null) {
            return;
        }
        switch (tabStyleIndex) {
            case POSITION_LEFT:
                tab.setBackgroundResource(selected ? R.drawable.tabselector_bg_item_left_selected : R.drawable.tabselector_bg_item_left_normal);
                break;

            case POSITION_RIGHT:
                tab.setBackgroundResource(selected ? R.drawable.tabselector_bg_item_right_selected : R.drawable.tabselector_bg_item_right_normal);
                break;

            default: // middle
                tab.setBackgroundResource(selected ? R.drawable.tabselector_bg_item_middle_selected : R.drawable.tabselector_bg_item_middle_normal);
                break;
        }
        // Selected text is opaque white (0xffffffff); unselected text takes `button_press_color`
        // from resources.
        tab.setTextColor(selected ? 0xffffffff : getResources().getColor(R.color.button_press_color));
    }
}
