/*
 * Binds one news-feed row of the fortune list when the item is a FortuneInfoFlow. Whether the row
 * is last decides its shadow background and footer, and the item's top padding decides its height.
 * The image, the title and a click listener that forwards to the item and reports an event are
 * then set.
 */
package com.hs.calendar.home.ui.fragment.fortune.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.http.entity.tab.fortune.FortuneInfoFlow;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.ImageLoadUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.rj.util.EventTracker;

/**
 * 运势资讯流类型
 */
public class FortuneInfoViewHolder extends RecyclerView.ViewHolder {

    private View infoRootLayout;
    private ImageView infoImageView;
    private TextView infoTitleView;

    private View footerLayout;
    
    public FortuneInfoViewHolder(@NonNull View itemView) {
        super(itemView);

        infoRootLayout = itemView.findViewById(R.id.infoAdRootLayout);
        infoImageView = itemView.findViewById(R.id.infoAdIv);
        infoTitleView = itemView.findViewById(R.id.infoAdTv);

        footerLayout = itemView.findViewById(R.id.footerLayout);
    }

    public void bindData(Object data, boolean isLast, String clickUrl) {
        try {
            if (data instanceof FortuneInfoFlow) {
                final FortuneInfoFlow flow = (FortuneInfoFlow) data;
                // Extra space is added under the last row only. It goes into both the row height
                // and its bottom padding, so the content area keeps its size.
                int bottomPadding = 0;
                if (isLast) {
                    bottomPadding = DisplayUtils.dpToPx(10);//最后一项底部留10dp间距并显示底部布局
                    footerLayout.setVisibility(View.VISIBLE);
                    infoRootLayout.setBackgroundResource(R.drawable.calendar_shadow_bottom);
                } else {
                    footerLayout.setVisibility(View.GONE);
                    infoRootLayout.setBackgroundResource(R.drawable.calendar_shadow_middle);
                }

                ViewGroup.LayoutParams layoutParams = infoRootLayout.getLayoutParams();
                if (layoutParams != null) {
                    // A top padding of 0 gives a 90dp row; any other value gives a 100dp row with
                    // that value applied as raw pixels. Example: the last row with top padding 0
                    // gets a height of 90dp plus 10dp and padding (0, 0, 0, 10dp), while a middle
                    // row with non-zero padding gets 100dp.
                    if (flow.getTopPadding() == 0) {
                        layoutParams.height = DisplayUtils.dpToPx(90) + bottomPadding;
                        infoRootLayout.setPadding(0,0,0,bottomPadding);
                    } else {
                        layoutParams.height = DisplayUtils.dpToPx(100) + bottomPadding;
                        infoRootLayout.setPadding(0,flow.getTopPadding(),0,bottomPadding);
                    }

                    infoRootLayout.setLayoutParams(layoutParams);
                }

                ImageLoadUtils.loadImageWithDefaults(infoImageView.getContext(), flow.getImgUrl(), infoImageView);
                infoTitleView.setText(flow.getTitle());
                // Rebuilt on each bind so the captured item and click parameter match the current
                // row.
                infoRootLayout.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                    @Override
                    public void onClick(View v) {
                        flow.onClick(infoRootLayout.getContext(), clickUrl);

                        EventTracker.StatisticReporter.reportEvent("");
                    }
                }));
            }
        } catch (Exception e) {

        }
    }
}
