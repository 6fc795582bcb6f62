/*
 * Extends StandardGSYVideoPlayer with a cover thumbnail, a time readout shown while dragging the
 * seek bar, and its own visibility changes on top of the superclass state hooks. OooOOO0 binds the
 * thumbnail and time views, and loadCover or loadCoverResource store their arguments so that
 * o000Oo0 can load the same cover onto the copy it creates. Several state hooks re-show o0000O00
 * and hide o000000o; OoooOoO and OoooOoo skip this while touching is true. touching is set by
 * seek-bar tracking and by o0ooOO0, and OoooOOo clears it. o0O0O00 refuses to hide o0000oo, so
 * only the surface callbacks, which call setVisibility directly, make it invisible.
 */
package com.bellerio.home.video;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bellerio.R;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.ImageLoader2;
import com.rj.base.BaseApplication;
import com.rj.util.ToastUtils;
import com.shuyu.gsyvideoplayer.utils.OooO0O0;
import com.shuyu.gsyvideoplayer.utils.OooOO0;
import com.shuyu.gsyvideoplayer.utils.Oooo000;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 支持封面的视频播放器
 */
public class CoverVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Equal to 3,600,000 ms, the point where mm:ss gives way to HH:mm:ss. Current time and total
     * pick their format separately, so 2,000,000 ms of a 4,000,000 ms video shows as 33:20 and
     * 01:06:40.
     */
    private static final int ONE_HOUR_MILLIS = 60 * 60 * 1000;

    ImageView thumbImage;
    /**
     * Remembered cover source that o000Oo0 replays onto the copy it creates; a coverResId of 0
     * means no resource cover was set.
     */
    String coverUrl;
    int placeholderResId;
    int coverResId = 0;

    /**
     * While true, OoooOoO and OoooOoo leave o0000O00 and o000000o as they are; only OoooOOo sets
     * it back to false.
     */
    protected boolean touching;

    private RelativeLayout timeContainer;
    private TextView currentTimeView;
    private TextView totalTimeView;
    /**
     * X position of the last ACTION_DOWN on the progress bar; a move must go more than 10 px from
     * it before the time container appears.
     */
    private float downX;
    /**
     * Last seek-bar value from onProgressChanged, read as a percentage of the duration when
     * onTouch handles ACTION_MOVE.
     */
    private int progress;
    /**
     * Formats a millisecond count as a clock value, so 90,000 ms becomes 01:30.
     */
    private SimpleDateFormat shortTimeFormat = new SimpleDateFormat("mm:ss");
    private SimpleDateFormat longTimeFormat = new SimpleDateFormat("HH:mm:ss");

    {
        // 时长按 UTC 格式化，避免本地时区偏移
        shortTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        longTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public CoverVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CoverVideoPlayer(Context context) {
        super(context);
    }

    public CoverVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void OooOOO0(Context context) {
        // The lookups below expect these ids in the layout from getLayoutId; a missing id leaves
        // the field null, and a later call on that field fails.
        super.OooOOO0(context);

        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        timeContainer = (RelativeLayout) findViewById(R.id.rl_time_container);
        currentTimeView = (TextView) findViewById(R.id.tv_curr);
        totalTimeView = (TextView) findViewById(R.id.tv_total);
        // Two dp of padding above and below o00000O, converted to pixels for the current density.
        o00000O.setPadding(0, DensityUtils.dp2px(2.0F), 0, DensityUtils.dp2px(2.0F));
        // o0000oo is forced visible only when OooOO0_2 is -1, 0 or 7; any other value leaves it as
        // it was.
        if (o0000oo != null && (OooOO0_2 == -1 || OooOO0_2 == 0 || OooOO0_2 == 7)) {
            o0000oo.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    @Override
    public void Oooo0oO() {
        super.Oooo0oO();
        // These calls go through o0O0O00, so the override further down still filters them.
        o0O0O00(o0000O00, VISIBLE);
        o0O0O00(o000000o, INVISIBLE);
        o0O0O00(o0000oO, INVISIBLE);
    }

    @Override
    protected void OoooOOo() {
        super.OoooOOo();
        // The only place touching returns to false.
        touching = false;
        o0O0O00(o000000o, INVISIBLE);
        o0O0O00(o00000OO, GONE);
        o0O0O00(o0000Ooo, GONE);
        o0O0O00(o00000oO, GONE);
    }

    @Override
    protected void OoooOoO() {
        super.OoooOoO();
        // While a touch is in progress, whatever the superclass hook set is kept.
        if (!touching) {
            o0O0O00(o0000O00, VISIBLE);
            o0O0O00(o000000o, INVISIBLE);
        }
    }

    @Override
    protected void OoooOoo() {
        super.OoooOoo();
        if (!touching) {
            o0O0O00(o0000O00, VISIBLE);
            o0O0O00(o000000o, INVISIBLE);
        }
    }

    @Override
    protected void Ooooo00() {
        super.Ooooo00();
        o0O0O00(o0000O00, VISIBLE);
        o0O0O00(o000000o, INVISIBLE);
    }

    @Override
    protected void Oooooo() {
        super.Oooooo();
        o0O0O00(o0000O00, VISIBLE);
        o0O0O00(o0000oO, INVISIBLE);
    }

    @Override
    protected void o0000O0O() {
        // Nothing happens unless o0000oo0 is set.
        if (!o0000oo0) {
            return;
        }

        OooOo0 = false;

        // The value read from o000 before it is released later serves as a delay in milliseconds.
        // o000 is null afterwards, so a second call skips this block.
        Oooo000 VideoViewManager = this.o000;
        int time = 0;
        if (VideoViewManager != null) {
            time = VideoViewManager.OooOOOo();
            this.o000.Oooo00o(false);
            if (this.o000 != null) {
                this.o000.OooOoo();
                this.o000 = null;
            }
        }

        // Without o0000o0 the delay is dropped, and o0000O00 runs at once.
        if (!o0000o0) {
            time = 0;
        }

        // Looks up the view with getFullId() under android.R.id.content. The cast assumes that
        // view is a CoverVideoPlayer, and OooOo0 is cleared on it as well as on this player.
        ViewGroup vp = (ViewGroup) (OooO0O0.OooOOOo(getContext())
                .findViewById(android.R.id.content));
        final View full = vp.findViewById(getFullId());
        if (full != null) {
            ((CoverVideoPlayer) full).OooOo0 = false;
        }

        // With a delay of 0, o0000O00 runs synchronously; otherwise it is posted on this view
        // after that many milliseconds.
        if (time == 0) {
            o0000O00();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    o0000O00();
                }
            }, time);
        }
    }

    @Override
    public GSYBaseVideoPlayer o000O0O(Point last, boolean full,
                                      boolean isShowTranslateAnim) {
        // The cast assumes the superclass created a CoverVideoPlayer. Nulling o000000o on the copy
        // makes the instanceof test in o000OOo0 fail there, so the copy falls back to
        // super.o000OOo0().
        CoverVideoPlayer videoPlayer = (CoverVideoPlayer) super.o000O0O(last,
                full, isShowTranslateAnim);
        videoPlayer.o000000o.setVisibility(View.GONE);
        videoPlayer.o000000o = null;
        return videoPlayer;
    }

    @Override
    protected void o000OO(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        // o0000o0 is carried over because o0000O0O reads it to decide whether the restore delay is
        // kept.
        super.o000OO(from, to);

        CoverVideoPlayer sampleCoverVideo = (CoverVideoPlayer) from;
        CoverVideoPlayer GSYVideoPlayer = (CoverVideoPlayer) to;
        // 把原播放器的状态同步到目标播放器上
        GSYVideoPlayer.o0000o0 = sampleCoverVideo.o0000o0;
    }

    @Override
    protected void o000OOo0() {
        // For an ImageView, OooOO0_2 == 2 hides it. 7 shows the video_network_error toast and then
        // the play selector, and any other value shows only the selector.
        if (o000000o instanceof ImageView) {
            ImageView imageView = (ImageView) o000000o;
            if (OooOO0_2 == 2) {
                imageView.setVisibility(View.GONE);
            } else if (OooOO0_2 == 7) {
                ToastUtils.showResource(R.string.video_network_error);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.video_click_play_selector);
            } else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.video_click_play_selector);
            }
        } else {
            super.o000OOo0();
        }
    }

    @Override
    public GSYBaseVideoPlayer o000Oo0(Context context, boolean actionBar, boolean statusBar) {
        // The copy gets the URL cover if coverUrl is set, otherwise the resource cover if
        // coverResId is non-zero, and no cover when neither is set.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.o000Oo0(context, actionBar, statusBar);
        CoverVideoPlayer sampleCoverVideo = (CoverVideoPlayer) gsyBaseVideoPlayer;
        if (coverUrl != null) {
            sampleCoverVideo.loadCover(coverUrl, placeholderResId);
        } else if (coverResId != 0) {
            sampleCoverVideo.loadCoverResource(coverResId, placeholderResId);
        }
        return gsyBaseVideoPlayer;
    }

    public void loadCover(String url, int default_image) {
        // coverUrl is cleared by loadCoverResource, so o000Oo0 replays whichever cover was loaded
        // last.
        this.coverUrl = url;
        // coverResId is left unchanged here; o000Oo0 tests coverUrl first, so the URL still wins.
        // thumbImage must already be bound by OooOO0.
        this.placeholderResId = default_image;
        ImageLoader2.loadImage(BaseApplication.getAppContext(), url, thumbImage, default_image);
    }

    public void loadCoverResource(int resId, int default_image) {
        this.coverResId = resId;
        this.coverUrl = null;
        this.placeholderResId = default_image;
        // The resource is shown synchronously, unlike the URL path, which goes through
        // ImageLoader2.
        thumbImage.setImageResource(resId);
    }

    @Override
    protected void o0O0O00(View view, int visibility) {
        // 封面层只允许被设为可见，隐藏交由表面回调处理
        if (view == o0000oo && visibility != VISIBLE) {
            return;
        }
        super.o0O0O00(view, visibility);
    }

    @Override
    protected void o0ooOO0(MotionEvent event) {
        // When OooOo0, o0Oo0oo and o0OO00O are all true, o00000o0 is shown; otherwise the touch is
        // marked and OooooO0 runs. onProgressChanged repeats this same choice.
        if (OooOo0 && o0Oo0oo && o0OO00O) {
            o0O0O00(o00000o0, VISIBLE);
        } else {
            touching = true;
            OooooO0();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);

        // Stored even for programmatic updates, so the next ACTION_MOVE in onTouch uses the latest
        // value.
        this.progress = progress;
        if (fromUser) {

            long duration = getDuration();
            // When the duration is 0 or less, the labels keep their old text.
            if (duration > 0) {
                SimpleDateFormat sdf = duration >= ONE_HOUR_MILLIS ? longTimeFormat : shortTimeFormat;
                // A progress of 25 on a 200,000 ms video gives 50,000 ms, shown as 00:50.
                long currentTime = (long) ((progress / 100.0f) * duration);
                SimpleDateFormat currentSdf = currentTime >= ONE_HOUR_MILLIS ? longTimeFormat : shortTimeFormat;
                currentTimeView.setText(currentSdf.format(currentTime));
                totalTimeView.setText(sdf.format(duration));
            }

            // The touch branch above is repeated only for user drags while OooOO0_2 is 5.
            if (OooOO0_2 == 5) {
                if (OooOo0 && o0Oo0oo && o0OO00O) {
                    o0O0O00(o00000o0, VISIBLE);
                } else {
                    touching = true;
                    OooooO0();
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Set before delegating, so anything the superclass triggers from here already sees
        // touching as true.
        touching = true;
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A cancel on surface_container clears o00O0O. Every path still ends in super.onTouch, so
        // the superclass sees all events.
        if (v.getId() == R.id.surface_container && event.getAction() == MotionEvent.ACTION_CANCEL) {
            o00O0O = false;
        } else if (v.getId() == R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    break;

                case MotionEvent.ACTION_MOVE:
                    float x = event.getX();
                    float xDistance = Math.abs(x - downX);
                    // Unlike onProgressChanged, this path has no duration check, so a duration of
                    // 0 shows 00:00 for both labels.
                    if (xDistance > 10) {
                        timeContainer.setVisibility(VISIBLE);
                        long duration = getDuration();
                        SimpleDateFormat sdf = duration >= ONE_HOUR_MILLIS ? longTimeFormat : shortTimeFormat;
                        long currentTime = (long) ((progress / 100.0f) * duration);
                        SimpleDateFormat currentSdf = currentTime >= ONE_HOUR_MILLIS ? longTimeFormat : shortTimeFormat;
                        currentTimeView.setText(currentSdf.format(currentTime));
                        totalTimeView.setText(sdf.format(duration));
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Only ACTION_UP hides the container again.
                    timeContainer.setVisibility(GONE);
                    break;
            }
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // Here o0000oo is hidden only when OooOO0.OooO0o0() is non-zero, while onSurfaceUpdated
        // hides it on every call. Both use setVisibility directly, because o0O0O00 would block the
        // change.
        if (OooOO0.OooO0o0() != 0) {
            if (o0000oo != null && o0000oo.getVisibility() == VISIBLE) {
                o0000oo.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (o0000oo != null && o0000oo.getVisibility() == VISIBLE) {
            o0000oo.setVisibility(INVISIBLE);
        }
    }
}
