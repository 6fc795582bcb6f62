/*
 * Self-rendered ad data: texts, image strings, app name, icon, logo and type codes that the app
 * lays out itself, plus an optional video view. registerViewForInteraction binds the app's
 * container and clickable views so that show and click events reach the interaction listener.
 */
package com.zalbevan.protocol.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public interface ICloudNative {
    String getTitle();

    String getDescription();

    String getAppName();

    String getAppIcon();

    List<String> getImageList();

    /**
     * BaseNative derives isVideo from this value.
     */
    int getImageMode();

    int getInteractionType();

    String getECPMLevel();

    int getSdkChannelId();

    int getClientAdLogoResId();

    String getAdLogo();

    View getVideoView(Context context);

    boolean isVideo();

    boolean isDial();

    boolean isDownload();

    void registerViewForInteraction(ViewGroup container, List<View> clickViewList, FrameLayout.LayoutParams layoutParams, CloudNativeInteractionListener interactionListener);

    void setDownloadListener(CloudAppDownloadListener downloadListener);

    void setVideoListener(CloudVideoListener videoListener);

    void resume();

    void destroy();

    interface CloudNativeInteractionListener {
        void onShow(View view);

        void onClick(View view);
    }
}
