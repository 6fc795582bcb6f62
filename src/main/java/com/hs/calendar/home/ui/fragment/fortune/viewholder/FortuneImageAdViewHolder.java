/*
 * Binds one picture-ad row of the fortune list: bindData takes an item and a click parameter, and
 * acts only when the item is an AdPicture. The item's shadow type picks one of three layouts:
 * shadow on the left, shadow on the right, or across the full row. Each layout sets the image
 * height, the margins of both views and the container's shadow background. The image is then
 * loaded or hidden, and a click listener is attached that hands the click to the ad and reports an
 * event. RecyclerView reuses holders, so each branch writes every margin it touches, zeros
 * included, so no value carries over from the row bound before.
 */
package com.hs.calendar.home.ui.fragment.fortune.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.http.entity.ad.AdPicture;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.ImageLoadUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.rj.util.EventTracker;

/**
 * 运势内容广告 - 图片
 */
public class FortuneImageAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Container whose margins and shadow background change with the shadow type; the image sits
     * inside it with its own margins.
     */
    private View adLayout;
    private ImageView adImageView;

    public FortuneImageAdViewHolder(@NonNull View itemView) {
        super(itemView);

        adLayout = itemView.findViewById(R.id.imageAdLayout);
        adImageView = itemView.findViewById(R.id.imageAdIv);
    }

    /**
     * 根据样式类型不同更新布局显示样式
     * @param data 图片广告数据
     * @param clickUrl 点击时传入的参数
     */
    public void bindData(Object data, String clickUrl) {
        // Any exception thrown while binding is caught at the end and ignored, so a bind that
        // stops midway leaves the row with whatever was already set.
        try {
            if (data instanceof AdPicture) {
                final AdPicture adPicture = (AdPicture) data;
                // Both casts assume the parents of these views use margin layout params. If either
                // params object is null, the whole layout step is skipped, but the image is still
                // loaded and the click still set.
                ViewGroup.MarginLayoutParams adLayoutParams = (ViewGroup.MarginLayoutParams) adLayout.getLayoutParams();
                ViewGroup.MarginLayoutParams adImageParams = (ViewGroup.MarginLayoutParams) adImageView.getLayoutParams();
                if (adLayoutParams != null && adImageParams != null) {
                    // Types 2 and 5 give a 71dp image pushed toward the left edge. For type 5 the
                    // result is image margins top 6, left 15, right 3 and bottom 10, with
                    // container margins left 4, right 0 and bottom 8, over the
                    // left-and-bottom-round shadow.
                    if (adPicture.getShadowType() == 2 || adPicture.getShadowType() == 5) {
                        //居左阴影：样式2无底部，样式5带底部圆角
                        adImageParams.height = DisplayUtils.dpToPx(71f);
                        adImageParams.topMargin = DisplayUtils.dpToPx(6f);
                        adImageParams.leftMargin = DisplayUtils.dpToPx(15f);
                        adImageParams.rightMargin = DisplayUtils.dpToPx(3f);
                        // Reset here and raised only in the type-5 branch below, so a reused
                        // holder that last showed type 5 does not keep its 10dp gap.
                        adImageParams.bottomMargin = 0;

                        adLayoutParams.leftMargin = DisplayUtils.dpToPx(4f);
                        adLayoutParams.rightMargin = 0;
                        adLayoutParams.bottomMargin = 0;
                        if (adPicture.getShadowType() == 2) {
                            adLayout.setBackgroundResource(R.drawable.calendar_shadow_left);
                        } else {
                            adLayoutParams.bottomMargin = DisplayUtils.dpToPx(8f);
                            adImageParams.bottomMargin = DisplayUtils.dpToPx(10f);
                            adLayout.setBackgroundResource(R.drawable.calendar_shadow_left_bottom_round);
                        }
                    } else if (adPicture.getShadowType() == 3 || adPicture.getShadowType() == 6) {
                        //居右阴影：样式3无底部，样式6带底部圆角
                        adImageParams.height = DisplayUtils.dpToPx(71f);
                        // Mirror of the left case: the wider 15dp margin moves to the right side,
                        // and the container keeps a 4dp right margin instead of a left one.
                        adImageParams.topMargin = DisplayUtils.dpToPx(6f);
                        adImageParams.leftMargin = DisplayUtils.dpToPx(3f);
                        adImageParams.rightMargin = DisplayUtils.dpToPx(15f);
                        adImageParams.bottomMargin = 0;

                        adLayoutParams.leftMargin = 0;
                        adLayoutParams.bottomMargin = 0;
                        adLayoutParams.rightMargin = DisplayUtils.dpToPx(4f);
                        if (adPicture.getShadowType() == 3) {
                            adLayout.setBackgroundResource(R.drawable.calendar_shadow_right);
                        } else {
                            adLayoutParams.bottomMargin = DisplayUtils.dpToPx(8f);
                            adImageParams.bottomMargin = DisplayUtils.dpToPx(10f);
                            adLayout.setBackgroundResource(R.drawable.calendar_shadow_right__bottom_round);
                        }
                    } else {
                        //整行样式：样式1带底部阴影，其余为中间样式
                        adImageParams.height = DisplayUtils.dpToPx(105f);
                        // Every type other than 2, 3, 5 and 6 lands here, including 0 or unknown
                        // values, and gets a taller 105dp image with 15dp on both sides. Only type
                        // 1 adds the bottom margins and the bottom shadow; the rest use the middle
                        // shadow.
                        adImageParams.topMargin = 0;
                        adImageParams.leftMargin = DisplayUtils.dpToPx(15f);
                        adImageParams.rightMargin = DisplayUtils.dpToPx(15f);
                        adImageParams.bottomMargin = 0;

                        adLayoutParams.leftMargin = DisplayUtils.dpToPx(4f);
                        adLayoutParams.rightMargin = DisplayUtils.dpToPx(4f);
                        adLayoutParams.bottomMargin = 0;
                        if (adPicture.getShadowType() == 1) {
                            adLayoutParams.bottomMargin = DisplayUtils.dpToPx(8f);
                            adImageParams.bottomMargin = DisplayUtils.dpToPx(10f);
                            adLayout.setBackgroundResource(R.drawable.calendar_shadow_bottom);
                        } else {
                            adLayout.setBackgroundResource(R.drawable.calendar_shadow_middle);
                        }
                    }
                    // Setting the params back makes the changed margins and height take effect on
                    // the next layout pass.
                    adLayout.setLayoutParams(adLayoutParams);
                    adImageView.setLayoutParams(adImageParams);
                }

                // INVISIBLE rather than GONE keeps the image's space, so a row without a picture
                // URL still keeps its height and margins.
                if (!TextUtils.isEmpty(adPicture.getImgUrl())) {
                    adImageView.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadImageWithDefaults(adImageView.getContext(), adPicture.getImgUrl(), adImageView);
                } else {
                    adImageView.setVisibility(View.INVISIBLE);
                }

                // A new listener is built on each bind so that it captures this item and click
                // parameter, replacing the one from the holder's previous item.
                adImageView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                    @Override
                    public void onClick(View v) {
                        adPicture.onClick(adImageView.getContext(), clickUrl);

                        EventTracker.StatisticReporter.reportEvent("");
                    }
                }));
            }
        } catch (Exception e) {

        }
    }
}
