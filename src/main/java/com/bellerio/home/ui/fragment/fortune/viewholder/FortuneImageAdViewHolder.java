/*
 * Lays out and fills one image advertisement row of the fortune list. bind reads the ad's shadow
 * type to choose a left-column, right-column or full-width layout. It then sets the margins of the
 * outer layout and of the image, plus a shadow background. Next it loads the image from its URL
 * and wires a debounced click that opens the ad and reports an event. Each layout branch sets the
 * image height and the same group of margins, so a recycled holder does not carry over spacing
 * from its previous ad.
 */
package com.bellerio.home.ui.fragment.fortune.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.R;
import com.bellerio.http.entity.ad.AdPicture;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.ImageLoader2;
import com.bellerio.utils.OnLimitClickListener;
import com.rj.util.statistic.StatisticHelper;

public class FortuneImageAdViewHolder extends RecyclerView.ViewHolder {
    private View imageAdLayout;
    private ImageView imageAdIv;

    public FortuneImageAdViewHolder(View itemView) {
        super(itemView);
        imageAdLayout = itemView.findViewById(R.id.imageAdLayout);
        imageAdIv = itemView.findViewById(R.id.imageAdIv);
    }

    /**
     * Objects that are not AdPicture are ignored and exceptions are swallowed; source is passed on
     * to the ad's own click handling.
     */
    public void bind(Object object, final String source) {
        try {
            if (object instanceof AdPicture) {
                final AdPicture ad = (AdPicture) object;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageAdLayout.getLayoutParams();
                ViewGroup.MarginLayoutParams ivLayoutParams = (ViewGroup.MarginLayoutParams) imageAdIv.getLayoutParams();
                // Margins change only when both views have margin layout params; otherwise the row
                // keeps its current layout but still gets its image and click.
                if (layoutParams != null && ivLayoutParams != null) {
                    // position decides where the small gap sits in the half-width layouts.
                    // Position 1 or 2 puts 6dp below the image and none above; any other position
                    // puts 6dp above and none below.
                    int position = ad.getPosition();
                    //左侧运势广告边距处理
                    if (ad.getShadowType() == 2 || ad.getShadowType() == 5) {
                        ivLayoutParams.height = DensityUtils.dp2px(90);
                        ivLayoutParams.topMargin = (position == 1 || position == 2) ? 0 : DensityUtils.dp2px(6);
                        ivLayoutParams.leftMargin = DensityUtils.dp2px(10);
                        ivLayoutParams.rightMargin = DensityUtils.dp2px(6);
                        ivLayoutParams.bottomMargin = (position == 1 || position == 2) ? DensityUtils.dp2px(6) : 0;

                        layoutParams.leftMargin = DensityUtils.dp2px(4);
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;

                        //左侧单个广告分割线处理
                        if (ad.getShadowType() == 2) {
                            imageAdLayout.setBackgroundResource(R.drawable.calendar_shadow_left);
                        } else {
                            layoutParams.bottomMargin = DensityUtils.dp2px(8);
                            ivLayoutParams.bottomMargin = DensityUtils.dp2px(10);
                            imageAdLayout.setBackgroundResource(R.drawable.calendar_shadow_left_bottom_round);
                        }
                    }
                    //右侧运势广告边距处理
                    else if (ad.getShadowType() == 3 || ad.getShadowType() == 6) {
                        ivLayoutParams.height = DensityUtils.dp2px(90);
                        ivLayoutParams.topMargin = (position == 1 || position == 2) ? 0 : DensityUtils.dp2px(6);
                        ivLayoutParams.leftMargin = DensityUtils.dp2px(6);
                        ivLayoutParams.rightMargin = DensityUtils.dp2px(10);
                        ivLayoutParams.bottomMargin = (position == 1 || position == 2) ? DensityUtils.dp2px(6) : 0;

                        layoutParams.leftMargin = 0;
                        layoutParams.bottomMargin = 0;
                        layoutParams.rightMargin = DensityUtils.dp2px(4);

                        //右侧单个广告分割线处理
                        if (ad.getShadowType() == 3) {
                            imageAdLayout.setBackgroundResource(R.drawable.calendar_shadow_right);
                        } else {
                            layoutParams.bottomMargin = DensityUtils.dp2px(8);
                            ivLayoutParams.bottomMargin = DensityUtils.dp2px(10);
                            imageAdLayout.setBackgroundResource(R.drawable.calendar_shadow_right_bottom_round);
                        }
                    }
                    //单个广告边距处理
                    else {
                        ivLayoutParams.height = DensityUtils.dp2px(105);
                        ivLayoutParams.topMargin = 0;
                        ivLayoutParams.leftMargin = DensityUtils.dp2px(15);
                        ivLayoutParams.rightMargin = DensityUtils.dp2px(15);
                        ivLayoutParams.bottomMargin = 0;

                        layoutParams.leftMargin = DensityUtils.dp2px(4);
                        layoutParams.rightMargin = DensityUtils.dp2px(4);
                        layoutParams.bottomMargin = 0;
                        if (ad.getShadowType() == 1) {
                            layoutParams.bottomMargin = DensityUtils.dp2px(8);
                            ivLayoutParams.bottomMargin = DensityUtils.dp2px(10);
                            imageAdLayout.setBackgroundResource(R.drawable.calendar_shadow_bottom);
                        } else {
                            imageAdLayout.setBackgroundResource(R.drawable.calendar_shadow_middle);
                        }
                    }
                    // The modified params are set back on the views so they lay out again with the
                    // new margins.
                    imageAdLayout.setLayoutParams(layoutParams);
                    imageAdIv.setLayoutParams(ivLayoutParams);
                }
                if (!TextUtils.isEmpty(ad.getImgUrl())) {
                    imageAdIv.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImage(imageAdIv.getContext(), ad.getImgUrl(), imageAdIv);
                } else {
                    // INVISIBLE rather than GONE keeps the image's space, so the row keeps its
                    // height when there is no picture.
                    imageAdIv.setVisibility(View.INVISIBLE);
                }
                // The listener is wrapped in DebouncedClickListener. On a click the ad first
                // handles it with the source, and then the event is reported.
                imageAdIv.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.onClick(imageAdIv.getContext(), source);
                        StatisticHelper.reportEvent("运势tab页-图片广告-点击");
                    }
                }));
            }
        } catch (Exception e) {
        }
    }
}
