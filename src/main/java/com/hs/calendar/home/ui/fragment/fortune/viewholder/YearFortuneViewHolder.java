/*
 * Binds one item of the yearly fortune section into a list row. The constructor caches the
 * container and two text views. bind fills in the title and content and picks the shadow
 * background from the item's position.
 */
package com.hs.calendar.home.ui.fragment.fortune.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.http.entity.tab.fortune.YearFortuneContent;

/**
 * 运势 - 年度运势的一项
 */
public class YearFortuneViewHolder extends RecyclerView.ViewHolder {

    private View yearLayout;
    private TextView titleView;
    private TextView contentView;

    public YearFortuneViewHolder(@NonNull View itemView) {
        super(itemView);

        yearLayout = itemView.findViewById(R.id.yearLayout);
        titleView = itemView.findViewById(R.id.yearTitleTv);
        contentView = itemView.findViewById(R.id.yearContentTv);
    }

    /**
     * isLast should be true only for the section's final item, so that this item alone gets the
     * bottom shadow. Objects that are not YearFortuneItem leave the row untouched.
     */
    public void bind(Object obj, boolean isLast, String key) {
        if (obj instanceof YearFortuneContent.YearFortuneItem) {
            YearFortuneContent.YearFortuneItem item = (YearFortuneContent.YearFortuneItem) obj;
            yearLayout.setBackgroundResource(isLast ? R.drawable.calendar_shadow_bottom : R.drawable.calendar_shadow_middle);
            titleView.setText(item.getTitle());
            contentView.setText(item.getContent());
        }
    }
}
