/*
 * Wraps one ICloudNative ad as an IInfoFlow, forwarding each getter to the SDK and substituting a
 * default when the ad is null. The getters wrapped in try/catch also fall back to the default when
 * the SDK call throws. InfoFlowClient calls destroyAd and resumeAd through its cached list. Click
 * and download registration wrap the app's listeners in ClickListenerAdapter and
 * DownloadListenerAdapter. getAdSenseId and getItemType return fixed values.
 */
package com.galdetix.business.task.profit.infoflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zalbevan.protocol.core.ICloudNative;
import com.galdetix.business.task.CloudAtlasTask;
import com.galdetix.business.task.protocol.profit.infoflow.IInfoFlow;
import com.galdetix.business.task.protocol.profit.infoflow.IInfoFlowClickListener;
import com.galdetix.business.task.protocol.profit.infoflow.IInfoFlowDownloadListener;

import java.util.List;

public class NativeInfoFlow implements IInfoFlow {

    /**
     * Values returned by getAdType: 1 when the SDK marks the ad as video, otherwise 0, including
     * when there is no ad.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;

    /**
     * May be null, and every method checks it before use.
     */
    private ICloudNative nativeAd;

    public NativeInfoFlow(ICloudNative ad) {
        this.nativeAd = ad;
    }

    /**
     * Called by InfoFlowClient.destroy after this ad's list has already been removed from the
     * cache.
     */
    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public void resumeAd() {
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    public int getAdType() {
        if (nativeAd != null) {
            return nativeAd.isVideo() ? TYPE_VIDEO : TYPE_IMAGE;
        }
        return TYPE_IMAGE;
    }

    @Override
    public String getAppIcon() {
        // Returns an empty string both when there is no ad and when the SDK call throws.
        if (nativeAd != null) {
            try {
                return nativeAd.getAppIcon();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public String getAppName() {
        if (nativeAd != null) {
            try {
                return nativeAd.getAppName();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public int getChannel() {
        if (nativeAd != null) {
            // This call is not guarded by try/catch, so an SDK exception reaches the caller; 0 is
            // returned only when there is no ad.
            return nativeAd.getSdkChannelId();
        }
        return 0;
    }

    @Override
    public int getClientAdLogoResId() {
        if (nativeAd != null) {
            try {
                return nativeAd.getClientAdLogoResId();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // -1 signals no logo resource, and is returned both for a missing ad and for a failed SDK
        // call.
        return -1;
    }

    @Override
    public String getAdSenseId() {
        return "";
    }

    @Override
    public List<String> getImageUrl() {
        // getLbimg is preferred, with getMinnimg as the fallback when it is null or empty. Both
        // read nativeAd.getImageList(), so the fallback yields the same value.
        List<String> lbimg = getLbimg();
        if (lbimg == null || lbimg.isEmpty()) {
            return getMinnimg();
        }
        return lbimg;
    }

    @Nullable
    @Override
    public List<String> getLbimg() {
        if (nativeAd != null) {
            return nativeAd.getImageList();
        }
        return null;
    }

    @Nullable
    @Override
    public String getLogoUrl() {
        if (nativeAd != null) {
            try {
                return nativeAd.getAdLogo();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    @Nullable
    @Override
    public List<String> getMinnimg() {
        if (nativeAd != null) {
            return nativeAd.getImageList();
        }
        return null;
    }

    @Override
    public String getSource() {
        if (nativeAd != null) {
            // Like getTitle and the boolean checks, this call has no try/catch, so SDK exceptions
            // propagate and an empty string is returned only when there is no ad.
            return nativeAd.getDescription();
        }
        return "";
    }

    @Override
    public String getTitle() {
        if (nativeAd != null) {
            return nativeAd.getTitle();
        }
        return "";
    }

    @Nullable
    @Override
    public View getView() {
        if (nativeAd != null) {
            try {
                // Builds the view with the application from CloudAtlasTask rather than an
                // activity; returns null when there is no ad or the call throws.
                return nativeAd.getVideoView(CloudAtlasTask.getApp());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean isDialing() {
        if (nativeAd != null) {
            return nativeAd.isDial();
        }
        return false;
    }

    @Override
    public boolean isDownload() {
        if (nativeAd != null) {
            return nativeAd.isDownload();
        }
        return false;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public void postAdShow(View view) {

    }

    @Override
    public void registerAdClickListener(ViewGroup oriView, List<View> clickViews, FrameLayout.LayoutParams params, IInfoFlowClickListener clickListener) {
        if (nativeAd != null) {
            try {
                // Wraps clickListener in a fresh ClickListenerAdapter, so a null clickListener is
                // accepted and clicks are then ignored by the adapter.
                nativeAd.registerViewForInteraction(oriView, clickViews, params, new ClickListenerAdapter(clickListener));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setApiDownloadListener(View view, IInfoFlowDownloadListener downloadListener) {
        if (nativeAd != null) {
            try {
                // The listener is attached to the ad itself, and the view argument is not used. A
                // null downloadListener yields an adapter that ignores every event.
                nativeAd.setDownloadListener(new DownloadListenerAdapter(downloadListener));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
