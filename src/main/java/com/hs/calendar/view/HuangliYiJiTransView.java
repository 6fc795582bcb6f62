/*
 * Vertical list that rebuilds its children from a list of YiJiItem entries, adding a bold title
 * line and then its description for each.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.calendar.bean.YiJiItem;

import java.util.List;

/**
 * Lists the day's yi and ji terms, each with its explanation.
 */
public class HuangliYiJiTransView extends LinearLayout {

    public HuangliYiJiTransView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 15 dp on the sides and half that top and bottom; e.g. density 2 gives 30 px and 15 px.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public void setData(List<?> items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        for (Object item : items) {
            // Entries of other types are skipped rather than failing, and a null list only clears
            // the view.
            if (!(item instanceof YiJiItem)) {
                continue;
            }
            YiJiItem yiJi = (YiJiItem) item;
            TextView title = new TextView(getContext());
            title.setTypeface(null, Typeface.BOLD);
            title.setText(yiJi.getTitle());
            addView(title);
            TextView desc = new TextView(getContext());
            desc.setText(yiJi.getDesc());
            addView(desc);
        }
    }
}
