/*
 * Template native ad that supplies its own View for a Context, renders itself, and reports show,
 * click, close and render results to a listener registered with a Context.
 */
package com.zalbevan.protocol.core;

import android.content.Context;
import android.view.View;

public interface ICloudNativeExpress {
    View getNativeExpressView(Context context);

    void render();

    void setNativeExpressInteractionListener(Context context, CloudNativeExpressInteractionListener interactionListener);

    int getInteractionType();

    int getSdkChannelId();

    String getECPMLevel();

    void setDownloadListener(CloudAppDownloadListener downloadListener);

    void setVideoListener(CloudVideoListener videoListener);

    void destroy();

    interface CloudNativeExpressInteractionListener {
        void onShow(View view);

        void onClick(View view);

        void onClose();

        void onRenderSuccess();

        /**
         * Takes no message, unlike the interstitial express render failure.
         */
        void onRenderFail();
    }
}
