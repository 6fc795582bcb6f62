/*
 * A list-item video player built on StandardGSYVideoPlayer that shows a cover image before
 * playback and a current/total time readout while the user drags the progress bar. The readout is
 * built by onProgressChanged and onTouch, which share seekProgress and the two UTC time formats.
 * The touching flag is set when a drag or tap starts and cleared in OoooOOo, and while set it
 * stops OoooOoO and OoooOoo from changing o0000O00 and o000000o. The cover layout o0000oo can only
 * be hidden by the two surface callbacks, because o0O0O00 drops any other request to hide it.
 * Cover settings are copied onto the new player built by o000Oo0.
 */
package com.hs.calendar.home.video;

import core.app.common.util.DensityUtils;
import core.app.common.util.ImageLoader;
import core.ui.toast.ToastUtils;
import OooO0oo.OooOoo0.OooO00o.OooOOO0.OooO0O0;
import OooO0oo.OooOoo0.OooO00o.OooOOO0.OooOO0_2;
import OooO0oo.OooOoo0.OooO00o.OooOOO0.Oooo000;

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

import com.hs.calendar.R;
import com.rj.base.BaseApplication;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class CoverVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * 3,600,000 ms; a duration at or above this is shown as HH:mm:ss, anything shorter as mm:ss.
     */
    public static final int HOUR_MILLIS = 60 * 60 * 1000;

    public RelativeLayout timeContainer;

    public TextView currentTimeView;

    public TextView totalTimeView;

    /**
     * Placeholder drawable saved by either cover setter so o000Oo0 can pass it on to the new
     * player.
     */
    public int defaultImageRes;

    /**
     * Last progress from onProgressChanged, read as a percentage of the duration by the
     * ACTION_MOVE branch of onTouch.
     */
    public int seekProgress;

    /**
     * Zero means no local cover was set; o000Oo0 only uses this value when coverUrl is null.
     */
    public int coverResId = 0;

    /**
     * X position of the last ACTION_DOWN on the progress view, used to ignore moves of 10 px or
     * less.
     */
    public float touchStartX;

    /**
     * Set in o0ooOO0, onStartTrackingTouch and onProgressChanged, and cleared only in OoooOOo.
     */
    public boolean touching;

    public String coverUrl;

    public ImageView thumbImage;

    public CoverVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CoverVideoPlayer(Context context) {
        super(context);
    }

    public CoverVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");

    public SimpleDateFormat hourMinuteSecondFormat = new SimpleDateFormat("HH:mm:ss");

    {
        // durations are formatted as times of day, so they must not be shifted by the local time zone
        minuteSecondFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        hourMinuteSecondFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    @Override
    public void OooOOO0(Context context) {
        // super must run first because it inflates getLayoutId(), so the lookups below would fail
        // before it.
        super.OooOOO0(context);
        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        timeContainer = (RelativeLayout) findViewById(R.id.rl_time_container);
        currentTimeView = (TextView) findViewById(R.id.tv_curr);
        totalTimeView = (TextView) findViewById(R.id.tv_total);


        // Adds 2 dp of padding above and below o00000O, converted to pixels for the current
        // density.
        o00000O.setPadding(0, DensityUtils.dpToPx(2f), 0, DensityUtils.dpToPx(2f));
        // o0000oo is shown only when OooOO0 is -1, 0 or 7, and the null check allows layouts that
        // do not have it.
        if (o0000oo != null && (OooOO0 == -1 || OooOO0 == 0
                || OooOO0 == 7)) {
            o0000oo.setVisibility(VISIBLE);
        }
    }

    @Override
    public void o000OO(GSYBaseVideoPlayer standardGSYVideoPlayer, GSYBaseVideoPlayer st) {
        super.o000OO(standardGSYVideoPlayer, st);
        CoverVideoPlayer gsyVideoPlayer = (CoverVideoPlayer) standardGSYVideoPlayer;
        CoverVideoPlayer sampleCoverVideo = (CoverVideoPlayer) st;
        // Both arguments are cast to CoverVideoPlayer, and o0000o0 is copied from the first to the
        // second after the base class has done its own copying.
        sampleCoverVideo.o0000o0 = gsyVideoPlayer.o0000o0;

    }

    @Override
    public void Oooo0oO() {
        super.Oooo0oO();
        o0O0O00(o0000O00, VISIBLE);
        o0O0O00(o000000o, INVISIBLE);
        o0O0O00(o0000oO, INVISIBLE);

    }

    @Override
    public GSYBaseVideoPlayer o000O0O(Point screenSize, boolean actionBar, boolean statusBar) {
        CoverVideoPlayer sampleVideo = (CoverVideoPlayer) super.o000O0O(screenSize, actionBar, statusBar);
        // The player returned by super is hidden and its o000000o set to null, so o000OOo0 on that
        // player falls through to the base implementation because null is not an ImageView.
        sampleVideo.o000000o.setVisibility(GONE);
        sampleVideo.o000000o = null;
        return sampleVideo;

    }

    @Override
    public void o000OOo0() {
        if (o000000o instanceof ImageView) {
            ImageView imageView = (ImageView) o000000o;
            // OooOO0 value 2 hides the button, 7 shows a network error toast and the play image,
            // and any other value shows the play image only.
            if (OooOO0 == 2) {
                imageView.setVisibility(View.GONE);
            } else if (OooOO0 == 7) {

                ToastUtils.show(R.string.video_network_error);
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
    public void OoooOOo() {
        super.OoooOOo();
        // Ends the touch state, so OoooOoO and OoooOoo may change visibility again.
        touching = false;
        o0O0O00(o000000o, INVISIBLE);
        o0O0O00(o00000OO, GONE);
        o0O0O00(o0000Ooo, GONE);
        o0O0O00(o00000oO, GONE);

    }

    @Override
    public void OoooOoO() {
        super.OoooOoO();
        // While a drag or tap is in progress, the visibility changes below are skipped so they do
        // not interrupt it.
        if (!touching) {
            o0O0O00(o0000O00, VISIBLE);
            o0O0O00(o000000o, INVISIBLE);
        }

    }

    @Override
    public void OoooOoo() {
        super.OoooOoo();
        if (!touching) {
            o0O0O00(o0000O00, VISIBLE);
            o0O0O00(o000000o, INVISIBLE);
        }

    }

    @Override
    public void Ooooo00() {
        super.Ooooo00();
        o0O0O00(o0000O00, VISIBLE);
        o0O0O00(o000000o, INVISIBLE);
    }

    @Override
    public void Oooooo() {
        super.Oooooo();
        o0O0O00(o0000O00, VISIBLE);
        o0O0O00(o0000oO, INVISIBLE);

    }

    /**
     * The cover layout is never hidden through here, only once the surface is ready.
     */
    @Override
    public void o0O0O00(View view, int visibility) {
        // Any request that would make o0000oo anything other than VISIBLE is dropped, and all
        // other views are passed on unchanged.
        if (view == o0000oo) {
            if (visibility != VISIBLE) {
                return;
            }
        }
        super.o0O0O00(view, visibility);
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // The cover is hidden here only when OooOO0_2.OooO0o0() is non-zero, while
        // onSurfaceUpdated hides it with no such check; both change it directly and so bypass the
        // o0O0O00 filter.
        if (OooOO0_2.OooO0o0() != 0) {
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

    @Override
    public void o0ooOO0(MotionEvent event) {
        // Shows o00000o0 only when OooOo0, o0Oo0oo and o0OO00O are all true; otherwise it marks a
        // touch and calls OooooO0.
        if (OooOo0  && o0Oo0oo && o0OO00O) {
            o0O0O00(o00000o0, VISIBLE);
        } else {
            touching = true;
            OooooO0();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A cancel on the surface container only clears o00O0O_2, and every event is still handed
        // to super.onTouch, whose result is returned.
        if (v.getId() == R.id.surface_container && event.getAction() == MotionEvent.ACTION_CANCEL) {
            o00O0O_2 = false;
        } else if (v.getId() == R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement of 10 px or less from ACTION_DOWN is treated as a tap, so the time
                    // readout does not appear.
                    if (Math.abs(event.getX() - touchStartX) > 10) {
                        timeContainer.setVisibility(VISIBLE);
                        long totalTimeDuration = getDuration();
                        SimpleDateFormat dateFormat;
                        if (totalTimeDuration >= HOUR_MILLIS) {
                            dateFormat = hourMinuteSecondFormat;
                        } else {
                            dateFormat = minuteSecondFormat;
                        }
                        // seekProgress is taken as a percentage, so a 90,000 ms video at 40 gives
                        // 36,000 ms, shown as "00:36" of "01:30".
                        long duration = (long) (totalTimeDuration * (seekProgress / 100f));
                        SimpleDateFormat currentDateFormat;
                        if (duration >= HOUR_MILLIS) {
                            currentDateFormat = hourMinuteSecondFormat;
                        } else {
                            currentDateFormat = minuteSecondFormat;
                        }
                        String currentTime = currentDateFormat.format(duration);
                        String totalTime = dateFormat.format(totalTimeDuration);
                        currentTimeView.setText(currentTime);
                        totalTimeView.setText(totalTime);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    timeContainer.setVisibility(GONE);
                    break;
            }
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The flag is set before delegating, so the drag is already marked as active when super
        // runs.
        touching = true;
        super.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // Stored for every change, including those not made by the user, so onTouch always reads
        // the latest value.
        seekProgress = progress;
        if (fromUser) {
            long totalTimeDuration = getDuration();
            // A duration of 0 or less skips the readout, because the video length is not yet
            // known.
            if (totalTimeDuration > 0) {
                SimpleDateFormat dateFormat;
                if (totalTimeDuration >= HOUR_MILLIS) {
                    dateFormat = hourMinuteSecondFormat;
                } else {
                    dateFormat = minuteSecondFormat;
                }
                // Example: a 3,900,000 ms video at progress 50 gives 1,950,000 ms, shown as
                // "32:30" of "01:05:00", because only the total is an hour or more.
                long duration = (long) (totalTimeDuration * (progress / 100f));
                SimpleDateFormat currentDateFormat;
                if (duration >= HOUR_MILLIS) {
                    currentDateFormat = hourMinuteSecondFormat;
                } else {
                    currentDateFormat = minuteSecondFormat;
                }
                String currentTime = currentDateFormat.format(duration);
                String totalTime = dateFormat.format(totalTimeDuration);
                currentTimeView.setText(currentTime);
                totalTimeView.setText(totalTime);
            }
            // Only when OooOO0 is 5 does a user drag also run the same show-or-mark-touch step as
            // o0ooOO0.
            if (OooOO0 == 5) {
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
    public void o0000O0O() {
        // When o0000oo0 is false, the method returns at once and nothing is reset.
        if (!o0000oo0) {
            return;
        }
        OooOo0 = false;
        Oooo000 orientationHelper = o000_2;
        int delay;
        // When o000_2 is present, the delay comes from its OooOOOo(), and o000_2 is then released
        // and set to null.
        if (orientationHelper != null) {
            delay = orientationHelper.OooOOOo();
            o000_2.Oooo00o(false);
            if (o000_2 != null) {
                o000_2.OooOoo();
                o000_2 = null;
            }
        } else {
            delay = 0;
        }
        // When o0000o0 is false, the delay is forced to 0 whatever o000_2 returned.
        if (!o0000o0) {
            delay = 0;
        }
        ViewGroup content = (ViewGroup) OooO0O0.OooOOOo(getContext()).findViewById(android.R.id.content);
        // The view found under getFullId() in the activity content is assumed to be a
        // CoverVideoPlayer, and its OooOo0 is cleared as well.
        View fullView = content.findViewById(getFullId());
        if (fullView != null) {
            ((CoverVideoPlayer) fullView).OooOo0 = false;
        }
        // o0000O00 runs at once when the delay is 0, and otherwise after that many milliseconds.
        if (delay == 0) {
            o0000O00();
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    o0000O00();
                }
            }, delay);
        }
    }

    /**
     * thumbImage must already have been found by OooOOO0; the URL and placeholder are kept so
     * o000Oo0 can apply them again.
     */
    public void setCoverUrl(String coverUrl, int imageRes) {
        this.coverUrl = coverUrl;
        defaultImageRes = imageRes;
        ImageLoader.loadImage(BaseApplication.getAppContext(), coverUrl, this.thumbImage, imageRes);
    }

    public void setCoverResource(int coverResource, int placeholderResource) {
        coverResId = coverResource;
        defaultImageRes = placeholderResource;
        // Only the cover is shown here; the placeholder is just stored for o000Oo0.
        this.thumbImage.setImageResource(coverResource);
    }

    @Override
    public GSYBaseVideoPlayer o000Oo0(Context context, boolean fullFlag, boolean transitionFlag) {
        GSYBaseVideoPlayer player = super.o000Oo0(context, fullFlag, transitionFlag);
        CoverVideoPlayer sampleCoverVideo = (CoverVideoPlayer) player;
        // A cover URL takes priority, and a resource cover is copied only when no URL was set and
        // coverResId is non-zero.
        if (coverUrl != null) {
            sampleCoverVideo.setCoverUrl(coverUrl, defaultImageRes);
        } else if (coverResId != 0) {
            sampleCoverVideo.setCoverResource(coverResId, defaultImageRes);
        }
        return player;
    }
}
