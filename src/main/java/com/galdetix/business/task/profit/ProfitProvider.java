/*
 * Implements IProfit as a factory in which each getter builds a new client object on every call,
 * so nothing is shared through this class. InfoFlowClient keeps its ad cache in a static map,
 * though, so separate InfoFlowClient instances still see the same cached ads. The interstitial,
 * native and reward-video clients come from their sibling packages.
 */
package com.galdetix.business.task.profit;

import com.galdetix.business.task.profit.infoflow.InfoFlowClient;
import com.galdetix.business.task.interstitial.InterstitialClient;
import com.galdetix.business.task.nativead.NativeClient;
import com.galdetix.business.task.rewardvideo.RewardVideoClient;
import com.galdetix.business.task.protocol.profit.IProfit;
import com.galdetix.business.task.protocol.profit.infoflow.IInfoFlowClient;
import com.galdetix.business.task.protocol.profit.interstitial.IInterstitialClient;
import com.galdetix.business.task.protocol.profit.primeval.INativeClient;
import com.galdetix.business.task.protocol.profit.rewardvideo.IRVClient;

/**
 * description : 收益SDK实现
 */
public class ProfitProvider implements IProfit {

    @Override
    public IInfoFlowClient getInfoFlowClient() {
        // A fresh instance per call does not lose cached ads, because InfoFlowClient's cache is
        // static.
        return new InfoFlowClient();
    }

    @Override
    public IInterstitialClient getInterstitialClient() {
        return new InterstitialClient();
    }

    @Override
    public INativeClient getNativeClient() {
        return new NativeClient();
    }

    @Override
    public IRVClient getRVClient() {
        return new RewardVideoClient();
    }
}
