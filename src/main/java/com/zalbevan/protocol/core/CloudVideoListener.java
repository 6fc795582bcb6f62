/*
 * Ad video playback callbacks, with failures carried as a CloudError.
 */
package com.zalbevan.protocol.core;

public interface CloudVideoListener {
    void onVideoLoad();

    void onVideoStart();

    void onVideoPause();

    void onVideoContinuePlay();

    void onVideoCompleted();

    void onVideoError(CloudError error);
}
