/*
 * Carries a rewarded video request: the ad-space id, load mode, play policy, the host Activity and
 * an ext string. The nested Builder gathers them with chained setters. build passes the builder to
 * the constructor, which copies every value into final fields read through
 * IRewardVideoRequestParam.
 */
package com.zalbevan.shell.sdk.rewardvideo;

import android.app.Activity;

import com.zalbevan.protocol.sdk.rewardvideo.IRewardVideoRequestParam;

/**
 * Description:激励视频广告请求参数
 */
public class RewardVideoRequestParam implements IRewardVideoRequestParam {
    public final String adSenseId;
    public final int loadMode;
    public final int playPolicy;
    /**
     * Held by reference, so the Activity given to the builder stays reachable for as long as this
     * param is.
     */
    public final Activity activity;

    public final String ext;

    public RewardVideoRequestParam(Builder builder) {
        this.adSenseId = builder.adSenseId;
        this.loadMode = builder.loadMode;
        this.playPolicy = builder.playPolicy;
        this.activity = builder.activity;
        // Unlike the interstitial param, ext is passed through unchanged, and it stays null when
        // setExt was never called.
        this.ext = builder.ext;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public int getLoadMode() {
        return loadMode;
    }

    @Override
    public int getPlayPolicy() {
        return playPolicy;
    }

    @Override
    public String getExt() {
        return ext;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public static class Builder {
        public String adSenseId;
        /**
         * Both start at 0, which is what a request carries when setLoadMode or setPlayPolicy is
         * skipped.
         */
        public int loadMode = 0;// 加载方式 默认0
        public int playPolicy = 0; //视频的播放方式 默认0
        public String ext;
        public Activity activity;

        /**
         * 创建建造者
         */
        public Builder() {
        }

        /**
         * 设置广告位ID
         *
         * @param adSenseId 广告位ID
         * @return 建造者
         */
        public RewardVideoRequestParam.Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        /**
         * 设置加载方式
         *
         * @param loadMode 加载方式
         * @return 建造者
         */
        public RewardVideoRequestParam.Builder setLoadMode(int loadMode) {
            this.loadMode = loadMode;
            return this;
        }

        /**
         * 设置播放策略
         *
         * @param playPolicy 播放策略
         * @return 建造者
         */
        public RewardVideoRequestParam.Builder setPlayPolicy(int playPolicy) {
            this.playPolicy = playPolicy;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public RewardVideoRequestParam build() {
            return new RewardVideoRequestParam(this);
        }
    }
}
