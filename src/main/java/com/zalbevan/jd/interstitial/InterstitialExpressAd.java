/*
 * Adapts a JadInterstitial from the ad SDK to the BaseInterstitialExpress contract. startLoad
 * creates an InterstitialLoader. Its realRequest builds the JadInterstitial from converted load
 * parameters and a JadListener, then calls loadAd, and load results reach the load listener
 * through onLoaded or onError. Render results, exposure, click and dismiss events arrive later on
 * the same JadListener and go to the interaction listener set by
 * setInterstitialInteractionListener. The SDK may report a render result before the caller invokes
 * render(), so the render fields hold that result until render() runs.
 */
package com.zalbevan.jd.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.zalbevan.common.base.BaseInterstitialExpress;
import com.zalbevan.common.base.BaseLoadRequest;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.jd.JdParamConverter;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudInterstitialExpress;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.model.IJadExtra;

public class InterstitialExpressAd extends BaseInterstitialExpress {

    /**
     * Assigned in InterstitialLoader.realRequest and null until a load starts, so showInterstitial
     * does nothing before then and getECPMLevel falls back to the base class.
     */
    private JadInterstitial jadInterstitial;

    /**
     * Events that reach a null listener are dropped, not queued; only render results are held
     * back, by the fields below.
     */
    private ICloudInterstitialExpress.CloudInterstitialInteractionListener interactionListener;

    // Render results arriving before render() is called are remembered and dispatched from render().
    private String renderErrorMessage;
    /**
     * Set once render() has run; after that, render callbacks dispatch at once instead of setting
     * renderSucceeded or renderFailed.
     */
    private boolean rendered;
    private boolean renderSucceeded;
    private boolean renderFailed;

    public void startLoad(ICloudLoadParam loadParam, ICloudLoadManager.CloudInterstitialExpressLoadListener loadListener) {
        InterstitialLoader interstitialLoader = new InterstitialLoader();
        interstitialLoader.load(loadParam, loadListener);
    }

    @Override
    public String getECPMLevel() {
        // Returns the SDK's price as text, so a price of 120 gives "120"; with no JadInterstitial
        // yet or no extra data, the base class value is used.
        if (jadInterstitial != null) {
            IJadExtra jadExtra = jadInterstitial.getJadExtra();
            if (jadExtra != null) {
                return String.valueOf(jadExtra.getPrice());
            }
        }
        return super.getECPMLevel();
    }

    @Override
    public void render() {
        // The flag is set first so that any render callback arriving later dispatches directly.
        // Example: onAdRenderSuccess fires before render(), so renderSucceeded is set; render()
        // then finds it and calls dispatchRenderSuccess. Both flags are checked, so a stored
        // failure is delivered here as well.
        rendered = true;
        if (renderSucceeded) {
            dispatchRenderSuccess();
        }
        if (renderFailed) {
            dispatchRenderFail();
        }
    }

    @Override
    public void showInterstitial(Activity activity) {
        // With no JadInterstitial yet, the call does nothing.
        if (jadInterstitial != null) {
            jadInterstitial.showInterstitialAd(activity);
        }
    }

    @Override
    public void setInterstitialInteractionListener(ICloudInterstitialExpress.CloudInterstitialInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public int getInteractionType() {
        return -1;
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

    private class InterstitialLoader extends BaseLoadRequest<ICloudInterstitialExpress, ICloudLoadManager.CloudInterstitialExpressLoadListener> {

        @Override
        protected void realRequest(@NonNull ICloudLoadParam param) {
            // The SDK constructor takes an Activity, so when the load context is not an Activity,
            // null is passed instead.
            Context context = param.getContext();
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            // Stored in the outer field so showInterstitial and getECPMLevel can reach the SDK
            // object; the callbacks below read and write the outer render fields.
            jadInterstitial = new JadInterstitial(activity, JdParamConverter.loadParamConvert(param), new JadListener() {
                @Override
                public void onAdLoadSuccess() {
                    LogUtil.d("JD_SDK", "JadInterstitial Load Success");
                    // onLoaded expects the ad object itself, so the outer instance is passed
                    // through getOuter rather than the anonymous listener.
                    onLoaded(getOuter());
                }

                @Override
                public void onAdLoadFailed(int errCode, String errMessage) {
                    LogUtil.d("JD_SDK", "JadInterstitial AD onAdLoadFailed [" + errCode + ", " + errMessage + "]");
                    onError(CloudError.obtain(errCode, errMessage));
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    LogUtil.d("JD_SDK", "JadInterstitial AD onAdRenderSuccess");
                    if (rendered) {
                        dispatchRenderSuccess();
                    } else {
                        renderSucceeded = true;
                    }
                }

                @Override
                public void onAdRenderFailed(int errCode, String errMessage) {
                    LogUtil.d("JD_SDK", "JadInterstitial AD onAdRenderFailed [" + errCode + ", " + errMessage + "]");
                    // Kept before the branch so that a failure latched now still carries its
                    // message when render() later calls dispatchRenderFail.
                    renderErrorMessage = errMessage;
                    if (rendered) {
                        dispatchRenderFail();
                    } else {
                        renderFailed = true;
                    }
                }

                @Override
                public void onAdExposure() {
                    LogUtil.d("JD_SDK", "JadInterstitial AD onAdExposure");
                    if (interactionListener != null) {
                        interactionListener.onShow(null);
                    }
                }

                @Override
                public void onAdDismissed() {
                    LogUtil.d("JD_SDK", "JadInterstitial AD onAdDismissed");
                    if (interactionListener != null) {
                        interactionListener.onClose();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtil.d("JD_SDK", "JadInterstitial AD onAdClicked");
                    if (interactionListener != null) {
                        interactionListener.onClick(null);
                    }
                }

            });

            // Loading starts only after the JadInterstitial and its listener are stored in the
            // field.
            jadInterstitial.loadAd();
        }

        final InterstitialExpressAd getOuter() {
            return InterstitialExpressAd.this;
        }
    }

    private void dispatchRenderFail() {
        if (interactionListener != null) {
            // The message is a fixed prefix followed by the SDK's error text, or by "null" if
            // onAdRenderFailed never set it.
            interactionListener.onRenderFail("渲染失败: " + renderErrorMessage);
        }
    }

    private void dispatchRenderSuccess() {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }
}
