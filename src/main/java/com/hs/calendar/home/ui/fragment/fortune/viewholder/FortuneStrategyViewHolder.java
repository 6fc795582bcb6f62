/*
 * Binds one lucky-tip row when the item is a FortuneTipsItem. Shadow type 1 gives the bottom
 * shadow and any other value the middle one; the icon, title and advice text come from the item.
 */
package com.hs.calendar.home.ui.fragment.fortune.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.http.entity.tab.fortune.FortuneTips;

/**
 * 运势幸运提示样式
 */
public class FortuneStrategyViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout strategyLayout;

    private ImageView iconView;
    private TextView titleView;
    private TextView suggestView;


    public FortuneStrategyViewHolder(@NonNull View itemView) {
        super(itemView);

        strategyLayout = itemView.findViewById(R.id.strategyLayout);
        iconView = itemView.findViewById(R.id.luckyIconIv);
        titleView = itemView.findViewById(R.id.luckyTv);
        suggestView = itemView.findViewById(R.id.luckySuggestTv);
    }

    public void bindData(Object obj) {
        try {
            if (obj instanceof FortuneTips.FortuneTipsItem) {
                final FortuneTips.FortuneTipsItem item = (FortuneTips.FortuneTipsItem) obj;
                if (item.getShadowType() == 1) {
                    strategyLayout.setBackgroundResource(R.drawable.calendar_shadow_bottom);
                } else {
                    strategyLayout.setBackgroundResource(R.drawable.calendar_shadow_middle);
                }

                // getIconResId is used as a drawable resource id, so it must name a resource in
                // the app.
                iconView.setImageResource(item.getIconResId());
                // Title and value are joined with no separator between them.
                titleView.setText(item.getTitle() + item.getValue());
                suggestView.setText(item.getDesc());
            }
        } catch (Exception e) {

        }
    }

}
