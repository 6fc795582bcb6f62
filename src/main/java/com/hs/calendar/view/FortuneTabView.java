/*
 * Builds a row of equally wide tabs from a list of labels and tracks which tab is selected. Each
 * tab's inner TextView is tagged with its index. A click parses that tag back into an index and
 * calls selectTab. selectTab updates the selected flag on every child, then calls the listener:
 * onTabReSelect when the index is unchanged; otherwise onTabSelected with the new and old indexes,
 * then onTabUnSelect with the old index. Only after those calls is the stored index updated.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.NumberParser;
import com.hs.calendar.utils.OnLimitClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 运势模块顶部tab
 */
public class FortuneTabView extends LinearLayout implements OnLimitClickListener {

    /**
     * Starts at 0, so the first tab is built as selected. It is kept across calls that rebuild the
     * tabs.
     */
    private int selectedIndex = 0;
    private LayoutInflater inflater;
    /**
     * Cleared and refilled only by setTabs.
     */
    public List<View> tabViews = new ArrayList<>();

    private LinearLayout.LayoutParams tabLayoutParams;
    private OnTabListener tabListener;

    public FortuneTabView(Context context) {
        super(context);
        initView(context);
    }

    public FortuneTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FortuneTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setOrientation(HORIZONTAL);
        inflater = LayoutInflater.from(context);
        // Width 0 with weight 1 gives every tab an equal share of the row's width. One params
        // object is shared by all tabs.
        tabLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayoutParams.weight = 1;
    }


    /**
     * Example: with selectedIndex 0, selectTab(2) marks child 2, then calls onTabSelected(2, 0)
     * and onTabUnSelect(0), then stores 2. Selecting 2 again only refreshes the marks and calls
     * onTabReSelect(2).
     */
    private void selectTab(int index) {
        updateSelectedState(index);
        if (index == selectedIndex) {
            if (tabListener != null) {
                tabListener.onTabReSelect(index);
            }
            return;
        }
        if (tabListener != null) {
            tabListener.onTabSelected(index, selectedIndex);
            tabListener.onTabUnSelect(selectedIndex);
        }
        selectedIndex = index;
    }

    /**
     * If the index is outside 0..count-1, every child is deselected.
     */
    private void updateSelectedState(int index) {
        int count = getChildCount();
        if (count > 0) {
            View view;
            for (int i = 0; i <= count - 1; i++) {
                view = getChildAt(i);
                if (i == index) {
                    view.setSelected(true);

                } else {
                    view.setSelected(false);

                }
            }
        }
    }

    public void setTabs(List<String> tabList) {
        if (tabList == null) {
            return;
        }
        removeAllViews();
        tabViews.clear();
        for (int i = 0; i < tabList.size(); i++) {
            String tab = tabList.get(i);
            // Inflated with no parent; addView then applies the shared weighted params.
            View itemRoot = inflater.inflate(R.layout.fortune_tab_item_layout, null);
            TextView textView = itemRoot.findViewById(R.id.tv_tab);
            textView.setText(tab);
            if (selectedIndex == i) {
                itemRoot.setSelected(true);
            }
            // The index is stored on the TextView, not on the item root, because the click
            // listener is set on the TextView.
            textView.setTag(i);
            textView.setOnClickListener(new LimitClickWrapper(this));
            addView(itemRoot, tabLayoutParams);
            tabViews.add(itemRoot);
        }
    }

    public void setTabsWithBackgrounds(List<String> tabList, List<Integer> drawableRes) {
        // A null list, or lists of different sizes, hides the whole row and keeps the existing
        // tabs.
        if (tabList == null || drawableRes == null || tabList.size() != drawableRes.size()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        removeAllViews();
        for (int i = 0; i < tabList.size(); i++) {
            String tab = tabList.get(i);
            View itemRoot = inflater.inflate(R.layout.fortune_tab_item_layout, null);
            TextView textView = itemRoot.findViewById(R.id.tv_tab);
            textView.setText(tab);
            textView.setBackgroundResource(drawableRes.get(i));
            if (selectedIndex == i) {
                itemRoot.setSelected(true);
            }
            textView.setTag(i);
            textView.setOnClickListener(new LimitClickWrapper(this));
            addView(itemRoot, tabLayoutParams);

        }
    }

    public void setSelectedTab(int index) {
        selectTab(index);
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    @Override
    public void onClick(View view) {
        // The tag is turned into a string and parsed, so an Integer tag 2 becomes "2" and then 2.
        if (view.getTag() != null) {
            int selected = NumberParser.parseInt(view.getTag().toString());
            setSelectedTab(selected);
        }
    }

    public void setTabListener(OnTabListener tabListener) {
        this.tabListener = tabListener;
    }

    public interface OnTabListener {
        void onTabSelected(int newSelected, int prevSelected);

        void onTabReSelect(int position);

        void onTabUnSelect(int prevSelected);
    }
}
