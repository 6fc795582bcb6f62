/*
 * Groups the host's ad clients by kind: info-flow, interstitial, native and reward video. The
 * interstitial, native and reward video clients each take a listener, and their unregisterListener
 * takes no argument.
 */
package com.galdetix.business.task.protocol.profit;

import com.galdetix.business.task.protocol.profit.infoflow.IInfoFlowClient;
import com.galdetix.business.task.protocol.profit.interstitial.IInterstitialClient;
import com.galdetix.business.task.protocol.profit.primeval.INativeClient;
import com.galdetix.business.task.protocol.profit.rewardvideo.IRVClient;

public interface IProfit {
    IInfoFlowClient getInfoFlowClient();

    IInterstitialClient getInterstitialClient();

    INativeClient getNativeClient();

    IRVClient getRVClient();
}
