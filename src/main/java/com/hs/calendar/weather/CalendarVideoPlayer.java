/*
 * Extends the GSY standard player with a custom layout that holds a mute button. Each constructor
 * binds the button after the parent has built its views. A click flips the shared GSYVideoManager
 * mute, records it in a local flag, and swaps the icon. When GSY copies one player into another
 * through cloneParams, the flag is carried over and the target's icon is refreshed to match.
 */
package com.hs.calendar.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hs.calendar.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class CalendarVideoPlayer extends StandardGSYVideoPlayer {
    private ImageView silenceIcon;
    private boolean silenced;

    public CalendarVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        // This must run after super, because the parent inflates getLayoutId() there. Before that,
        // R.id.silence cannot be found.
        bindSilenceButton();
    }

    public CalendarVideoPlayer(Context context) {
        super(context);
        bindSilenceButton();
    }

    public CalendarVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindSilenceButton();
    }

    private void updateSilenceIcon() {
        // The silence icon shows if either the local flag or the manager's mute is on.
        if (silenced || GSYVideoManager.instance().isNeedMute()) {
            silenceIcon.setImageResource(R.drawable.ic_silence);
        } else {
            silenceIcon.setImageResource(R.drawable.ic_voice);
        }
    }

    private void bindSilenceButton() {
        silenceIcon = findViewById(R.id.silence);
        silenceIcon.setOnClickListener(view -> {
            // The toggle follows isNeedMute(), not the silenced field, and sets both so they agree.
            if (!GSYVideoManager.instance().isNeedMute()) {
                GSYVideoManager.instance().setNeedMute(true);
                silenced = true;
                silenceIcon.setImageResource(R.drawable.ic_silence);
            } else {
                GSYVideoManager.instance().setNeedMute(false);
                silenced = false;
                silenceIcon.setImageResource(R.drawable.ic_voice);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain an ImageView with id silence, otherwise bindSilenceButton fails
        // in every constructor.
        return R.layout.layout_detaill_video_title;
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer gsyBaseVideoPlayer, GSYBaseVideoPlayer gsyBaseVideoPlayer2) {
        super.cloneParams(gsyBaseVideoPlayer, gsyBaseVideoPlayer2);
        // Both casts assume the source and target players are CalendarVideoPlayer instances.
        CalendarVideoPlayer source = (CalendarVideoPlayer) gsyBaseVideoPlayer;
        CalendarVideoPlayer target = (CalendarVideoPlayer) gsyBaseVideoPlayer2;
        target.silenced = source.silenced;
        // The target's icon was chosen when it was built, so it is redrawn here to reflect the
        // copied flag and the current global mute.
        target.updateSilenceIcon();
    }

    public boolean isSilenced() {
        return OooOo0;
    }
}
