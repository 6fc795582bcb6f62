package com.hs.calendar.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hs.calendar.R;
import com.shuyu.gsyvideoplayer.OooO0o_2;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class CalendarVideoPlayer extends StandardGSYVideoPlayer {
    private ImageView silenceIcon;
    private boolean silenced;

    public CalendarVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        // This runs after super so the layout from getLayoutId is already inflated; that layout
        // must contain R.id.silence.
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
        // The silence icon shows if either the local flag or OooO0o_2.OooOoOO().OooOOOo() is true.
        if (silenced || OooO0o_2.OooOoOO().OooOOOo()) {
            silenceIcon.setImageResource(R.drawable.ic_silence);
        } else {
            silenceIcon.setImageResource(R.drawable.ic_voice);
        }
    }

    private void bindSilenceButton() {
        silenceIcon = findViewById(R.id.silence);
        silenceIcon.setOnClickListener(view -> {
            // The toggle follows OooOOOo(), not the silenced field, and sets both so they agree.
            if (!OooO0o_2.OooOoOO().OooOOOo()) {
                OooO0o_2.OooOoOO().OooOo00(true);
                silenced = true;
                silenceIcon.setImageResource(R.drawable.ic_silence);
            } else {
                OooO0o_2.OooOoOO().OooOo00(false);
                silenced = false;
                silenceIcon.setImageResource(R.drawable.ic_voice);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_detaill_video_title;
    }

    @Override
    protected void o00000oo(GSYBaseVideoPlayer gsyBaseVideoPlayer, GSYBaseVideoPlayer gsyBaseVideoPlayer2) {
        super.o00000oo(gsyBaseVideoPlayer, gsyBaseVideoPlayer2);
        // Both players must be CalendarVideoPlayer instances or these casts throw.
        CalendarVideoPlayer source = (CalendarVideoPlayer) gsyBaseVideoPlayer;
        CalendarVideoPlayer target = (CalendarVideoPlayer) gsyBaseVideoPlayer2;
        // The flag is carried over to the target player and its icon refreshed to match.
        target.silenced = source.silenced;
        target.updateSilenceIcon();
    }

    public boolean isSilenced() {
        return OooOo0;
    }
}
