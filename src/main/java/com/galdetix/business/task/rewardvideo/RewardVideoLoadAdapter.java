/*
 * Forwards SDK reward-video callbacks to IRVListener under that interface's own names, for example
 * onSuccess becomes onAdSuccess and onVideoCompleted becomes onVideoAdFinish. Only the event
 * itself travels; error details and the CloudRewardVideo payload are dropped. Each forwarding
 * callback is skipped when the listener is null.
 */
package com.galdetix.business.task.rewardvideo;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudRewardVideo;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.galdetix.business.task.protocol.profit.rewardvideo.IRVListener;

public class RewardVideoLoadAdapter implements RewardVideoLoadListener {

    private IRVListener listener;

    public RewardVideoLoadAdapter(IRVListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onError(CloudError error) {
        if (listener != null) {
            // The CloudError is never read, so a null error is reported the same way as any other
            // failure.
            listener.onAdFail();
        }
    }

    @Override
    public void onReward() {

    }

    @Override
    public void onSkipVideo() {
        if (listener != null) {
            listener.onSkipVideo();
        }
    }

    @Override
    public void onSuccess(CloudRewardVideo rewardVideo) {
        if (listener != null) {
            // The loaded CloudRewardVideo is not passed on; the listener learns only that loading
            // succeeded.
            listener.onAdSuccess();
        }
    }

    @Override
    public void onVideoCompleted() {
        if (listener != null) {
            // Completion of playback maps to onVideoAdFinish, which is separate from the close
            // event forwarded by onClose.
            listener.onVideoAdFinish();
        }
    }

    @Override
    public void onVideoError(CloudError error) {

    }

    @Override
    public void onVideoStart() {
        if (listener != null) {
            listener.onVideoAdStartPlay();
        }
    }
}
