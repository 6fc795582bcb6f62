/*
 * Callbacks across a reward video's life: success with the CloudRewardVideo, start, reward,
 * completion, skip, click and close, plus two separate CloudError callbacks.
 */
package com.zalbevan.protocol.sdk.rewardvideo;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudRewardVideo;

public interface RewardVideoLoadListener {
    void onSuccess(CloudRewardVideo rewardVideo);

    void onVideoStart();

    void onReward();

    void onVideoCompleted();

    void onSkipVideo();

    void onClick();

    void onClose();

    void onVideoError(CloudError error);

    void onError(CloudError error);
}
