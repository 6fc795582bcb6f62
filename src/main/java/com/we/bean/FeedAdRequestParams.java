/*
 * Carries the parameters for one fill-in feed ad request, collected with a chained Builder. build
 * passes the builder to the private constructor, which copies all seven values into this object's
 * public fields. Because the copy happens at that moment, a later change to the builder does not
 * alter an object already built. playPolicy has no getter and is read only through its public
 * field.
 */
package com.we.bean;

/**
 * 请求补位广告的参数实体
 */
@Deprecated
public class FeedAdRequestParams {


    /**
     * 模块ID
     */
    public String subSenseIds;

    /**
     * 标题
     */
    public String title;

    /**
     * 一级分类
     */
    public String category;

    /**
     * 二级分类标识
     */
    public String label;

    /**
     * 页码
     */
    public int page;

    /**
     * 广告样式要求
     */
    public int adShowType;

    /**
     * 视频播放模式
     */
    public int playPolicy;

    /**
     * Private, so instances come only from Builder.build.
     */
    private FeedAdRequestParams(Builder builder) {
        // build never passes null, but if it did the fields would keep their defaults of null
        // strings and zero ints.
        if (builder == null) {
            return;
        }
        this.subSenseIds = builder.subSenseIds;
        this.title = builder.title;
        this.category = builder.category;
        this.label = builder.label;
        this.page = builder.page;
        this.adShowType = builder.adShowType;
        this.playPolicy = builder.playPolicy;
    }


    public String getSubSenseIds() {
        return subSenseIds;
    }



    public String getTitle() {
        return title;
    }


    public String getCategory() {
        return category;
    }


    public String getLabel() {
        return label;
    }


    public int getPage() {
        return page;
    }


    public int getAdShowType() {
        return adShowType;
    }


    /**
     * Fields default to null and 0, so any value not set is sent as that default.
     */
    public static final class Builder {
        public String subSenseIds;
        public String title;
        public String category;
        public String label;
        public int page;
        public int adShowType;
        public int playPolicy;

        public Builder() {
        }


        public Builder setSubSenseIds(String subSenseIds) {
            this.subSenseIds = subSenseIds;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        public Builder setAdShowType(int adShowType) {
            this.adShowType = adShowType;
            return this;
        }


        public Builder setPlayPolicy(int playPolicy) {
            this.playPolicy = playPolicy;
            return this;
        }

        /**
         * Each call creates a new object from the builder's current values, so one builder can
         * produce several requests.
         */
        public FeedAdRequestParams build() {
            return new FeedAdRequestParams(this);
        }
    }
}
