/*
 * Immutable splash ad request parameters built through a nested builder. build() copies the
 * activity, container, skip view, container size, sense id and timeout into final fields. At the
 * same moment it creates the ext string, a JSON object holding the current time in milliseconds
 * and the double-splash flag. Because startTime is captured in the constructor, it marks when the
 * parameters were built, not when a load runs. A builder reused for several builds therefore
 * produces a different ext each time.
 */
package com.zalbevan.shell.sdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zalbevan.protocol.sdk.splash.ISplashRequestParam;

import org.json.JSONObject;

public class SplashRequestParam implements ISplashRequestParam {

    /**
     * Direct references to the activity and views are kept for as long as this object is held.
     */
    private final Activity activity;
    private final ViewGroup container;
    private final View skipView;
    private final int containerWidth;
    private final int containerHeight;
    private final String adSenseId;
    private final int timeout;
    private final String ext;

    private SplashRequestParam(SplashRequestBuilder builder) {
        activity = builder.activity;
        container = builder.container;
        skipView = builder.skipView;
        containerWidth = builder.containerWidth;
        containerHeight = builder.containerHeight;
        adSenseId = builder.adSenseId;
        timeout = builder.timeout;
        // ext is computed once, here, and getExt only returns the stored string.
        ext = genExtObject(builder);
    }

    /**
     * With doubleSplash left unset, the result has the shape {"startTime":<current
     * millis>,"doubleSplash":false}.
     */
    private String genExtObject(SplashRequestBuilder builder) {
        JSONObject object = new JSONObject();
        try {
            object.put("startTime", System.currentTimeMillis());
            object.put("doubleSplash", builder.doubleSplash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public View getSkipView() {
        return skipView;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public int getContainerWidth() {
        return containerWidth;
    }

    @Override
    public int getContainerHeight() {
        return containerHeight;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public String getExt() {
        return ext;
    }

    public static class SplashRequestBuilder {

        private Activity activity;
        private ViewGroup container;
        private View skipView;
        private int containerWidth;
        private int containerHeight;
        private String adSenseId;

        /**
         * timeout has no default other than 0 and is passed through unchanged. No unit is applied
         * here.
         */
        private int timeout;
        private boolean doubleSplash;

        public SplashRequestBuilder  setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public SplashRequestBuilder  setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public SplashRequestBuilder  setDoubleSplash(boolean doubleSplash) {
            this.doubleSplash = doubleSplash;
            return this;
        }
        public SplashRequestBuilder  setSkipView(View skipView) {
            this.skipView = skipView;
            return this;
        }

        /**
         * Width and height are set together, and both stay 0 if this is never called.
         */
        public SplashRequestBuilder  setContainerSize(int width, int height) {
            containerWidth = width;
            containerHeight = height;
            return this;
        }

        public SplashRequestBuilder  setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }
        public SplashRequestBuilder  setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public SplashRequestParam build() {
            return new SplashRequestParam(this);
        }
    }
}
