/*
 * Routes each ad-format request from the common load-manager contract to the GDT SDK. Reward
 * video, splash and express interstitial requests go to a per-format wrapper. Unified native ads
 * drive NativeUnifiedAD directly and wrap each returned item in a GdtNative. Interstitial loads
 * reuse that native path, and full-screen video, draw and native-express requests are refused at
 * once with a fixed error code. SDK failures reach callers as CloudError values whose codes pass
 * through getCloudErrorCode, and the dialog and buyer-id calls forward straight to the SDK's
 * global manager.
 */
package com.zalbevan.gdt;

import android.content.Context;
import android.text.TextUtils;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.gdt.core.GdtInterstitialExpress;
import com.zalbevan.gdt.core.GdtNative;
import com.zalbevan.gdt.core.GdtSplash;
import com.zalbevan.gdt.request.GdtRewardVideo;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.DialogClickListener;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudNative;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtLoadManager extends BaseLoadManager {

    @Override
    public void loadRewardVideo(ICloudLoadParam param, ICloudLoadManager.CloudRewardVideoListener listener) {
        // A new wrapper is made for each call, so each load holds its own request state; the
        // listener is passed on unchanged.
        GdtRewardVideo gdtRewardVideo = new GdtRewardVideo();
        gdtRewardVideo.load(param, listener);
    }

    @Override
    public void loadFullScreenVideo(ICloudLoadParam param, ICloudLoadManager.CloudFullScreenVideoLoadListener listener) {
        // This format has no GDT integration here, so the request fails at once through the
        // inherited onError helper with fixed code 2345000 and a message saying the type is
        // unsupported; no SDK call is made.
        String errorMsg = "服务端广告源返回有误，当前sdk版本该广告类型三方SDK未接入，不支持请求";
        onError(2345000, errorMsg, listener);
    }

    @Override
    public void loadSplash(ICloudLoadParam param, ICloudLoadManager.CloudSplashLoadListener listener) {
        // The splash wrapper receives the param both at construction and in load.
        GdtSplash gdtSplash = new GdtSplash(param);
        gdtSplash.load(param,listener);
    }

    @Override
    public void loadInterstitial(ICloudLoadParam param, ICloudLoadManager.CloudInterstitialLoadListener listener) {
        // Interstitials are served as unified native ads: the native result list and any error are
        // passed unchanged to the interstitial listener, and a null listener simply drops them.
        loadNative(param, new ICloudLoadManager.CloudNativeLoadListener() {
            @Override
            public void onLoaded(List<ICloudNative> nativeAdList) {
                if (listener != null) {
                    listener.onLoaded(nativeAdList);
                }
            }

            @Override
            public void onError(CloudError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }


    @Override
    public void loadDraw(ICloudLoadParam param, ICloudLoadManager.CloudDrawLoadListener cloudDrawLoadListener) {
        // Refused the same way as full-screen video, with the same code and message.
        String errorMsg = "服务端广告源返回有误，当前sdk版本该广告类型三方SDK未接入，不支持请求";
        onError(2345000, errorMsg, cloudDrawLoadListener);
    }

    @Override
    public void loadNativeExpress(ICloudLoadParam param, ICloudLoadManager.CloudNativeExpressLoadListener listener) {
        String errorMsg = "服务端广告源返回有误，当前sdk版本该广告类型三方SDK未接入，不支持请求";
        onError(2345000, errorMsg, listener);
    }

    @Override
    public void loadInterstitialExpress(ICloudLoadParam param, ICloudLoadManager.CloudInterstitialExpressLoadListener listener) {
        // Express interstitials get their own wrapper, which picks half- or full-screen from the
        // param's expand data.
        GdtInterstitialExpress gdtInterstitialExpress = new GdtInterstitialExpress();
        gdtInterstitialExpress.loadAd(param, listener);
    }



    @Override
    public void loadNative(ICloudLoadParam param, final ICloudLoadManager.CloudNativeLoadListener listener) {
        // Stays empty on success; only the two validation branches fill it before the shared
        // failure call at the end.
        String errorMsg = "";
        if (param == null) {
            errorMsg = "loadNativeAd param == null";
        } else {
            final Context context = param.getContext();
            final String slotId = param.getSlotId();
            if (context == null || TextUtils.isEmpty(slotId)) {
                errorMsg = "loadNativeAd context == null || TextUtils.isEmpty(slotId)";
            } else {
                int count = param.getRequestCount();
                // A count of zero or less is raised to 1, so a getRequestCount() of 0 or -3 still
                // asks the SDK for one ad.
                if (count <= 0) {
                    count = 1;
                }
                // An empty token selects the three-argument constructor below; otherwise the token
                // is passed as the fourth argument.
                String extra = GdtSdkManager.getToken(param);
                NativeADUnifiedListener adUnifiedListener = new NativeADUnifiedListener() {

                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> list) {
                        if (listener != null) {
                            // The list handed on may be null, since the conversion maps a null or
                            // empty SDK list to null.
                            listener.onLoaded(convertToCloudNativeAd(param,list));
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        if (listener != null) {
                            // Falls back to code -10000 when the SDK gives no AdError; otherwise
                            // the SDK code is logged and translated by getCloudErrorCode.
                            CloudError cloudError = CloudError.obtain(-10000);
                            if (adError != null) {
                                logDebug(adError.getErrorCode(),adError.getErrorMsg());
                                cloudError = CloudError.obtain(getCloudErrorCode(adError.getErrorCode()), adError.getErrorMsg());
                            }
                            listener.onError(cloudError);
                        }
                    }
                };
                NativeUnifiedAD mAdManager;
                if (TextUtils.isEmpty(extra)) {
                    mAdManager = new NativeUnifiedAD(context, slotId, adUnifiedListener);
                } else {
                    mAdManager = new NativeUnifiedAD(context, slotId, adUnifiedListener, extra);
                }
                // The request is asynchronous: results reach the listener above, and the early
                // return keeps the failure call below for validation errors only.
                mAdManager.loadData(count);
                return;
            }
        }
        // Reached only when param, context or slot id is missing; reports code -10000 with the
        // message naming the failed check.
        onError(-10000, errorMsg, listener);
    }

    /**
     * Wraps each SDK item in its own GdtNative in the original order, copying the param's
     * auto-play policy onto each when param is present; a null or empty input yields null rather
     * than an empty list.
     */
    private List<ICloudNative> convertToCloudNativeAd(ICloudLoadParam param,List<NativeUnifiedADData> nativeUnifiedADDataList) {
        if (nativeUnifiedADDataList != null && nativeUnifiedADDataList.size() > 0) {
            List<ICloudNative> result = new ArrayList<>();
            for (int i = 0; i < nativeUnifiedADDataList.size(); i++) {
                GdtNative gdtNative = new GdtNative(nativeUnifiedADDataList.get(i));
                if (param != null) {
                    gdtNative.setAutoPlayPolicy(param.getAutoPlayPolicy());
                }
                result.add(gdtNative);
            }
            return result;
        }
        return null;
    }

    @Override
    public int showOpenOrInstallAppDialog(DialogClickListener dialogClickListener) {
        // Forwards the button action from the SDK dialog to the caller's listener, ignored when
        // that is null, and returns whatever int the SDK call returns.
        return GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(action -> {
            if(dialogClickListener != null) {
                dialogClickListener.onButtonClick(action);
            }
        });
    }

    @Override
    public String getBuyerId() {
        // Read straight from the SDK's global manager; nothing is cached here.
        return GDTAdSdk.getGDTAdManger().getBuyerId();
    }

    // Maps GDT error codes to cloud error codes; only applied in debug mode
    public static int getCloudErrorCode(int channelErrorCode) {
        // Outside debug the SDK code is returned untouched, so release callers see raw GDT codes.
        if(!LogUtil.isDebug()) {
            return channelErrorCode;
        }
        // The mapping is many-to-one: 3001 and 3003 both become 2345201, 4013 and 4007 become
        // 2345206, and 2001, 2003 and 4001 all become 2345001, so the original code cannot be
        // recovered; any code not listed, such as 9999, passes through unchanged.
        switch (channelErrorCode) {
            case 5006:
                return 2345102;
            case 5018:
                return 2345003;
            case 5019:
                return 2345002;
            case 5011:
                return 2345304;
            case 4013:
                return 2345206;
            case 5010:
                return 2345105;
            case 5005 :
                return 2345205;
            case 5009:
                return 2345204;
            case 3001:
                return 2345201;
            case 3002:
                return 2345202;
            case 3003:
                return 2345201;
            case 5007:
                return 2345300;
            case 5008:
                return 2345301;
            case 5002:
                return 2345302;
            case 5004 :
                return 2345203;
            case 4001:
                return 2345001;
            case 4003:
                return 2345101;
            case 4007:
                return 2345206;
            case 2001:
                return 2345001;
            case 2003:
                return 2345001;
            default:
                return channelErrorCode;
        }
    }

}
