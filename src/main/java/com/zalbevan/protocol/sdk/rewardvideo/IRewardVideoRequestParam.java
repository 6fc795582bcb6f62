/*
 * Getters for a reward video request: ad sense id, load mode, play policy, extra string and the
 * hosting Activity.
 */
package com.zalbevan.protocol.sdk.rewardvideo;

import android.app.Activity;

public interface IRewardVideoRequestParam {
    String getAdSenseId();

    int getLoadMode();

    int getPlayPolicy();

    String getExt();

    Activity getActivity();
}
