// Stand-in for the bytedance content SDK's IDPWidgetFactory: the draw feed is a plain video list (DPDrawFragment);
// no other widget is created and every other load reports an error (no content).
package com.bytedance.sdk.dp;

import org.json.JSONObject;

/**
 * Only createDraw yields a widget, from DPDrawFragment.create. The other create methods return
 * null, and the enter, push and upload calls do nothing. Every load passes error -1 "no content"
 * to a callback or listener that is not null.
 */
public class IDPWidgetFactory {
    public interface Callback {
        void onSuccess(IDPElement element);

        void onError(int code, String msg);
    }

    private static void noContent(Callback callback) {
        if (callback != null) {
            callback.onError(-1, "no content");
        }
    }

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return DPDrawFragment.create(params);
    }

    public IDPWidget createDoubleFeed(DPWidgetGridParams params) {
        return null;
    }

    public IDPWidget createGrid(DPWidgetGridParams params) {
        return null;
    }

    public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
        return null;
    }

    public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
        return null;
    }

    public void enterNewsDetail(DPWidgetNewsParams params, long groupId, String extValue) {
    }

    public void pushNews(DPWidgetNewsParams params) {
    }

    public void loadNativeNews(DPWidgetNewsParams params, IDPNativeData.DPNativeDataListener listener) {
        if (listener != null) {
            listener.onDPError(-1, "no content");
        }
    }

    public void loadBanner(DPWidgetBannerParams params, Callback callback) {
        noContent(callback);
    }

    public void loadBubble(DPWidgetBubbleParams params, Callback callback) {
        noContent(callback);
    }

    public void loadCustomVideoCard(DPWidgetVideoCardParams params, Callback callback) {
        noContent(callback);
    }

    public void loadInnerPush(DPWidgetInnerPushParams params, Callback callback) {
        noContent(callback);
    }

    public void loadSmallVideoCard(DPWidgetVideoCardParams params, Callback callback) {
        noContent(callback);
    }

    public void loadTextChain(DPWidgetTextChainParams params, Callback callback) {
        noContent(callback);
    }

    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, Callback callback) {
        noContent(callback);
    }

    public void loadVideoCard(DPWidgetVideoCardParams params, Callback callback) {
        noContent(callback);
    }

    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, Callback callback) {
        noContent(callback);
    }

    public void uploadLog(String tag, String label, JSONObject extObject) {
    }
}
