/*
 * Builds a horizontal row of up to four equally weighted fortune category tabs from a FortuneIndex
 * or FortuneWeekIndex and tracks which tab is selected. Each setter clears the row, adds one tab
 * per non-null sub index in a fixed order through addTab, then calls resetSelection to restore or
 * reset the selection. Clicks reach onClick through a DebouncedClickListener, which reads the
 * tab's tag as a position and passes it to selectTab. selectTab raises the chosen tab, sets
 * selected states and reports changes to the OnTabListener.
 */
package com.bellerio.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.bellerio.R;
import com.bellerio.http.entity.tab.fortune.FortuneIndex;
import com.bellerio.http.entity.tab.fortune.FortuneWeekIndex;
import com.bellerio.http.entity.tab.fortune.SubIndex;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.utils.SafeParser;
import com.bellerio.utils.DensityUtils;
import com.rj.base.BaseApplication;

public class FortuneTabView extends LinearLayout implements OnLimitClickListener {
    /**
     * Index of the selected child; starts at 0 and is compared with child positions in
     * updateTabStates.
     */
    private int selectedPosition;
    private LayoutInflater inflater;
    private OnTabListener tabListener;
    private LayoutParams tabParams;

    public FortuneTabView(Context context) {
        super(context);
        init(context);
    }

