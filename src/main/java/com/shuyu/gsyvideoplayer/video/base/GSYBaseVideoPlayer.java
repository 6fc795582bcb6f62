/*
 * Plays one URL through an Android MediaPlayer drawn on a TextureView in the surface container.
 * setUp stores the URL and title. startPlayLogic, run by the start button or a caller, rebuilds
 * the view and player and prepares asynchronously, while the SurfaceTexture callbacks attach and
 * free the Surface. Pause and resume work with two flags, so a lifecycle pause holds playback even
 * when it arrives before preparation ends. release clears the player and both flags.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    protected boolean OooOo0;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected View mStartButton;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    /**
     * Set by a lifecycle pause and cleared by resume or release; while it is set, the prepared
     * callback does not start playback.
     */
    private boolean pausedByLifecycle;
    /**
     * True from prepareAsync until the prepared callback or release.
     */
    private boolean preparing;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /**
     * Runs from every constructor before subclass fields are initialized, so getLayoutId must not
     * depend on instance state.
     */
    private void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mBackButton = findViewById(R.id.back);
        mTitleTextView = findViewById(R.id.title);
        mTextureViewContainer = findViewById(R.id.surface_container);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mStartButton = findViewById(R.id.start);
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> startPlayLogic());
        }
    }

    /**
     * Only records the values and sets the title text; it always returns true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return true;
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null && view != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public void startPlayLogic() {
        if (mUrl == null || mTextureViewContainer == null) {
            return;
        }
        // Frees any previous player so that only one MediaPlayer per view is alive and registered
        // at a time.
        release();
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        mTextureViewContainer.removeAllViews();
        // The Surface is attached later, in onSurfaceTextureAvailable, once this new TextureView
        // has its texture.
        mTextureViewContainer.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mediaPlayer = new MediaPlayer();
        GSYVideoManager.instance().setCurrentPlayer(mediaPlayer);
        try {
            mediaPlayer.setDataSource(mUrl);
            mediaPlayer.setOnPreparedListener(mp -> {
                preparing = false;
                if (mThumbImageViewLayout != null) {
                    mThumbImageViewLayout.setVisibility(GONE);
                }
                // A pause that arrived during preparation leaves the player prepared but idle
                // until onVideoResume starts it.
                if (!pausedByLifecycle) {
                    mp.start();
                }
            });
            // Set before prepareAsync so that a pause during preparation is only recorded, and
            // pause is not called on an unprepared player.
            preparing = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("GSYBaseVideoPlayer", "Failed to start playback for " + mUrl, e);
            release();
        }
    }

    public void onVideoPause() {
        if (mediaPlayer != null && preparing) {
            pausedByLifecycle = true;
        } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedByLifecycle = true;
        }
    }

    /**
     * Example: a pause during preparation sets the flag. Resume clears it without calling start,
     * and the prepared callback then starts playback because the flag is false.
     */
    public void onVideoResume() {
        if (mediaPlayer != null && pausedByLifecycle) {
            pausedByLifecycle = false;
            if (!preparing) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * The Surface is left for onSurfaceTextureDestroyed to free.
     */
    public void release() {
        if (mediaPlayer != null) {
            GSYVideoManager.instance().setCurrentPlayer(null);
            mediaPlayer.release();
            mediaPlayer = null;
            preparing = false;
            pausedByLifecycle = false;
        }
    }

    /**
     * Goes through setUp, so the target's title view is updated too.
     */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.setUp(from.mUrl, from.mCache, from.mTitle);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture after the Surface wrapper
        // is released above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
