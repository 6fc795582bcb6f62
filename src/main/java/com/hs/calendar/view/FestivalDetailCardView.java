/*
 * Inflates the festival card layout into itself and keeps references to its header, title, detail,
 * ad and pray views. Callers fill it in two steps: setHeaderData sets the header texts, and
 * setContentData sets the title and detail and uses the card's type to choose which view is
 * visible: the ad view, the pray view, or neither. Clicks on the header's extra text are passed to
 * whatever listener setExtraViewClickListener last stored.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.database.entity.FestivalDetailEntity;
import com.hs.calendar.home.huangli.view.HuangLiPrayView;
import com.hs.calendar.mobad.MobAdView;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;

/**
 * 节日详情的卡片view
 */
public class FestivalDetailCardView extends LinearLayout {

    /**
     * Values compared with card.getType() in setContentData; any other value takes the default
     * branch, which hides both the ad view and the pray view.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_AD = 1;
    public static final int TYPE_PRAY = 2;


    private TextView headerNameView;
    private TextView headerLunarView;
    private TextView headerExtraView;
    private TextView titleView;
    private TextView detailView;

    private MobAdView mobAdView;
    private HuangLiPrayView prayView;

    private OnClickListener extraClickListener;
    private View headerParent;

    public FestivalDetailCardView(Context context) {
        super(context);
        initView(context);

    }

    public FestivalDetailCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public FestivalDetailCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children directly to this card, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_festival_detail_card, this);
        setOrientation(LinearLayout.VERTICAL);
        headerParent=findViewById(R.id.festival_card_header_parent);
        headerNameView = findViewById(R.id.festival_card_header_name);
        headerLunarView = findViewById(R.id.festival_card_header_lunar);
        headerExtraView = findViewById(R.id.festival_card_header_extra);
        titleView = findViewById(R.id.festival_card_title_view);
        detailView = findViewById(R.id.festival_card_detail_view);

        mobAdView = findViewById(R.id.festival_card_ad_mob_imgtext);
        prayView = findViewById(R.id.festival_card_ad_pray);

        // The listener field is read at click time, so setExtraViewClickListener may be called
        // before or after this; while it is null, clicks do nothing.
        headerExtraView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                if (extraClickListener != null) {
                    extraClickListener.onClick(view);
                }
            }
        }));
    }

    public void setHeaderData(String name, String lunar, String topRightExtra) {
        headerNameView.setText(name);
        headerLunarView.setText(lunar);
        // A null extra hides the view; any other value is parsed as HTML, so markup in the string
        // is rendered rather than shown as text.
        if (topRightExtra != null) {
            headerExtraView.setText(Html.fromHtml(topRightExtra));
            headerExtraView.setVisibility(VISIBLE);
        } else {
            headerExtraView.setVisibility(GONE);
        }
    }

    public void setContentData(FestivalDetailEntity.DisplayCard card) {
        if (card == null) {
            return;
        }
        titleView.setText(card.getTitle());
        // When the detail is null the detail view keeps whatever text it already had.
        if (card.getDetail() != null) {
            detailView.setText(Html.fromHtml(card.getDetail()));
        }
        switch (card.getType()) {
            case TYPE_AD:
                prayView.setVisibility(GONE);
                mobAdView.setVisibility(VISIBLE);
                mobAdView.loadMobAd("10059901", card.getEventPrefix() + "-网盟左图右文广告",null, new MobAdView.MobAdCallback() {
                    @Override
                    public void onMobAdSuccess() {

                    }

                    @Override
                    public void onMobAdFailed() {

                    }

                    @Override
                    public void onMobAdClosed() {
                        // Changing the card's type to TYPE_NONE means a later setContentData call
                        // with the same card hides both the ad view and the pray view. The ad view
                        // is not hidden at this moment.
                        card.setType(TYPE_NONE);
                    }
                });
                break;
            case TYPE_PRAY:
                mobAdView.setVisibility(GONE);
                prayView.setVisibility(VISIBLE);
                prayView.setFrom(3);
                prayView.bindData(card.getAdPray());
                break;
            default:
                mobAdView.setVisibility(GONE);
                prayView.setVisibility(GONE);
                break;
        }
    }

    public void setExtraViewClickListener(OnClickListener clickListener) {
        this.extraClickListener = clickListener;
    }

    /**
     * Hides or shows the whole header container, including the name, lunar and extra texts.
     */
    public void setHeadViewVisible(boolean visible) {
        headerParent.setVisibility(visible?View.VISIBLE:View.GONE);
    }
}
