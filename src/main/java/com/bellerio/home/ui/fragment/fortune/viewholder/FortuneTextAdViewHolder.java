/*
 * Lays out and fills one text advertisement row. bind uses the scene's shadow type to set the
 * margins and shadow background of the outer layout and the text for a left or right column. It
 * then shows the scene's title with a debounced click that opens the scene and reports an event,
 * or hides the text when there is no title.
 */
package com.bellerio.home.ui.fragment.fortune.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.R;
import com.bellerio.http.entity.ad.AdScene;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.OnLimitClickListener;
import com.rj.util.statistic.StatisticHelper;

public class FortuneTextAdViewHolder extends RecyclerView.ViewHolder {
    private View textAdLayout;
    private TextView adTextView;

    public FortuneTextAdViewHolder(View itemView) {
        super(itemView);
        textAdLayout = itemView.findViewById(R.id.textAdLayout);
        adTextView = itemView.findViewById(R.id.textAdTv);
    }

    /**
     * Objects that are not AdScene are ignored and exceptions during binding are swallowed; source
     * is forwarded to the scene's click handling.
     */
    public void bind(Object object, final String source) {
        try {
            if (object instanceof AdScene) {
                final AdScene scene = (AdScene) object;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textAdLayout.getLayoutParams();
                ViewGroup.MarginLayoutParams tvLayoutParams = (ViewGroup.MarginLayoutParams) adTextView.getLayoutParams();

                if (layoutParams != null && tvLayoutParams != null) {
                    //左侧运势广告边距处理
                    if (scene.getShadowType() == 2 || scene.getShadowType() == 5) {
                        layoutParams.leftMargin = DensityUtils.dp2px(4);
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;

                        tvLayoutParams.leftMargin = DensityUtils.dp2px(10);
                        tvLayoutParams.rightMargin = DensityUtils.dp2px(6);
                        tvLayoutParams.bottomMargin = 0;

                        //左侧单个广告分割线处理
                        if (scene.getShadowType() == 2) {
                            textAdLayout.setBackgroundResource(R.drawable.calendar_shadow_left);
                        } else {
                            tvLayoutParams.bottomMargin = DensityUtils.dp2px(15);
                            textAdLayout.setBackgroundResource(R.drawable.calendar_shadow_left_bottom_round);
                        }
                    }
                    //右侧运势广告边距处理
                    else if (scene.getShadowType() == 3 || scene.getShadowType() == 6) {
                        layoutParams.leftMargin = 0;
                        layoutParams.bottomMargin = 0;
                        layoutParams.rightMargin = DensityUtils.dp2px(4);

                        tvLayoutParams.leftMargin = DensityUtils.dp2px(6);
                        tvLayoutParams.rightMargin = DensityUtils.dp2px(10);
                        tvLayoutParams.bottomMargin = 0;

                        //右侧单个广告分割线处理
                        if (scene.getShadowType() == 3) {
                            textAdLayout.setBackgroundResource(R.drawable.calendar_shadow_right);
                        } else {
                            tvLayoutParams.bottomMargin = DensityUtils.dp2px(15);
                            textAdLayout.setBackgroundResource(R.drawable.calendar_shadow_right_bottom_round);
                        }
                    }
                    // Setting the params back on the views makes the changed margins take effect.
                    textAdLayout.setLayoutParams(layoutParams);
                    adTextView.setLayoutParams(tvLayoutParams);
                }

                // An empty title hides the text but keeps its space. The click listener is removed
                // so a recycled row cannot open the previous scene.
                if (TextUtils.isEmpty(scene.getTitle())) {
                    adTextView.setVisibility(View.INVISIBLE);
                    adTextView.setOnClickListener(null);
                } else {
                    adTextView.setVisibility(View.VISIBLE);
                    adTextView.setText(scene.getTitle());
                    // The scene first handles the click with the source, and then the event is
                    // reported.
                    adTextView.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
                        @Override
                        public void onClick(View v) {
                            scene.onClick(adTextView.getContext(), source);
                            StatisticHelper.reportEvent("运势tab页-文字广告-点击");
                        }
                    }));
                }
            }
        } catch (Exception e) {
        }
    }
}
