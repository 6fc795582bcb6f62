/*
 * Builds interstitial ad request parameters whose only outputs are the ad-space id and an ext
 * string. The request id and the request-only flag live only on the Builder. When request-only
 * mode is on, build folds them into ext as JSON, so they reach the ad layer solely through getExt.
 */
package com.zalbevan.shell.sdk.interstitial;

import android.text.TextUtils;

import com.zalbevan.protocol.sdk.interstitial.IInterstitialParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:插屏广告参数配置
 */
public class InterstitialRequestParam implements IInterstitialParam {
    public final String adSenseId;
    public final String ext;

    public InterstitialRequestParam(Builder builder) {
        this.adSenseId = builder.adSenseId;
        this.ext = builder.ext;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public String getExt() {
        return ext;
    }

    public static class Builder {
        public String adSenseId;
        public String requestId;
        public boolean requestOnly;//只请求广告，不展示
        public String ext;

        public Builder() {
        }

        /**
         * 设置广告位ID
         *
         * @param adSenseId 广告位ID
         * @return 建造者
         */
        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        /**
         * 设置本次请求ID
         *
         * @param requestId 请求ID
         * @return 建造者
         */
        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * 设置扩展字段
         *
         * @param ext 扩展字段
         * @return 建造者
         */
        public Builder setExt(String ext) {
            this.ext = ext;
            return this;
        }

        /**
         * 设置是否请求模式，不展示
         *
         * @param isRequestOnly 是否请求模式
         * @return 建造者
         */
        public Builder setRequestOnly(boolean isRequestOnly) {
            this.requestOnly = isRequestOnly;
            return this;
        }

        /**
         * 构建参数
         *
         * @return 参数
         */
        public InterstitialRequestParam build() {
            //在扩展字段加入是否需要请求
            if (requestOnly) {
                // Example: ext {"a":1}, requestId "r1" and request-only on give
                // {"a":1,"requestOnly":true,"requestId":"r1"}; an empty or null ext starts from an
                // empty object instead.
                JSONObject jsonObject;
                // If ext is not valid JSON, it is replaced by a new object holding only
                // requestOnly and requestId.
                try {
                    if (!TextUtils.isEmpty(ext)) {
                        jsonObject = new JSONObject(ext);
                    } else {
                        jsonObject = new JSONObject();
                    }
                    jsonObject.put("requestOnly", requestOnly);
                    // A null request id makes org.json drop the key rather than store null, so the
                    // result then holds only requestOnly besides the original keys.
                    jsonObject.put("requestId", requestId);
                    // The merged text is written back into the builder's ext, so a second build
                    // call parses it again and ends with the same keys and values.
                    ext = jsonObject.toString();
                } catch (JSONException e) {
                    try {
                        // If this rebuild also throws, the exception is ignored and ext keeps its
                        // original text.
                        ext = new JSONObject().put("requestOnly", requestOnly).put("requestId", requestId).toString();
                    } catch (JSONException ignored) {
                    }
                }
            }
            // With request-only off, ext passes through untouched and the request id is not
            // recorded anywhere.
            return new InterstitialRequestParam(this);
        }
    }
}
