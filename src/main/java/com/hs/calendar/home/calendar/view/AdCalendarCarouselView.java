/*
 * Shows ad banners in a looping ViewPager: a RollPicturePageAdapter sits inside an
 * InfinitePagerAdapter, and pager positions map to real ads with position % adCount. A posted
 * Runnable advances one page at a time, with its delay recomputed from the ad on screen whenever a
 * page scrolls or is selected. Dragging cancels the pending advance, returning to idle reschedules
 * it, and detaching cancels it. With pageFrom 1, selected pages report exposure and clicks carry a
 * banner source.
 */
package com.hs.calendar.home.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hs.calendar.R;
import com.hs.calendar.adapter.InfinitePagerAdapter;
import com.hs.calendar.adapter.RollPicturePageAdapter;
import com.hs.calendar.http.entity.ad.AdBase;
import com.hs.calendar.http.entity.ad.AdBaseShare;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.view.CircleNavigator;
import com.hs.calendar.view.MagicIndicator;
import com.hs.calendar.view.MaskableImageView;
import com.hs.calendar.view.RollPictureViewPager;

import java.util.List;

public class AdCalendarCarouselView extends FrameLayout {

    /**
     * Fallback ad size used when the ad gives no positive width or height; only the ratio matters,
     * since height is scaled to the screen width.
     */
    private static final int DEFAULT_RATIO_WIDTH = 344;
    private static final int DEFAULT_RATIO_HEIGHT = 70;

    private Context context;
    private RollPictureViewPager viewPager;
    private RollPicturePageAdapter<MaskableImageView> pageAdapter;
    private MagicIndicator indicator;
    private CircleNavigator navigator;
    private int adCount = 0;//全部广告数量
    /**
     * Pager position minus the pager's offset amount; autoScrollTask increments it and
     * refreshCarousel restores it.
     */
    private int currentIndex = 0;//当前显示的index
    private long intervalMillis;//当前广告轮播时间间隔
    private List<AdBaseShare> adverts;
    private int pageFrom;//来源，用于打点
    private int extraOffset = 0;//偏移量
    private int padding = 0;
    private InfinitePagerAdapter infiniteAdapter;
    /**
     * Last applied ad size, so updateLayoutSize skips re-layout when the size is unchanged.
     */
    private int lastWidth;
    private int lastHeight;

    public AdCalendarCarouselView(Context context) {
        super(context);
        initViews(context);
    }

