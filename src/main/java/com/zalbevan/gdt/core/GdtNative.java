/*
 * Adapts one GDT unified native ad to the common native-ad contract. Getters read title,
 * description, icon, images, price levels and pattern type from the wrapped NativeUnifiedADData.
 * registerViewForInteraction binds the ad to a NativeAdContainer and passes exposure and click
 * events to the caller's interaction listener. When a MediaView exists, it also passes video
 * playback events to the video listener. Callers must obtain the MediaView through getVideoView
 * before registering, and after destroy every getter falls back to its empty value.
 */
package com.zalbevan.gdt.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalbevan.common.base.BaseNative;
import com.zalbevan.gdt.R;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudNative;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtNative extends BaseNative {

    /**
     * The only SDK handle; destroy releases and nulls it, after which getters return null, -1 or
     * 0.
     */
    private NativeUnifiedADData adData;
    /**
     * Created lazily by getVideoView; video binding in registerViewForInteraction happens only
     * when it already exists.
     */
    private MediaView mediaView;

    /**
     * Copied from the load param by the load manager; registerViewForInteraction keeps 2 and
     * rewrites any other value to 0.
     */
    private int autoPlayPolicy;

    private CloudVideoListener videoListener;

    public GdtNative(NativeUnifiedADData TTNativeAd) {
        this.adData = TTNativeAd;
    }



    @Override
    public int getInteractionType() {
        if (adData != null) {
            // App ads report 4, and every other case reports -1, including after destroy.
            if (adData.isAppAd()) {
                return 4;
            }
            return -1;
        }
        return -1;
    }

    @Override
    public String getDescription() {
        if (adData != null) {
            return adData.getDesc();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (adData != null) {
            return adData.getTitle();
        }
        return null;
    }

    @Override
    public String getAppName() {
        if (adData != null) {
            // The SDK ad title doubles as the app name, so this equals getTitle().
            return adData.getTitle();
        }
        return null;
    }

    @Override
    public String getAppIcon() {
        if (adData != null) {
            return adData.getIconUrl();
        }
        return null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViewList, FrameLayout.LayoutParams layoutParams, final ICloudNative.CloudNativeInteractionListener interactionListener) {
        // A container that is not a NativeAdContainer is ignored silently: nothing is bound and no
        // listener is installed.
        if (adData == null || !(container instanceof NativeAdContainer) ) {
            return;
        }
        if (layoutParams == null) {
            // Missing layout params become 0 by 0 params before binding.
            layoutParams = new FrameLayout.LayoutParams(0, 0);
        }
        List<View> clickList = clickViewList;
        if (clickList == null) {
            clickList = new ArrayList<>();
        }
        // The container's first child is appended to the click list so it becomes clickable; when
        // the caller passed a list, that same list is modified.
        if (container.getChildCount() > 0) {
            View child = container.getChildAt(0);
            if (child != null) {
                clickList.add(child);
            }
        }
        // Binding happens before the event listener is set, and the container is what onShow later
        // receives.
        adData.bindAdToView(container.getContext(), (NativeAdContainer) container, layoutParams, clickList);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onShow(container);
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    // Clicks are reported without a view.
                    interactionListener.onClick(null);
                }
            }

            @Override
            public void onADError(AdError adError) {

            }

            @Override
            public void onADStatusChanged() {

            }
        });
        if (mediaView != null) {
            // Only 2 survives; any other value, such as 1, is replaced by 0, and the field keeps
            // the normalized value.
            if (autoPlayPolicy == 2) {
                autoPlayPolicy = 2;
            } else {
                //默认播放策略
                autoPlayPolicy = 0;
            }
            VideoOption.Builder builder = new VideoOption.Builder();
            // The SDK progress bar is always turned off.
            builder.setAutoPlayPolicy(autoPlayPolicy).setNeedProgressBar(false);
            adData.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoError(AdError adError) {
                    if (getVideoListener() != null) {
                        // Falls back to code -10000 without an AdError; otherwise the raw SDK code
                        // is passed on.
                        CloudError cloudError = CloudError.obtain(-10000);
                        if (adError != null) {
                            cloudError = CloudError.obtain(adError.getErrorCode(), adError.getErrorMsg());
                        }
                        getVideoListener().onVideoError(cloudError);
                    }
                }

                @Override
                public void onVideoPause() {
                    if (getVideoListener() != null) {
                        getVideoListener().onVideoPause();
                    }
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (getVideoListener() != null) {
                        // The reported duration is not passed on.
                        getVideoListener().onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    if (getVideoListener() != null) {
                        getVideoListener().onVideoStart();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (getVideoListener() != null) {
                        getVideoListener().onVideoContinuePlay();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    if (getVideoListener() != null) {
                        getVideoListener().onVideoCompleted();
                    }
                }

                @Override
                public void onVideoClicked() {
                    // Taps on the video count as ad clicks for the interaction listener.
                    if (interactionListener != null) {
                        interactionListener.onClick(null);
                    }
                }

                @Override
                public void onVideoInit() {

                }
            });
        }
    }

    @Override
    public void destroy() {
        if (adData != null) {
            adData.destroy();
            // Nulling the handle turns repeated destroy calls into no-ops, and later getters
            // return their empty values.
            adData = null;
        }
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {

    }

    @Override
    public void setVideoListener(CloudVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void resume() {
        if (adData != null) {
            adData.resume();
        }
    }


    @Override
    public String getECPMLevel() {
        if (adData != null) {
            return adData.getECPMLevel();
        }
        return null;
    }

    @Override
    public int getSdkChannelId() {
        // A fixed channel id, not read from the load param.
        return 10012;
    }

    public void setAutoPlayPolicy(int autoPlayPolicy) {
        this.autoPlayPolicy = autoPlayPolicy;
    }

    @Override
    public List<String> getImageList() {
        if (adData != null) {
            List<String> result = adData.getImgList();
            // A null or empty image list falls back to the single main image URL, so [] becomes
            // [imgUrl]; when the SDK returned an empty list, that list itself receives the URL.
            if (result == null || result.size() <= 0) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(adData.getImgUrl());
            }
            return result;
        }

        return null;
    }

    public int getEcpm() {
        if (adData != null) {
            return adData.getECPM();
        }
        return 0;
    }

    @Override
    public int getImageMode() {
        int mode = -1;
        if (adData != null) {
            // Pattern types 1 and 4 both give mode 3, type 3 gives 2, type 2 gives 6, and any
            // other type or a destroyed ad gives -1.
            int type = adData.getAdPatternType();
            switch (type) {
                case 4:
                case 1:
                    mode = 3;
                    break;
                case 3:
                    mode = 2;
                    break;
                case 2:
                    mode = 6;
                    break;
                default:
                    break;
            }
        }
        return mode;
    }

    @Override
    public View getVideoView(Context context) {
        // A null context returns null without creating a view.
        if (context == null) {
            return null;
        }
        if (mediaView == null) {
            // Reused across calls, so the same view instance is the one bound for video playback.
            mediaView = new MediaView(context);
        }
        return mediaView;
    }

    private CloudVideoListener getVideoListener() {
        return videoListener;
    }

    @Override
    public int getClientAdLogoResId() {
        return R.drawable.cad_protocol_gdt_logo_white;
    }

}
