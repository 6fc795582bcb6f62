/*
 * Binds one fortune info-flow card in a multi-type list. It fills the image, title, participant
 * count and button text, and wires a debounced click that reports participation and opens the
 * item. For type 1 items not flagged hideMobAd, it loads an ad view into a container. It then
 * picks shadow backgrounds and padding for the card and the ad container. The ad's closed callback
 * writes hideMobAd back into the item, and later binds read that flag.
 */
package com.bellerio.home.fortune.view.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellerio.R;
import com.hs.calendar.mobad.MobAdView.MobAdCallback;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.tab.fortune.FortuneInfoFlow;
import com.hs.calendar.mobad.MobAdView;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.ImageLoader2;
import com.bellerio.widget.multitype.BaseViewHolder;
import com.rj.util.statistic.StatisticHelper;

public class FortuneInfoViewHolder extends BaseViewHolder {

    private View itemContainer;
    private ImageView infoAdIcon;
    private TextView infoAdTitle;
    private TextView participantsView;
    private TextView watchButton;

    private ViewGroup adContainer;

    public FortuneInfoViewHolder(View itemView) {
        super(itemView);
        itemContainer = itemView.findViewById(R.id.cl_fortune_info_flow_item);
        infoAdIcon = itemView.findViewById(R.id.infoAdIv);
        infoAdTitle = itemView.findViewById(R.id.infoAdTv);
        participantsView = itemView.findViewById(R.id.tv_participants);
        watchButton = itemView.findViewById(R.id.tv_watch_immediately);
        adContainer = itemView.findViewById(R.id.fl_fortune_info_ad_container);
    }


    public void bind(FortuneInfoFlow fortuneInfoFlow, String tabCode, int position, Object payload) {
        ImageLoader2.load(infoAdIcon.getContext(), fortuneInfoFlow.getImgUrl(), infoAdIcon);
        infoAdTitle.setText(fortuneInfoFlow.getTitle());
        participantsView.setText(fortuneInfoFlow.getParticipants());
        watchButton.setText(fortuneInfoFlow.getButtonText());
        // The background is only set here and never cleared, so with empty button text the view
        // keeps whatever background it already had.
        if (!TextUtils.isEmpty(fortuneInfoFlow.getButtonText())) {
            watchButton.setBackgroundResource(R.drawable.bg_fortune_info_watch_button);
        }
        // The report is enqueued asynchronously with the item's infoId and the reportParticipant
        // URL, so the item's own onClick and the statistic event run without waiting for the
        // reply; the callback receives this bind's position.
        itemContainer.setOnClickListener(new DebouncedClickListener(v -> {
            ApiProvider.Companion.getApiList().reportFortuneWatchParticipant(String.valueOf(fortuneInfoFlow.getInfoId()),
                    ApiList.Companion.getIndexUrl() + "?c=Fortune&m=reportParticipant").enqueue(new FortuneInfoReportCallback(this, position));
            fortuneInfoFlow.onClick(itemContainer.getContext(), tabCode);
            StatisticHelper.reportEvent("运势tab页-开运锦囊卡片-点击");
        }));
        // Each qualifying bind creates a new MobAdView and removes any earlier child first, so the
        // container never holds more than the one ad added here.
        if (fortuneInfoFlow.getType() == 1 && !fortuneInfoFlow.getHideMobAd()) {
            adContainer.setVisibility(View.VISIBLE);
            MobAdView imgTextAdView = new MobAdView(itemContainer.getContext());
            adContainer.removeAllViews();
            adContainer.addView(imgTextAdView);
            imgTextAdView.loadMobAd("YOUR_PLACEMENT_ID", "运势tab页-图文广告", null, new MobAdCallback() {
                @Override
                public void onMobAdSuccess() {
                }

                // A failed load only hides the container and leaves hideMobAd unchanged, so the
                // next bind of the same item tries to load again.
                @Override
                public void onMobAdFailed() {
                    adContainer.setVisibility(View.GONE);
                }

                public void onShowStart() {
                }

                @Override
                public void onMobAdClosed() {
                    // Setting the flag on the item makes later binds take the else branch, keeping
                    // the ad hidden after the user closes it.
                    fortuneInfoFlow.setHideMobAd(true);
                    adContainer.setVisibility(View.GONE);
                }
            });
        } else {
            adContainer.setVisibility(View.GONE);
        }
        // Spacing is given in dp and converted to pixels each bind: 13 dp horizontal padding for
        // the ad and 19 dp by 12 dp for the card.
        int spaceHorizontal = DensityUtils.dp(13f);
        int spaceVertical = DensityUtils.dp(19f);
        int infoSpaceVertical = DensityUtils.dp(12f);
        // With no FortuneInfoFlow payload, the ad case works like this: a type 1 item with
        // hideMobAd false gets the middle shadow on the card and the bottom shadow on the ad
        // container. Without an ad, the card itself takes the bottom shadow.
        if (payload instanceof FortuneInfoFlow) {
            adContainer.setBackgroundResource(R.drawable.calendar_shadow_middle);
            adContainer.setPadding(spaceHorizontal, 0, spaceHorizontal, 0);
            itemContainer.setBackgroundResource(R.drawable.calendar_shadow_middle);
            itemContainer.setPadding(spaceVertical, infoSpaceVertical, spaceVertical, infoSpaceVertical);
        } else {
            if(fortuneInfoFlow.getType() == 1 && !fortuneInfoFlow.getHideMobAd()) {
                itemContainer.setBackgroundResource(R.drawable.calendar_shadow_middle);
                itemContainer.setPadding(spaceVertical, infoSpaceVertical, spaceVertical, infoSpaceVertical);
                adContainer.setBackgroundResource(R.drawable.calendar_shadow_bottom);
                adContainer.setPadding(spaceHorizontal, 0, spaceHorizontal, 0);
            } else {
                itemContainer.setBackgroundResource(R.drawable.calendar_shadow_bottom);
                itemContainer.setPadding(spaceVertical, infoSpaceVertical, spaceVertical, infoSpaceVertical);
            }
        }
    }
}