    public FortuneTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FortuneTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        inflater = LayoutInflater.from(context);
        tabParams = new LayoutParams(0, DensityUtils.dpToPx(50f));
        tabParams.weight = 1f;
    }

    /**
     * The selected child gets a 50 dp height and the others 46 dp; setSelected lets the tab's
     * state-dependent background and text colours follow. Margins set by addTab are left
     * unchanged.
     */
    private void updateTabStates(int selectIndex) {
        int tabCount = getChildCount();
        if (tabCount <= 0) {
            return;
        }

        for (int i = 0; i < tabCount; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            if (i == selectIndex) {
                layoutParams.height = DensityUtils.dpToPx(50f);
            } else {
                layoutParams.height = DensityUtils.dpToPx(46f);
            }
            child.setLayoutParams(layoutParams);
            child.setSelected(i == selectIndex);
        }
    }


    /**
     * Updates the visuals first, then reports. The same position gives onTabReSelect; a new one
     * gives onTabSelected(new, old) and then onTabUnSelect(old). selectedPosition changes only
     * after these callbacks, so a listener calling getSelectedPosition still sees the old index.
     */
    private void selectTab(int tabPosition) {
        updateTabStates(tabPosition);
        if (tabPosition == selectedPosition) {
            if (tabListener != null) {
                tabListener.onTabReSelect(tabPosition);
            }
        } else {
            if (tabListener != null) {
                tabListener.onTabSelected(tabPosition, selectedPosition);
                tabListener.onTabUnSelect(selectedPosition);
            }
            this.selectedPosition = tabPosition;
        }
    }

    /**
     * index is the tab's position in the row: position 0 starts raised at 50 dp with no margin,
     * and later tabs start at 46 dp with a 4 dp left gap. onClick later parses the tag and passes
     * it to selectTab as a child position, so the tag must match the tab's index for the right
     * child to be highlighted.
     */
    public void addTab(String title, int tag, String evaluation, @DrawableRes Integer bgDrawable, int index,
            ColorStateList textColor) {
        View child = inflater.inflate(R.layout.fortune_tab_item_layout, null);
        TextView tvTabTitle = child.findViewById(R.id.tv_tab_title);
        TextView tvTabLabel = child.findViewById(R.id.tv_tab_label);
        tvTabTitle.setText(title);
        tvTabLabel.setText(evaluation);
        tvTabTitle.setTextColor(textColor);
        tvTabLabel.setTextColor(textColor);
        child.setBackgroundResource(bgDrawable);
        child.setTag(tag);
        child.setOnClickListener(new DebouncedClickListener(this));
        LayoutParams layoutParams = new LayoutParams(0, DensityUtils.dpToPx(50f));
        if (index != 0) {
            layoutParams.height = DensityUtils.dpToPx(46f);
            layoutParams.leftMargin = DensityUtils.dpToPx(4f);
        }
        layoutParams.weight = 1f;
        addView(child, layoutParams);
    }


    /**
     * A null index leaves the current tabs untouched. Tabs are added as money, health, work, love,
     * skipping null sub indexes, so later tabs move to lower positions when one is missing; tabs
     * ends as the number added.
     */
    public void setFortuneIndex(FortuneIndex index) {
        if (index == null) {
            return;
        }
        removeAllViews();
        int tabs = 0;
        SubIndex money = index.getMoney();
        if (money != null) {
            addTab(BaseApplication.OooO0O0().getString(R.string.fortune_category_money), money.getTag(),
                    money.getEvaluation(), R.drawable.fortune_sub_index_tab_bg_money, tabs++,
                    AppCompatResources.getColorStateList(getContext(), R.color.fortune_tab_text_color_money));
        }
        SubIndex health = index.getHealth();
        if (health != null) {
            addTab(BaseApplication.OooO0O0().getString(R.string.fortune_category_health), health.getTag(),
                    health.getEvaluation(), R.drawable.fortune_sub_index_tab_bg_health, tabs++,
                    AppCompatResources.getColorStateList(getContext(), R.color.fortune_tab_text_color_health));
        }
        SubIndex work = index.getWork();
        if (work != null) {
            addTab(BaseApplication.OooO0O0().getString(R.string.fortune_category_work), work.getTag(),
                    work.getEvaluation(), R.drawable.fortune_sub_index_tab_bg_work, tabs++,
                    AppCompatResources.getColorStateList(getContext(), R.color.fortune_tab_text_color_work));
        }
        SubIndex love = index.getLove();
        if (love != null) {
            addTab(BaseApplication.OooO0O0().getString(R.string.fortune_category_love), love.getTag(),
                    love.getEvaluation(), R.drawable.fortune_sub_index_tab_bg_love, tabs++,
                    AppCompatResources.getColorStateList(getContext(), R.color.fortune_tab_text_color_love));
        }
        resetSelection(tabs);
    }


    /**
     * Same steps as setFortuneIndex, applied to the weekly index.
     */
    public void setFortuneWeekIndex(FortuneWeekIndex index) {
        if (index == null) {
            return;
        }
        removeAllViews();
        int tabs = 0;
        SubIndex money = index.getMoney();
        if (money != null) {
            addTab(BaseApplication.OooO0O0().getString(R.string.fortune_category_money), money.getTag(),
                    money.getEvaluation(), R.drawable.fortune_sub_index_tab_bg_money, tabs++,
                    AppCompatResources.getColorStateList(getContext(), R.color.fortune_tab_text_color_money));
        }
        SubIndex health = index.getHealth();
        if (health != null) {
            addTab(BaseApplication.OooO0O0().getString(R.string.fortune_category_health), health.getTag(),
                    health.getEvaluation(), R.drawable.fortune_sub_index_tab_bg_health, tabs++,
                    AppCompatResources.getColorStateList(getContext(), R.color.fortune_tab_text_color_health));
        }
        SubIndex work = index.getWork();
        if (work != null) {
            addTab(BaseApplication.OooO0O0().getString(R.string.fortune_category_work), work.getTag(),
                    work.getEvaluation(), R.drawable.fortune_sub_index_tab_bg_work, tabs++,
                    AppCompatResources.getColorStateList(getContext(), R.color.fortune_tab_text_color_work));
        }
        SubIndex love = index.getLove();
        if (love != null) {
            addTab(BaseApplication.OooO0O0().getString(R.string.fortune_category_love), love.getTag(),
                    love.getEvaluation(), R.drawable.fortune_sub_index_tab_bg_love, tabs++,
                    AppCompatResources.getColorStateList(getContext(), R.color.fortune_tab_text_color_love));
        }
        resetSelection(tabs);
    }

    /**
     * Keeps the previous selection when it lies from 1 to tabCount - 1, otherwise picks 0.
     * selectedPosition is zeroed before selectTab, so index 0 reports onTabReSelect(0) and any
     * other index reports onTabSelected(index, 0) then onTabUnSelect(0). Example: previous 2 with
     * 3 tabs keeps 2, and previous 3 with 2 tabs falls back to 0. With zero tabs no child changes,
     * but onTabReSelect(0) still reaches a set listener.
     */
    public void resetSelection(int tabCount) {
        if (tabCount < 0) {
            return;
        }

        int index = 0;
        if (selectedPosition > 0 && selectedPosition < tabCount) {
            index = selectedPosition;
        }
        selectedPosition = 0;
        selectTab(index);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onClick(View v) {
        // Tabs without a tag are ignored; the tag's string form is parsed with SafeParser to get
        // the position.
        if (v.getTag() != null) {
            selectTab(SafeParser.parseInt(v.getTag().toString()));
        }
    }

    public void setTabListener(OnTabListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Fired by selectTab in the order described there, including during resetSelection after each
     * rebuild.
     */
    public interface OnTabListener {
        void onTabSelected(int tabIndex, int lastIndex);

        void onTabReSelect(int tabIndex);

        void onTabUnSelect(int tabIndex);
    }
}
