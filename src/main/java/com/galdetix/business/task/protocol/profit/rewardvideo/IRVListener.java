/*
 * Reward video events: ad success or failure, click, close, skip, and playback start and finish.
 */
package com.galdetix.business.task.protocol.profit.rewardvideo;

public interface IRVListener {
    void onAdSuccess();

    void onAdFail();

    void onAdClick();

    void onAdClose();

    void onSkipVideo();

    void onVideoAdStartPlay();

    void onVideoAdFinish();
}
