/*
 * Binds a section title row when the item is a String. It sets the text and gives the first row of
 * the list a 6dp top gap on its background view.
 */
package com.hs.calendar.home.ui.fragment.fortune.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.utils.DisplayUtils;

/**
 * 运势 - 标题
 */
public class FortuneTitleViewHolder extends RecyclerView.ViewHolder {

    private View bgView;
    private TextView titleView;

    public FortuneTitleViewHolder(@NonNull View itemView) {
        super(itemView);

        bgView = itemView.findViewById(R.id.titleBgView);
        titleView = itemView.findViewById(R.id.titleTv);
    }

    public void bindData(Object obj, int position) {
        try {
            if (obj instanceof String) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bgView.getLayoutParams();
                if (layoutParams != null) {
                    // Only position 0 gets the gap. Every other position resets it to 0 because
                    // holders are reused across positions.
                    if (position == 0) {
                        layoutParams.topMargin = DisplayUtils.dpToPx(6);
                    } else {
                        layoutParams.topMargin = 0;
                    }

                    bgView.setLayoutParams(layoutParams);
                }

                titleView.setText((String) obj);
            }
        } catch (Exception e) {
        }
    }
}
