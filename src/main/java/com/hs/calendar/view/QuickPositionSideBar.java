/*
 * Builds a vertical column of tabs, one per string passed to setSections, each inflated from a
 * layout and labeled with its section. populateTabs clears the column and calls addTab for each
 * index, then updateTabBackgrounds marks the tab at currentPosition with the selected background.
 * A tap compares its index with currentPosition to report either a selection or a reselection,
 * then stores that index and refreshes the backgrounds. Because currentPosition is shared by
 * clicks, setCurrentPosition and populateTabs, child index, section index and position must stay
 * aligned.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;

public class QuickPositionSideBar extends LinearLayout {

    private OnTabActionListener                              listener;
    /**
     * Index of the highlighted tab. It is not reset when tabs are rebuilt.
     */
    private int                                              currentPosition = 0;
    private String[]                                         sections        = new String[0];
    private int                                              tabTextSize;
    private int                                              tabBgRes;
    private int                                              tabSelectedBgRes;
    private LinearLayout.LayoutParams                        itemLayoutParams;

    public QuickPositionSideBar(Context context) {
        this(context, null);
    }

    public QuickPositionSideBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickPositionSideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuickPositionSideBar);

        // Defaults are set first and then replaced by any styled attribute values. The text size
        // is kept in pixels.
        tabTextSize = DisplayUtils.sp2px(14);
        tabBgRes = R.drawable.festival_bg_tab;
        tabSelectedBgRes = R.drawable.festival_bg_tab_selected;
        tabTextSize = typedArray.getDimensionPixelSize(2, tabTextSize);
        tabBgRes = typedArray.getResourceId(0, tabBgRes);
        tabSelectedBgRes = typedArray.getResourceId(1, tabSelectedBgRes);

        typedArray.recycle();
        initLayout();
    }

    private void initLayout() {
        this.setOrientation(VERTICAL);
        // One params object is shared by every tab, giving each a 5dp top and bottom margin.
        itemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        itemLayoutParams.topMargin = DisplayUtils.dp2px(getContext(), 5);
        itemLayoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), 5);
    }

    private void addTab(final int position, CharSequence text, View view) {
        if (view == null) {
            return;
        }

        TextView titleView = view.findViewById(R.id.common_tab_title_view);
        // A tab layout without the title view is still added; it just gets no text.
        if (titleView != null && text != null) {
            titleView.setText(text);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        }

        view.setFocusable(true);
        view.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {

            @Override
            public void onClick(View v) {
                // The comparison runs before currentPosition is updated. Tapping the already
                // highlighted tab therefore reports a reselection, and the listener always runs
                // before the backgrounds change.
                if (currentPosition != position) {
                    if (listener != null) {
                        listener.onTabSelected(position);
                    }

                } else {
                    if (listener != null) {
                        listener.onTabReselected(position);
                    }
                }

                currentPosition = position;
                updateTabBackgrounds();
            }
        }));

        // Inserting at the given index keeps child index equal to section index, which
        // updateTabBackgrounds and the click handler rely on.
        addView(view, position, itemLayoutParams);
    }

    private void updateTabBackgrounds() {
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            // Every child is reset to the normal background first, so only the current tab ends up
            // with the selected one.
            itemView.setBackgroundResource(tabBgRes);
            if (i == currentPosition) {
                itemView.setBackgroundResource(tabSelectedBgRes);
            }
        }
    }

    public void populateTabs() {
        // Clearing first lets repeated calls replace the tabs instead of appending. If the new
        // list is shorter than currentPosition, no tab is highlighted.
        removeAllViews();
        for (int i = 0; i < sections.length; i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.view_quick_pos_side_tab, this,
                false);
            addTab(i, sections[i], tabView);
        }
        updateTabBackgrounds();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        // Out-of-range positions are ignored. This only changes the highlight and does not call
        // the listener.
        if (position >= 0 && position < sections.length) {
            currentPosition = position;
            updateTabBackgrounds();
        }
    }

    public void setListener(OnTabActionListener listener) {
        this.listener = listener;
    }

    public interface OnTabActionListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }

    public void setSections(String[] sections) {
        // A null or empty array is ignored, leaving the existing tabs in place.
        if (sections == null || sections.length <= 0) {
            return;
        }

        this.sections = sections;
        populateTabs();
    }
}
