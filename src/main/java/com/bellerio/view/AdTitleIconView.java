/*
 * Title-bar ad banner that shows one custom ad image loaded with Glide. `bindAdSource` stores the
 * source and calls `refresh`. `refresh` makes the view visible and binds the ad, or hides the
 * whole view when there is no source or the ad data is missing or invalid. A successful load
 * reports an impression and sets `adLoaded`; a failed load hides only the image. `setAdVisibility`
 * retries `refresh` when the view is shown before any image has loaded.
 */
package com.bellerio.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bellerio.R;
import com.hs.calendar.view.MaskableImageView;
import com.hs.calendar.http.entity.ad.AdBase;
import com.hs.calendar.http.entity.ad.AdMultiSource;
import com.hs.calendar.http.entity.base.VerData;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.rj.util.statistic.StatisticHelper;

public class AdTitleIconView extends FrameLayout {
    private int pageFrom;
    private AdMultiSource adMultiSource;
    private MaskableImageView adImageView;
    /**
     * Set only by a successful load and cleared when binding fails. While it is false,
     * `setAdVisibility(VISIBLE)` retries the load.
     */
    private boolean adLoaded;

    public AdTitleIconView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AdTitleIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdTitleIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The mask and clickability are set once here, so `bindAdData` only needs the click listener
     * and the image URL.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_title_adver, this);
        adImageView = findViewById(R.id.ad_title_custom);
        adImageView.setColorMaskEnable(true);
        adImageView.setColorStateList(DensityUtils.createColorStateList(0, Color.parseColor("#2A000000")));
        adImageView.setClickable(true);
    }

    /**
     * Returns false only for missing or invalid data. Once the Glide load is issued, it returns
     * true whatever the load's outcome.
     */
    private boolean bindAdData(VerData<AdBase> data) {
        if (data == null) {
            return false;
        }

        AdBase ad = data.getData();

        if (ad == null || !ad.isValid()) {
            return false;
        }

        adImageView.setVisibility(VISIBLE);
        // Each debounced click runs the ad's own action and also reports a fixed top-banner click
        // event.
        adImageView.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                ad.onClick(getContext());
                StatisticHelper.reportEvent("首页-顶部通栏-运营位-点击");
            }
        }));

        try {
            Glide.with(getContext())
                    .load(ad.getImgUrl())
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (ad!=null){
                                ad.onStatistic("-展示");
                            }
                            adLoaded = true;
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The outer view stays VISIBLE with its image hidden. Because
                            // `adLoaded` remains false, a later `setAdVisibility(VISIBLE)`
                            // reloads.
                            if (adImageView != null) {
                                adImageView.setVisibility(GONE);
                            }
                            return false;
                        }
                    })
                    .into(adImageView);
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * Stores the source even when it is null, in which case `refresh` hides the view.
     */
    public void bindAdSource(AdMultiSource adMultiSource) {
        this.adMultiSource = adMultiSource;
        refresh();
    }

    public void refresh(){
        if (adMultiSource == null){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setAdMultiSource(adMultiSource);
        // Missing or invalid data hides the whole view and resets `adLoaded`.
        if (!bindAdData(adMultiSource.getAdCustom())) {
            adLoaded = false;
            setVisibility(GONE);
        }
    }

    /**
     * A null argument is ignored and keeps the previous source, unlike `bindAdSource`.
     */
    public void setAdMultiSource(AdMultiSource adMultiSource) {
        if (adMultiSource!=null){
            this.adMultiSource = adMultiSource;
        }
    }


    /**
     * Calls `refresh` only for VISIBLE before a successful load, and `refresh` may immediately set
     * the view to GONE again.
     */
    public void setAdVisibility(int visibility) {
        super.setVisibility(visibility);
        if (!adLoaded && visibility == VISIBLE){
            refresh();
        }
    }

    public void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
    }
}
