/*
 * Shows a title-bar ad icon, either as a custom image ad or, when that cannot be shown, as an SDK
 * interaction ad placed in a separate container. Callers store an AdMultiSource through
 * updateAdMultiSource or setAdMultiSource, and refresh chooses between the two kinds. showCustomAd
 * returns false for missing or invalid data so that refresh falls back, while a failed image load
 * falls back from inside the Glide listener. The adShown flag is set by the success callback of
 * either path and cleared on fallback or SDK error, and setAdVisibility uses it to retry once the
 * view becomes visible.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.interaction.InteractionLoadListener;
import com.zalbevan.shell.sdk.CloudSdkManager;
import com.zalbevan.shell.sdk.interaction.InteractionRequestParam;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hs.calendar.R;
import com.hs.calendar.data.ConfigPrefs;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.http.entity.ad.AdBase;
import com.hs.calendar.http.entity.ad.AdMultiSource;
import com.hs.calendar.http.entity.base.VerData;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.rj.util.log.StatisticReporter;

public class AdTitleIconView extends FrameLayout {
    private MaskableImageView customIconView;
    /**
     * Becomes true once either kind of ad has been displayed; setAdVisibility reloads only while
     * this is false.
     */
    private boolean adShown;
    /**
     * Holds the last ad configuration; refresh hides the whole view while it is null.
     */
    private AdMultiSource adMultiSource;
    /**
     * The SDK fills this container with its interaction ad; the custom image is a sibling view
     * inflated from the same layout.
     */
    private FrameLayout businessContainer;
    /**
     * Chooses the statistic events sent by the SDK callbacks: 1 and 3 report, while 2, the default
     * 0 and any other value report nothing.
     */
    private int pageFrom;

    public AdTitleIconView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AdTitleIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AdTitleIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this, so both child views exist before any public method runs; the
     * layout must contain both ids.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_title_adver, this);
        businessContainer = findViewById(R.id.ad_title_business);
        customIconView = findViewById(R.id.ad_title_custom);
        customIconView.setColorMaskEnable(true);
        customIconView.setColorStateList(DisplayUtils.createColorStateList(0,
                Color.parseColor("")));
        customIconView.setClickable(true);
    }

    // Falls back to the SDK interaction ad when no custom ad can be shown
    private void loadInteractionAd() {
        // A business-enable value of -1 or a VIP user turns off the SDK ad; adShown is cleared so
        // a later setAdVisibility(VISIBLE) tries again.
        if (adMultiSource.getAdBusinessEnable() == -1 || UserInfoManager.isVip()) {
            adShown = false;
            businessContainer.setVisibility(GONE);
            return;
        }
        businessContainer.setVisibility(VISIBLE);
        // The stored round time is multiplied by 1000 before it is passed as the flip interval, so
        // a stored 5 becomes 5000.
        CloudSdkManager.loadInteraction(new InteractionRequestParam.Builder()
                        .setAdSenseId("")
                        .setContainer(businessContainer)
                        .setAcceptedViewSize(36, 36)
                        .setFlipInterval(ConfigPrefs.getAdRoundTime(getContext()) * 1000)
                        .build(),
                new InteractionLoadListener() {
                    @Override
                    public void onLoaded() {

                    }

                    @Override
                    public void onShow() {
                        // Setting this stops later setAdVisibility(VISIBLE) calls from reloading
                        // the ad.
                        adShown = true;
                        switch (pageFrom){
                            case 1:
                                StatisticReporter.reportEvent("");
                                break;
                            case 2:
                                break;
                            case 3:
                                StatisticReporter.reportEvent("");
                                break;
                        }
                    }

                    @Override
                    public void onClick() {
                        switch (pageFrom){
                            case 1:
                                StatisticReporter.reportEvent("");
                                break;
                            case 2:
                                break;
                            case 3:
                                StatisticReporter.reportEvent("");
                                break;
                        }
                    }

                    @Override
                    public void onError(CloudError cloudError) {
                        adShown = false;
                        // This hides the whole view rather than only the container, so the custom
                        // icon disappears as well.
                        setVisibility(GONE);
                        switch (pageFrom){
                            case 1:
                                StatisticReporter.reportEvent("");
                                break;
                            case 2:
                                break;
                            case 3:
                                StatisticReporter.reportEvent("");
                                break;
                        }
                    }
                });

    }


    /**
     * Returns true as soon as valid data is found and the Glide request has started, before the
     * image arrives, so a later load failure reaches the SDK ad through onLoadFailed and not
     * through the false branch in refresh.
     */
    private boolean showCustomAd(VerData<AdBase> adBaseVerData) {
        if (adBaseVerData == null) {
            return false;
        }
        final AdBase adBase = adBaseVerData.getData();
        if (adBase == null || !adBase.isValid()) {
            return false;
        }

        customIconView.setVisibility(VISIBLE);
        // Clicks pass through LimitClickWrapper and then to adBase.onClick with this view's
        // context.
        customIconView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                adBase.onClick(getContext());
            }
        }));
        // An exception thrown while building the request is ignored, and the method still returns
        // true.
        try {
            Glide.with(getContext())
                    .load(adBase.getImgUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            if (null != customIconView) {
                                customIconView.setVisibility(GONE);
                            }
                            loadInteractionAd();
                            // Returning false leaves Glide to carry out its own failure handling
                            // on the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            if (adBase != null) {
                                adBase.onStatistic("");
                            }
                            // The statistic is sent and adShown is set only once the drawable is
                            // ready, not when the request starts.
                            adShown = true;
                            // Returning false lets Glide put the drawable into customIconView
                            // itself.
                            return false;
                        }
                    })
                    .into(customIconView);
        } catch (Exception ignore) {
        }
        return true;
    }

    public void refresh() {
        if(adMultiSource == null){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setAdMultiSource(adMultiSource);
        // If the custom data is null or invalid, the icon is hidden and the SDK ad is tried, and
        // that attempt may itself hide the container.
        if (!showCustomAd(adMultiSource.getAdCustom())) {
            customIconView.setVisibility(GONE);
            loadInteractionAd();
        }
    }

    /**
     * Unlike setAdMultiSource, this stores null too, and the refresh that follows then hides the
     * view.
     */
    public void updateAdMultiSource(AdMultiSource adMultiSource) {
        this.adMultiSource = adMultiSource;
        refresh();
    }

    /**
     * Stores the source without reloading; a null argument is ignored, so the previous source
     * stays in place.
     */
    public void setAdMultiSource(AdMultiSource adMultiSource) {
        if (adMultiSource != null) {
            this.adMultiSource = adMultiSource;
        }
    }

    /**
     * Visibility is applied through super, and a VISIBLE request reloads while no ad has been
     * shown, for example after an SDK error or a disabled business ad.
     */
    public void setAdVisibility(int visibility) {
        super.setVisibility(visibility);
        if (!adShown && visibility == View.VISIBLE) {
            refresh();
        }
    }
    /**
     * The value is read when each SDK callback fires, so changing it later affects the events
     * reported after that.
     */
    public void setPageFrom(int flag) {
        this.pageFrom = flag;
    }

}
