/*
 * Load manager for the SigMob network, built on BaseLoadManager. Only two ad types reach a loader.
 * A splash request constructs a SigMobSplashLoader from the parameters, and a reward video request
 * constructs a SigMobRewardLoader. Each loader is created fresh for every request. All other ad
 * types are rejected immediately through the inherited onError with code 2345000 and the same
 * fixed message, without contacting the network. getCloudErrorCode is a separate static helper
 * that translates the network's error codes into this SDK's code range.
 */
package com.zalbevan.sigmob;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.sigmob.core.SigMobSplashLoader;
import com.zalbevan.sigmob.request.SigMobRewardLoader;

public class SigMobLoadManager extends BaseLoadManager {

    // Maps SigMob error codes to cloud error codes; only applied in debug mode.
    public static int getCloudErrorCode(int errorCode) {
        // Outside debug mode, and for any code not listed, the input is returned unchanged. For
        // example, in debug mode 600100 and 600101 both become 2345201, while 600102 stays 600102.
        // Several source codes share one target, so a mapped code cannot be traced back to a
        // single original.
        int newCode = errorCode;
        if (LogUtil.isDebug()) {
            switch (errorCode) {
                case 600900:
                    newCode = 2345001;
                    break;
                case 600101:
                case 600100:
                    newCode = 2345201;
                    break;
                case 600105:
                    newCode = 2345202;
                    break;
                case 500473:
                    newCode = 2345100;
                    break;
                case 500428:
                case 500430:
                case 500433:
                case 600901:
                    newCode = 2345101;
                    break;
                case 500436:
                    newCode = 2345105;
                    break;
                case 500432:
                    newCode = 2345104;
                    break;
                case 200000:
                    newCode = 2345203;
                    break;
            }
        }
        return newCode;
    }

    @Override
    public void loadSplash(ICloudLoadParam param, ICloudLoadManager.CloudSplashLoadListener listener) {
        // The same param object is given both to the loader's constructor and to its load call.
        new SigMobSplashLoader(param).load(param, listener);
    }

    @Override
    public void loadInterstitial(ICloudLoadParam param, ICloudLoadManager.CloudInterstitialLoadListener listener) {
        // Rejects this ad type without loading. Each unsupported type below uses this same code
        // and message, so the error alone does not reveal which ad type was requested.
        onError(2345000, "\u670d\u52a1\u7aef\u5e7f\u544a\u6e90\u8fd4\u56de\u6709\u8bef\uff0c\u5f53\u524dsdk\u7248\u672c\u8be5\u5e7f\u544a\u7c7b\u578b\u4e09\u65b9SDK\u672a\u63a5\u5165\uff0c\u4e0d\u652f\u6301\u8bf7\u6c42", listener);
    }

    @Override
    public void loadNative(ICloudLoadParam param, ICloudLoadManager.CloudNativeLoadListener listener) {
        onError(2345000, "\u670d\u52a1\u7aef\u5e7f\u544a\u6e90\u8fd4\u56de\u6709\u8bef\uff0c\u5f53\u524dsdk\u7248\u672c\u8be5\u5e7f\u544a\u7c7b\u578b\u4e09\u65b9SDK\u672a\u63a5\u5165\uff0c\u4e0d\u652f\u6301\u8bf7\u6c42", listener);
    }

    @Override
    public void loadNativeExpress(ICloudLoadParam param, ICloudLoadManager.CloudNativeExpressLoadListener listener) {
        onError(2345000, "\u670d\u52a1\u7aef\u5e7f\u544a\u6e90\u8fd4\u56de\u6709\u8bef\uff0c\u5f53\u524dsdk\u7248\u672c\u8be5\u5e7f\u544a\u7c7b\u578b\u4e09\u65b9SDK\u672a\u63a5\u5165\uff0c\u4e0d\u652f\u6301\u8bf7\u6c42", listener);
    }

    @Override
    public void loadInterstitialExpress(ICloudLoadParam param, ICloudLoadManager.CloudInterstitialExpressLoadListener listener) {
        onError(2345000, "\u670d\u52a1\u7aef\u5e7f\u544a\u6e90\u8fd4\u56de\u6709\u8bef\uff0c\u5f53\u524dsdk\u7248\u672c\u8be5\u5e7f\u544a\u7c7b\u578b\u4e09\u65b9SDK\u672a\u63a5\u5165\uff0c\u4e0d\u652f\u6301\u8bf7\u6c42", listener);
    }

    @Override
    public void loadDraw(ICloudLoadParam param, ICloudLoadManager.CloudDrawLoadListener listener) {
        onError(2345000, "\u670d\u52a1\u7aef\u5e7f\u544a\u6e90\u8fd4\u56de\u6709\u8bef\uff0c\u5f53\u524dsdk\u7248\u672c\u8be5\u5e7f\u544a\u7c7b\u578b\u4e09\u65b9SDK\u672a\u63a5\u5165\uff0c\u4e0d\u652f\u6301\u8bf7\u6c42", listener);
    }

    @Override
    public void loadRewardVideo(ICloudLoadParam param, ICloudLoadManager.CloudRewardVideoListener listener) {
        // Unlike splash, the reward loader is built without parameters and receives them only
        // through load. This manager keeps no loader between requests.
        new SigMobRewardLoader().load(param, listener);
    }

    @Override
    public void loadFullScreenVideo(ICloudLoadParam param, ICloudLoadManager.CloudFullScreenVideoLoadListener listener) {
        onError(2345000, "\u670d\u52a1\u7aef\u5e7f\u544a\u6e90\u8fd4\u56de\u6709\u8bef\uff0c\u5f53\u524dsdk\u7248\u672c\u8be5\u5e7f\u544a\u7c7b\u578b\u4e09\u65b9SDK\u672a\u63a5\u5165\uff0c\u4e0d\u652f\u6301\u8bf7\u6c42", listener);
    }
}
