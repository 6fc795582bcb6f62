/*
 * Shows a rotating list of valid ads as one title, detail and image card, fading between items on
 * a timer posted to this view. setData filters the list and shows the first ad, and
 * startAutoScroll schedules autoScrollRunnable. Each tick fades out, shows the ad at currentIndex,
 * advances the index, fades back in and reposts itself after delay. Because the index moves on
 * right after an ad is shown, previousIndex holds the ad on screen, and a click opens that ad.
 * Each ad's duration sets delay, and pausing cuts delay to the time left.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.http.entity.ad.AdBase;
import com.hs.calendar.http.entity.ad.AdBaseShare;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.ImageLoadUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;

import java.util.ArrayList;
import java.util.List;

public class AdImageTextView extends RelativeLayout {

    /**
     * Index of the next ad to show; previousIndex is the ad currently displayed.
     */
    private int currentIndex = 0;
    private int previousIndex = 0;

    private List<AdBaseShare> shares;

    private TextView titleView;
    private TextView detailView;
    private ImageView imageView;

    private String sourceFrom;

    /**
     * Length of each fade in ms; delay is the wait between ads in ms, 10000 by default.
     */
    private long fadeDuration = 100;

    private long delay = 10000;

    /**
     * Time the current ad appeared or scrolling last started; updateDelay measures elapsed time
     * from it.
     */
    private long lastShowTime = 0;

    /**
     * Set by a click and read by updateDelay to shorten the next wait to 2000 ms.
     */
    private boolean clicked = false;

    private boolean autoScrolling;

    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing itself first clears any duplicate pending post, so only one tick stays
            // queued.
            removeCallbacks(this);
            if (autoScrolling && shares != null && shares.size() > 1) {
                // A single ad never rotates; the swap runs as the end action of the image fade.
                fadeOutViews(new Runnable() {
                    @Override
                    public void run() {
                        showCurrent();
                        advanceIndex();
                        fadeInViews();
                        // Cleared again because setData or startAutoScroll may have posted during
                        // the fade.
                        removeCallbacks(autoScrollRunnable);
                        if (autoScrolling) {
                            postDelayed(autoScrollRunnable, delay);
                        }
                    }
                });
            }
        }
    };

    public AdImageTextView(Context context) {
        this(context, null);
    }

    public AdImageTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void onAdClicked(String sourceFrom) {
        // Opens the ad at previousIndex, the one on screen; with an empty list or a stale index a
        // click does nothing.
        if (shares != null && shares.size() > 0 && previousIndex < shares.size()) {
            AdBase adBaseShare = shares.get(previousIndex);
            if (adBaseShare == null) {
                return;
            }
            Analytics.trackEvent(AnalyzeEventName.ANALYZE_EVENT_OPT_AD_CLICK_EVENT);
            adBaseShare.onClick(getContext(), sourceFrom);
            // For URL types other than 3, the click marks the next wait to be shortened.
            if (adBaseShare.getUrlType() != 3) {
                clicked = true;
            }
        }
    }

    /**
     * Returns a new list holding only the non-null valid entries, or null for null or empty input;
     * if no entry is valid the result is an empty list.
     */
    private List<AdBaseShare> filterValid(List<AdBaseShare> shares) {
        if (shares != null && !shares.isEmpty()) {
            List<AdBaseShare> filtered = new ArrayList<>();
            for (AdBaseShare object: shares) {
                if (object != null && object.isValid()) {
                    filtered.add(object);
                }
            }
            return filtered;
        }
        return null;
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_optimise_adver, this);
        titleView = (TextView) findViewById(R.id.opt_content_title_view);
        detailView = (TextView) findViewById(R.id.opt_content_detail_view);
        imageView = (ImageView) findViewById(R.id.opt_right_view_image);
        currentIndex = 0;
        previousIndex = 0;
        setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {

            @Override
            public void onClick(View v) {
                onAdClicked(sourceFrom);
            }
        }));
    }

    private void fadeOutViews(Runnable endAction) {
        titleView.animate().alpha(0F).setDuration(fadeDuration).start();
        detailView.animate().alpha(0F).setDuration(fadeDuration).start();
        imageView.animate().alpha(0F).setDuration(fadeDuration).withEndAction(endAction).start();
    }

    private void updateDelay() {
        // After a click the next wait is fixed at 2000 ms. Otherwise delay becomes the time left
        // of the current wait: delay 10000 with 4000 ms elapsed gives 6000, and a clock that went
        // backwards counts as 0 elapsed.
        if (clicked) {
            delay = 2 * 1000;
            lastShowTime = System.currentTimeMillis();
            clicked = false;
        } else {
             long current = System.currentTimeMillis();
             long real = current - lastShowTime;
             if (real < 0) {
                 real = 0;
             }
             long left = delay - real;
             if (left < 0) {
                 delay = 0;
             }
             if (left <= delay) {
                 delay = left;
             }
             lastShowTime = current;
        }
    }

    private void showCurrent() {
        if (shares == null) {
            return;
        }
        // Wraps an index left over from a longer list back to 0.
        if (currentIndex >= shares.size()) {
            currentIndex = 0;
        }
        AdBaseShare currentItem = shares.get(currentIndex);
        if (currentItem == null) {
            return;
        }
        // Sets delay from this ad before the timer is reposted, so each ad stays up for its own
        // duration.
        updateDurationFor(currentItem);
        titleView.setText(currentItem.getTitle());
        detailView.setText(currentItem.getDesc());
        ImageLoadUtils.loadImageWithErrorResource(getContext(), currentItem.getImgUrl(), imageView, R.drawable.calendar_img_default);
        lastShowTime = System.currentTimeMillis();
        Analytics.trackEvent(AnalyzeEventName.ANALYZE_EVENT_OPT_AD_SHOW_EVENT);
    }

    private void fadeInViews() {
        titleView.animate().alpha(1F).setDuration(fadeDuration).start();
        detailView.animate().alpha(1F).setDuration(fadeDuration).start();
        imageView.animate().alpha(1F).setDuration(fadeDuration).start();
    }

    private void updateDurationFor(AdBaseShare current) {
        if (current == null) {
            delay = 10000;
        } else {
            // getDuration is in seconds: 2 becomes 2000 ms and is raised to the 3000 ms minimum,
            // and 0 or less falls back to 10000 ms.
            long seconds = current.getDuration() * 1000L;
            if (seconds > 0) {
                //仍限制最小间隔
                if (seconds < 3000) {
                    seconds = 3000;
                }
                delay = seconds;
            } else {
                delay = 10000;
            }
        }
    }

    private void advanceIndex() {
        if (shares != null && shares.size() > 0) {
            // previousIndex keeps the ad just shown, and currentIndex wraps past the end; with 3
            // ads, index 2 is followed by 0.
            previousIndex = currentIndex;
            currentIndex++;
            if (currentIndex >= shares.size()) {
                currentIndex = 0;
            }
        } else {
            currentIndex = 0;
            previousIndex = 0;
        }
    }

    public void pauseAutoScroll() {
        autoScrolling = false;
        removeCallbacks(autoScrollRunnable);
        // Cutting delay to the time left lets a later startAutoScroll finish the current ad's wait
        // instead of starting it again.
        updateDelay();
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(autoScrollRunnable);
        updateDelay();
    }

    public void startAutoScroll() {
        autoScrolling = true;
        removeCallbacks(autoScrollRunnable);
        // Resets the reference time, so the next updateDelay measures from this start.
        lastShowTime = System.currentTimeMillis();
        if (shares != null && shares.size() > 1) {
            postDelayed(autoScrollRunnable, delay);
        }
    }

    public boolean setData(List<AdBaseShare> shares) {
        // The filtered list replaces the argument; an empty or all-invalid input hides the view
        // and returns false.
        shares = filterValid(shares);
        this.shares = shares;
        if (shares == null || shares.isEmpty()) {
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        currentIndex = 0;
        previousIndex = 0;
        showCurrent();
        // Advancing after the first ad is shown makes the first tick show index 1, or index 0
        // again when there is one ad.
        advanceIndex();
        removeCallbacks(autoScrollRunnable);
        // Reposts only if scrolling was already on, using the delay that the first ad set.
        if (autoScrolling && (shares.size() > 1)) {
            postDelayed(autoScrollRunnable, delay);
        }
        return true;
    }

    public void setSourceFrom(String from) {
        sourceFrom = from;
    }
}
