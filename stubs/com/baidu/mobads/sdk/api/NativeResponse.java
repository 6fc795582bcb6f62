// Stand-in for the Baidu mobads SDK's com.baidu.mobads.sdk.api.NativeResponse (never handed out: loads report no fill).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface NativeResponse {
    interface AdInteractionListener {
        void onAdClick();

        void onADStatusChanged();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onAdUnionClick();
    }

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBrandName();

    String getECPMLevel();

    boolean isNeedDownloadApp();

    boolean isAdAvailable(Context context);

    void registerViewForInteraction(View container, AdInteractionListener listener);

    void handleClick(View view, boolean showDialog);

    void biddingSuccess(String price);

    void biddingFail(String reason);
}
