/*
 * Singleton that passes each widget request unchanged to the factory returned by DPSdk.factory().
 * The factory is fetched again on every call rather than kept, so each call uses whatever the SDK
 * returns at that moment. Each method ending in 2 maps one to one onto the factory method of the
 * same base name. The create methods return a widget directly, while the load methods hand the
 * result to the supplied callback or listener. warmUp has an empty body.
 */
package com.hs.calendar.media;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetBannerParams;
import com.bytedance.sdk.dp.DPWidgetBubbleParams;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.DPWidgetInnerPushParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.DPWidgetTextChainParams;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import org.json.JSONObject;

/**
 * 包装DPWidget
 */
public final class DpWidgetManager {

    /**
     * Volatile makes the double-checked locking in getInstance correct, so another thread never
     * sees a half-built instance.
     */
    private static volatile DpWidgetManager instance;

    private DpWidgetManager() {

    }

    /**
     * Not cached, so each forwarding method asks the SDK for its factory at call time.
     */
    private IDPWidgetFactory factory() {
        return DPSdk.factory();
    }

    /**
     * The first null check skips locking once the instance exists; the second one, inside the
     * lock, stops two threads that both passed the first check from creating two instances.
     */
    public static DpWidgetManager getInstance() {
        if (instance == null) {
            synchronized (DpWidgetManager.class) {
                if (instance == null) {
                    instance = new DpWidgetManager();
                }
            }
        }
        return instance;
    }

    public void warmUp() {
    }

    public void loadBanner2(DPWidgetBannerParams params, IDPWidgetFactory.Callback callback) {
        factory().loadBanner(params, callback);
    }

    /**
     * Takes the same grid parameter type as createGrid2; only the factory method called differs.
     */
    public IDPWidget createDoubleFeed2(DPWidgetGridParams params) {
        return factory().createDoubleFeed(params);
    }

    public IDPWidget createDraw2(DPWidgetDrawParams params) {
        return factory().createDraw(params);
    }

    public IDPWidget createGrid2(DPWidgetGridParams params) {
        return factory().createGrid(params);
    }

    public IDPWidget createNewsOneTab2(DPWidgetNewsParams params) {
        return factory().createNewsOneTab(params);
    }

    /**
     * The group id and extra value are passed through untouched and nothing is returned to the
     * caller.
     */
    public void enterNewsDetail2(DPWidgetNewsParams params, long groupId, String extValue) {
        factory().enterNewsDetail(params, groupId, extValue);
    }

    public IDPWidget createNewsTabs2(DPWidgetNewsParams params) {
        return factory().createNewsTabs(params);
    }

    public void loadBubble2(DPWidgetBubbleParams params, IDPWidgetFactory.Callback callback) {
        factory().loadBubble(params, callback);
    }

    public void loadCustomVideoCard2(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        factory().loadCustomVideoCard(params, callback);
    }

    public void loadInnerPush2(DPWidgetInnerPushParams params, IDPWidgetFactory.Callback callback) {
        factory().loadInnerPush(params, callback);
    }

    public void pushNews2(DPWidgetNewsParams params) {
        factory().pushNews(params);
    }

    public void loadNativeNews2(DPWidgetNewsParams params, IDPNativeData.DPNativeDataListener listener) {
        factory().loadNativeNews(params, listener);
    }

    public void loadSmallVideoCard2(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        factory().loadSmallVideoCard(params, callback);
    }

    public void loadTextChain2(DPWidgetTextChainParams params, IDPWidgetFactory.Callback callback) {
        factory().loadTextChain(params, callback);
    }

    public void loadVideoSingleCard2(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        factory().loadVideoSingleCard(params, callback);
    }

    public void loadVideoCard2(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback) {
        factory().loadVideoCard(params, callback);
    }

    public void loadVideoSingleCard4News2(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        factory().loadVideoSingleCard4News(params, callback);
    }

    /**
     * Forwards the log entry unchanged; building the tag, label and JSON is left to the caller.
     */
    public void uploadLog2(String tag, String label, JSONObject extObject) {
        factory().uploadLog(tag, label, extObject);
    }

}