    public AdCalendarCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AdCalendarCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Uses the ad's duration in seconds, turning non-positive values into 10 s and raising short
     * ones to 3 s; out-of-range indices also give 10 s. E.g. duration 2 gives 2000 ms, raised to
     * 3000. The result is also stored in intervalMillis, which the auto-scroll task reads.
     */
    private long getIntervalMillis(int index) {
        intervalMillis = 10000;
        if (adverts != null && adCount > 0 && index >= 0 && index < adCount) {
            AdBaseShare advert = adverts.get(index);
            intervalMillis = advert.getDuration() * 1000L;
            if (intervalMillis <= 0) {
                intervalMillis = 10000;
            } else if (intervalMillis < 3000) {
                intervalMillis = 3000;
            }
        }
        return intervalMillis;
    }


    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.rollable_picture_item, this);

        viewPager = (RollPictureViewPager) findViewById(R.id.rollable_picture_adver_view_pager);
        indicator = (MagicIndicator) findViewById(R.id.rollable_magic_indicator);
        navigator = new CircleNavigator(context);
        int color = Color.parseColor("#FFFFFF");
        navigator.setIndicatorColor(color);
        navigator.setIndicatorWidth(DisplayUtils.dp2px(11.0F));
        navigator.setIndicatorCorners(DisplayUtils.dp2px(3.0F));
        navigator.setCircleHeight(DisplayUtils.dp2px(6.0F));
        int color1 = Color.parseColor("#99dddddd");
        navigator.setNormalFillColor(color1);
        navigator.setNormalStrokeColor(color1);
        navigator.setNormalCorners(DisplayUtils.dp2px(3.0F));
        navigator.setNormalWidth(DisplayUtils.dp2px(6.0F));
        navigator.setCircleSpacing(DisplayUtils.dp2px(7.0F));
        indicator.setNavigator(navigator);

        pageAdapter = new RollPicturePageAdapter<>(null);
        infiniteAdapter = new InfinitePagerAdapter(pageAdapter);

        viewPager.setAdapter(infiniteAdapter);
        final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag cancels the pending advance and reaching idle restarts the timer, so a
                // manual swipe gets a full interval before the next automatic move.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        startAutoScroll();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        stopAutoScroll();
                        break;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Modulo maps the pager position onto an ad index, e.g. with 3 ads position 7 is
                // ad 1; the adCount check avoids division by zero.
                if (adCount > 0) {
                    indicator.onPageScrolled(i % adCount, v, i1);
                    intervalMillis = getIntervalMillis(i % adCount);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Recorded even when adCount is 0, so later auto-scroll steps continue from the
                // page the user selected.
                currentIndex = position - viewPager.getOffsetAmount();
                if (adCount > 0) {
                    indicator.onPageSelected(position % adCount);
                    intervalMillis = getIntervalMillis(position % adCount);
                    reportExposure(position % adCount);
                }
            }
        };
        viewPager.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * 曝光
     *
     * @param position 广告的位置
     */
    private void reportExposure(int position) {
        // Exposure is only reported for pageFrom 1, and a null advert is skipped.
        if (pageFrom == 1) {
            AdBase advert = ListUtils.getOrNull(adverts, position);
            if (advert != null) {
                advert.onAdExposed();
            }
        }
    }

    private void updateLayoutSize(int adWidth, int adHeight) {
        if (adWidth <= 0) {
            adWidth = DEFAULT_RATIO_WIDTH;
        }
        if (adHeight <= 0) {
            adHeight = DEFAULT_RATIO_HEIGHT;
        }
        if (adWidth == lastWidth && adHeight == lastHeight) {
            return;
        }
        lastWidth = adWidth;
        lastHeight = adHeight;

        // Height keeps the ad's aspect ratio against the full screen width; multiplying before
        // dividing keeps integer precision, e.g. 70 * 1080 / 344 = 219 px on a 1080 px screen. The
        // width subtracts the padding after converting it from dp.
        int containerWidth = DisplayUtils.getScreenWidth();
        int height = adHeight * containerWidth / ((adWidth == 0) ? 1 : adWidth);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        if (params != null) {
            params.width = containerWidth - DisplayUtils.dp2px(padding);
            params.height = height;
            viewPager.setLayoutParams(params);
        }
    }

    private void bindAdImage(MaskableImageView imageView, AdBaseShare advert, int defaultResId) {
        if (advert == null || imageView == null) {
            return;
        }
        imageView.setColorMaskEnable(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVisibility(VISIBLE);
        //点击
        imageView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                if (pageFrom == 1) {
                    //统计来源
                    StringBuilder sb = new StringBuilder();
                    sb.append("index_banner_").append(advert.getStatisticEvent());
                    advert.onClick(context, sb.toString());
                } else {
                    advert.onClick(context);
                }
            }
        }));

        // The default resource serves as both placeholder and error image; an exception from
        // starting the load is printed and swallowed so binding still finishes.
        try {
            Glide.with(imageView)
                    .load(advert.getImgUrl())
                    .apply(RequestOptions.placeholderOf(defaultResId).error(defaultResId))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshCarousel() {
        if (viewPager == null || infiniteAdapter == null) {
            return;
        }
        // Setting the adapter again makes the pager rebuild its pages; the saved position and
        // auto-scroll come back only with more than one ad.
        viewPager.setAdapter(infiniteAdapter);
        if (ListUtils.sizeOf(adverts) > 1) {
            viewPager.setCurrentItem(currentIndex);
            startAutoScroll();
        }
    }

    public void stopAutoScroll() {
        removeCallbacks(autoScrollTask);
    }

    public void startAutoScroll() {
        // With one ad or none nothing is scheduled. Removing first keeps at most one advance
        // queued when this runs repeatedly, e.g. on every idle state.
        if (infiniteAdapter.getRealCount() > 1) {
            removeCallbacks(autoScrollTask);
            postDelayed(autoScrollTask, intervalMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the queued advance so it stops firing once the view leaves the window.
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Advances one page with a smooth scroll and reschedules itself using intervalMillis
            // as left by the page-change callbacks.
            currentIndex++;
            viewPager.setCurrentItem(currentIndex, true);
            removeCallbacks(autoScrollTask);
            postDelayed(autoScrollTask, intervalMillis);
        }
    };


    /**
     * Horizontal inset in dp taken off the pager width; it only applies on the next
     * updateLayoutSize call with a new size.
     */
    public void setPadding(int p) {
        this.padding = p;
    }

    /**
     * 1 turns on exposure reporting and the banner click source; other values use a plain click.
     */
    public void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
    }
}
