/*
 * Rotates icon ads for one position inside a maskable image view, fading from one icon to the
 * next. refresh() fetches the ads from AdDataManager, filters them by position and trims them to
 * maxShowCount. It then shows the first icon and schedules rotateTask if the view is running.
 * start() begins rotation and stop() or pause() end it, remembering how much of the current icon's
 * display time was left. Each rotation shows the item at nextIndex and makes it displayIndex, and
 * clicks always act on displayIndex.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hs.calendar.bean.IconAdItem;
import com.hs.calendar.data.AdDataManager;
import com.bellerio.view.CommonDialog;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.List;

public class OptimizeIconView extends MaskableImageView {

    private List<IconAdItem> items;
    /**
     * nextIndex is the item to show next, and displayIndex is the one currently on screen. With
     * three items, refresh shows item 0 and leaves next at 1, and later rotations show 1, then 2,
     * then wrap to 0.
     */
    private int nextIndex = 0;
    private int displayIndex = 0;
    private long fadeDuration = 100L;
    private long intervalMillis = 10000L;
    private boolean running;
    private int defaultImageResId;
    private int errorImageResId;
    private long lastShowTime = 0L;
    private boolean clicked = false;
    /**
     * This records only visibility set by callers; the internal super.setVisibility calls do not
     * change it, so a caller's hide survives rotation.
     */
    private boolean hidden = false;
    /**
     * A value of zero or less, such as the default -1, disables trimming.
     */
    private int maxShowCount = -1;
    private String sourceFrom;
    private String position;

    public OptimizeIconView(Context context) {
        super(context);
        init(context);
    }

    public OptimizeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OptimizeIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        nextIndex = 0;
        displayIndex = 0;
        setColorMaskEnable(true);
        setColorStateList(DisplayUtils.createColorStateList(0, Color.parseColor("#2A000000")));
        setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(sourceFrom);
            }
        }));
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public void setErrorImageResId(int errorImageResId) {
        this.errorImageResId = errorImageResId;
    }

    /**
     * The task first removes any other pending copy of itself so only one rotation is queued. It
     * stops when not running or when there is at most one item. The next icon is swapped in only
     * after the fade-out ends, and the task then reschedules itself using the new item's interval.
     */
    private Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(rotateTask);
            if (!running || items == null || items.size() <= 1) {
                return;
            }
            fadeOut(new Runnable() {
                @Override
                public void run() {
                    showCurrent();
                    advanceIndex();
                    fadeIn();
                    postDelayed(rotateTask, intervalMillis);
                }
            });
        }
    };

    private void fadeIn() {
        animate().alpha(1).setDuration(fadeDuration).start();
    }

    private void fadeOut(Runnable endAction) {
        animate().alpha(0).setDuration(fadeDuration).withEndAction(endAction).start();
    }

    // Keeps the remaining display time of the current item; after a click the next item comes sooner
    private void updateInterval() {
        if (clicked) {
            intervalMillis = 2000L;
            lastShowTime = System.currentTimeMillis();
            clicked = false;
        } else {
            long now = System.currentTimeMillis();
            long deltaTime = now - lastShowTime;
            deltaTime = deltaTime < 0L ? 0L : deltaTime;
            long leftTime = intervalMillis - deltaTime;
            if (leftTime < 0L) {
                intervalMillis = 0L;
            }
            if (leftTime > intervalMillis) {
                leftTime = intervalMillis;
            }
            intervalMillis = leftTime;
            lastShowTime = now;
        }
    }

    /**
     * A duration of 1500 is raised to 3000, 5000 stays 5000, and zero or negative falls back to
     * 10000.
     */
    private void applyShowDuration(IconAdItem item) {
        if (item == null) {
            intervalMillis = 10_000L;
        } else {
            long intervalTime = item.getShowDuration();
            if (intervalTime > 0L) {
                if (intervalTime < 3000L) {
                    intervalTime = 3000L;
                }
                intervalMillis = intervalTime;
            } else {
                intervalMillis = 10_000L;
            }
        }
    }

    private void loadIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL clears the image instead of starting a Glide load.
            setImageBitmap(null);
        } else {
            try {
                Glide.with(this).load(url)
                        .apply(RequestOptions.placeholderOf(defaultImageResId).error(errorImageResId))
                        .into(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The view is made visible only if no caller has hidden it. A null item at the index hides the
     * view but still advances the rotation.
     */
    private void showCurrent() {
        if (items != null && items.size() > 0) {
            if (!hidden) {
                super.setVisibility(VISIBLE);
            }
            if (nextIndex >= items.size()) {
                nextIndex = 0;
            }
            IconAdItem item = items.get(nextIndex);
            if (item != null) {
                applyShowDuration(item);
                String url = item.getIcon();
                loadIcon(url);
                lastShowTime = System.currentTimeMillis();
            } else {
                super.setVisibility(GONE);
            }
        } else {
            super.setVisibility(GONE);
        }
    }

    private void advanceIndex() {
        if (items != null && items.size() > 0) {
            displayIndex = nextIndex;
            nextIndex++;
            if (nextIndex >= items.size()) {
                nextIndex = 0;
            }
        } else {
            nextIndex = 0;
            displayIndex = 0;
        }
    }

    /**
     * stop() and pause() do the same thing: both clear the running flag, drop the queued rotation
     * and save the remaining interval.
     */
    public void stop() {
        running = false;
        removeCallbacks(rotateTask);
        updateInterval();
    }

    public void pause() {
        running = false;
        removeCallbacks(rotateTask);
        updateInterval();
    }

    /**
     * Call setPosition and setMaxShowCount before this, since both are read here. Rotation is
     * scheduled only if start() has already set running.
     */
    public void refresh() {
        List<IconAdItem> result;
        result = AdDataManager.getIconAds(getContext());
        result = AdDataManager.filterIconAds(result, position);
        items = result;
        trimItems();
        nextIndex = 0;
        displayIndex = 0;
        showCurrent();
        advanceIndex();
        removeCallbacks(rotateTask);
        if (running && items != null && items.size() > 1) {
            postDelayed(rotateTask, intervalMillis);
        }
    }

    public void start() {
        running = true;
        // Resetting lastShowTime restarts the elapsed-time count that updateInterval uses on the
        // next pause.
        lastShowTime = System.currentTimeMillis();
        removeCallbacks(rotateTask);
        if (items != null && items.size() > 1) {
            postDelayed(rotateTask, intervalMillis);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        hidden = (visibility == GONE || visibility == INVISIBLE);
        // A request to show is ignored while there are no items, but the hidden flag is still
        // cleared.
        if (visibility == VISIBLE && (items == null || items.size() <= 0)) {
            return;
        }
        super.setVisibility(visibility);
    }

    public IconAdItem getCurrentShowData() {
        if (items != null && items.size() > 0 && displayIndex >= 0 && displayIndex < items.size()) {
            return items.get(displayIndex);
        }
        return null;
    }

    private void handleClick(String source) {
        if (items != null && items.size() > 0) {
            IconAdItem item = items.get(displayIndex);
            if (item == null) {
                return;
            }
            // Download items on a mobile network first ask for confirmation through a dialog, and
            // they run their action only when the user confirms. Only items whose pos is "3" also
            // report a statistic event.
            if (item.isDownloadType() && NetworkUtils.isMobileNetwork()) {
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setContent("下载将耗费流量，是否继续？");
                dialog.setOnConfirmListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        item.dealClickAction(OptimizeIconView.this.getContext(), true, source);
                    }
                });
                dialog.show();
            } else {
                if (TextUtils.equals("3", item.getPos())) {
                    StatisticReporter.reportEvent("首页签到悬浮点击");
                }
                item.dealClickAction(getContext(), true, source);
                if (!item.isDownloadType()) {
                    clicked = true;
                }
            }
        }
    }

    /**
     * Trimming keeps the first maxShowCount items in their original order.
     */
    private void trimItems() {
        if (maxShowCount > 0 && items != null && items.size() > maxShowCount) {
            List<IconAdItem> list = new ArrayList<>();
            for (int i = 0; i < maxShowCount && i < items.size(); i++) {
                list.add(items.get(i));
            }
            items = list;
        }
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }
}
