/*
 * Adapts a JadFeed from the ad SDK to the BaseNativeExpress contract. startLoad runs a
 * NativeExpressLoader, whose realRequest builds the JadFeed from converted load parameters and a
 * JadListener and starts loading. A successful load delivers a one-element list holding this ad,
 * and a failed one delivers a CloudError. The rendered view arrives later through
 * onAdRenderSuccess and is kept for getNativeExpressView and for show and click events. Render
 * results that arrive before render() is called are held in the render fields and delivered once
 * render() runs.
 */
package com.zalbevan.jd.nativeexpress;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalbevan.common.base.BaseLoadRequest;
import com.zalbevan.common.base.BaseNativeExpress;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.jd.JdParamConverter;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudNativeExpress;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.model.IJadExtra;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAd extends BaseNativeExpress {

    /**
     * Null before a load starts and again after destroy; getECPMLevel then falls back to the base
     * class.
     */
    private JadFeed jadFeed;
    /**
     * Null until the SDK reports a successful render, so getNativeExpressView, onShow and onClick
     * can see null before then.
     */
    private View expressView;

    /**
     * Events that reach a null listener are dropped, not queued; only render results are held
     * back.
     */
    private ICloudNativeExpress.CloudNativeExpressInteractionListener interactionListener;

    // Render results arriving before render() is called are remembered and dispatched from render().
    private boolean rendered;
    /**
     * Set only while rendered is false. Failures carry no message here, because onRenderFail takes
     * none.
     */
    private boolean renderSucceeded;
    private boolean renderFailed;

    public void startLoad(ICloudLoadParam loadParam, ICloudLoadManager.CloudNativeExpressLoadListener loadListener) {
        NativeExpressLoader nativeExpressLoader = new NativeExpressLoader();
        nativeExpressLoader.load(loadParam, loadListener);
    }

    @Override
    public View getNativeExpressView(Context context) {
        // Returns the view stored by the last onAdRenderSuccess, whatever context is passed.
        return expressView;
    }

    private void dispatchRenderFail() {
        if (interactionListener != null) {
            interactionListener.onRenderFail();
        }
    }

    private void dispatchRenderSuccess() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    @Override
    public void render() {
        // The flag is set first so that later render callbacks dispatch directly. Example:
        // onAdRenderFailed fires before render(), so renderFailed is set; render() then finds it
        // and calls dispatchRenderFail.
        rendered = true;
        if (renderSucceeded) {
            dispatchRenderSuccess();
        }
        if (renderFailed) {
            dispatchRenderFail();
        }
    }

    @Override
    public void setNativeExpressInteractionListener(Context context, ICloudNativeExpress.CloudNativeExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {

    }

    @Override
    public int getSdkChannelId() {
        return 10036;
    }

    @Override
    public void setVideoListener(CloudVideoListener videoListener) {

    }

    @Override
    public void destroy() {
        // Nulling the field means a second destroy does not reach the SDK object again, and
        // getECPMLevel then uses the base value.
        if(jadFeed != null) {
            jadFeed.destroy();
            jadFeed = null;
        }
        super.destroy();
    }

    @Override
    public String getECPMLevel() {
        // A price of 120 is returned as "120"; with no JadFeed or no extra data, the base class
        // value is used.
        if (jadFeed != null) {
            IJadExtra jadExtra = jadFeed.getJadExtra();
            if (jadExtra != null) {
                return String.valueOf(jadExtra.getPrice());
            }
        }
        return super.getECPMLevel();
    }

    private class NativeExpressLoader extends BaseLoadRequest<List<ICloudNativeExpress>, ICloudLoadManager.CloudNativeExpressLoadListener> {

        @Override
        protected void realRequest(@NonNull ICloudLoadParam param) {
            Context context = param.getContext();
            Activity activity = null;
            // When the load context is not an Activity, null is passed to the JadFeed constructor.
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            jadFeed = new JadFeed(activity, JdParamConverter.loadParamConvert(param), new JadListener() {
                @Override
                public void onAdLoadSuccess() {
                    LogUtil.d("JD_SDK", "JadFeed Load Success");
                    // The loader's result type is a list, so this single ad is wrapped in a
                    // one-element list before onLoaded.
                    List<ICloudNativeExpress> list = new ArrayList<>();
                    list.add(NativeExpressAd.this);
                    onLoaded(list);
                }

                @Override
                public void onAdLoadFailed(int errCode, String errMessage) {
                    LogUtil.d("JD_SDK", "JadFeed AD onAdLoadFailed [" + errCode + ", " + errMessage + "]");
                    onError(CloudError.obtain(errCode, errMessage));
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    LogUtil.d("JD_SDK", "JadFeed AD onAdRenderSuccess");
                    // The view is stored before dispatch so that the listener's onRenderSuccess
                    // can already fetch it through getNativeExpressView.
                    expressView = view;
                    if (rendered) {
                        dispatchRenderSuccess();
                    } else {
                        renderSucceeded = true;
                    }
                }

                @Override
                public void onAdRenderFailed(int errCode, String errMessage) {
                    LogUtil.d("JD_SDK", "JadFeed AD onAdRenderFailed [" + errCode + ", " + errMessage + "]");
                    if (rendered) {
                        dispatchRenderFail();
                    } else {
                        renderFailed = true;
                    }
                }

                @Override
                public void onAdExposure() {
                    LogUtil.d("JD_SDK", "JadFeed AD onAdExposure");
                    if (interactionListener != null) {
                        // Passes the view stored at render success, which is null if rendering
                        // never succeeded.
                        interactionListener.onShow(expressView);
                    }
                }

                @Override
                public void onAdDismissed() {
                    LogUtil.d("JD_SDK", "JadFeed AD onAdDismissed");
                    if (interactionListener != null) {
                        interactionListener.onClose();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtil.d("JD_SDK", "JadFeed AD onAdClicked");
                    if (interactionListener != null) {
                        interactionListener.onClick(expressView);
                    }
                }

            });
            // Loading starts only after the JadFeed and its listener are stored in the field.
            jadFeed.loadAd();
        }
    }
}
