/*
 * Binds one text-only ad row when the item is an AdScene. The shadow type sets the margins of the
 * container and the text, and the shadow background, for the left-side types 2 and 5 and the
 * right-side types 3 and 6. The title then either fills the text view and gets a click listener
 * that forwards to the ad and reports an event, or the text is hidden and the listener removed.
 */
package com.hs.calendar.home.ui.fragment.fortune.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.http.entity.ad.AdScene;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.rj.util.EventTracker;

/**
 * 运势 - 纯文字广告
 */
public class FortuneTextAdViewHolder extends RecyclerView.ViewHolder {

    private View textLayout;
    private TextView textView;

    public FortuneTextAdViewHolder(@NonNull View itemView) {
        super(itemView);

        textLayout = itemView.findViewById(R.id.textAdLayout);
        textView = itemView.findViewById(R.id.textAdTv);
    }

    public void bindData(Object data, String clickUrl) {
        try {
            if (data instanceof AdScene) {
                final AdScene adScene = (AdScene) data;
                // Both views are assumed to sit in parents with margin layout params. If either is
                // null, the margin step is skipped and only the text and click are bound.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textLayout.getLayoutParams();
                ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                if (layoutParams != null && textParams != null) {
                    // Left side: container left margin 4dp, text left 15dp and right 3dp. Type 5
                    // adds an 8dp container bottom margin and a 15dp text bottom margin with the
                    // rounded left-bottom shadow, a wider text gap than the 10dp used for picture
                    // ads.
                    if (adScene.getShadowType() == 2 || adScene.getShadowType() == 5) {
                        //居左阴影：样式2无底部，样式5带底部圆角
                        layoutParams.leftMargin = DisplayUtils.dpToPx(4);
                        layoutParams.rightMargin = 0;
                        // Bottom margins are zeroed first and raised only in the rounded branch,
                        // so a reused holder that showed type 5 or 6 does not carry its bottom gap
                        // over.
                        layoutParams.bottomMargin = 0;

                        textParams.leftMargin = DisplayUtils.dpToPx(15);
                        textParams.rightMargin = DisplayUtils.dpToPx(3);
                        textParams.bottomMargin = 0;

                        if (adScene.getShadowType() == 2) {
                            textLayout.setBackgroundResource(R.drawable.calendar_shadow_left);
                        } else {
                            layoutParams.bottomMargin = DisplayUtils.dpToPx(8);
                            textParams.bottomMargin = DisplayUtils.dpToPx(15);
                            textLayout.setBackgroundResource(R.drawable.calendar_shadow_left_bottom_round);

                        }
                    } else if (adScene.getShadowType() == 3 || adScene.getShadowType() == 6) {
                        //居右阴影：样式3无底部，样式6带底部圆角
                        layoutParams.leftMargin = 0;
                        // The right side mirrors the left: the 4dp container margin and the 15dp
                        // text margin move to the right edge.
                        layoutParams.bottomMargin = 0;
                        layoutParams.rightMargin = DisplayUtils.dpToPx(4);

                        textParams.leftMargin = DisplayUtils.dpToPx(3);
                        textParams.rightMargin = DisplayUtils.dpToPx(15);
                        textParams.bottomMargin = 0;

                        if (adScene.getShadowType() == 3) {
                            textLayout.setBackgroundResource(R.drawable.calendar_shadow_right);
                        } else {
                            layoutParams.bottomMargin = DisplayUtils.dpToPx(8);
                            textParams.bottomMargin = DisplayUtils.dpToPx(15);
                            textLayout.setBackgroundResource(R.drawable.calendar_shadow_right__bottom_round);
                        }
                    }

                    textLayout.setLayoutParams(layoutParams);
                    textView.setLayoutParams(textParams);
                }

                // An empty or null title hides the text but keeps its space. Clearing the listener
                // stops a reused holder from opening the previous row's ad.
                if (TextUtils.isEmpty(adScene.getTitle())) {
                    textView.setVisibility(View.INVISIBLE);
                    textView.setOnClickListener(null);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(adScene.getTitle());

                    // Built on each bind so it captures the current ad and click parameter.
                    textView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                        @Override
                        public void onClick(View v) {
                            adScene.onClick(textView.getContext(), clickUrl);

                            EventTracker.StatisticReporter.reportEvent("");
                        }
                    }));
                }
            }
        } catch (Exception e) {

        }
    }
}
