/*
 * One loaded info-flow ad item. It exposes its type, channel, app, title, source and image URLs as
 * data, together with its view. Callers report an impression with postAdShow. They register click
 * views inside a container with registerAdClickListener, and attach download progress callbacks to
 * a view with setApiDownloadListener.
 */
package com.galdetix.business.task.protocol.profit.infoflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public interface IInfoFlow {
    int getAdType();

    String getAppIcon();

    String getAppName();

    int getChannel();

    int getClientAdLogoResId();

    String getAdSenseId();

    List<String> getImageUrl();

    List<String> getLbimg();

    String getLogoUrl();

    List<String> getMinnimg();

    String getSource();

    String getTitle();

    View getView();

    boolean isDialing();

    boolean isDownload();

    int getItemType();

    void postAdShow(View view);

    void registerAdClickListener(ViewGroup oriView, List<View> clickViews, FrameLayout.LayoutParams params, IInfoFlowClickListener clickListener);

    void setApiDownloadListener(View view, IInfoFlowDownloadListener downloadListener);
}
