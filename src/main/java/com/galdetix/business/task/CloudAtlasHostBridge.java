/*
 * Supplies the services the plugin asks the host for: the SDK config given at creation, plus
 * profit and statistics objects that are created on first request and then reused. A single
 * process-wide instance is built with double-checked locking. The config passed to the first
 * getInstance call is kept, and configs passed to later calls are ignored.
 */
package com.galdetix.business.task;

import com.galdetix.business.task.profit.ProfitProvider;
import com.galdetix.business.task.protocol.ICloudAtlasTaskHostBridge;
import com.galdetix.business.task.protocol.ISdkConfig;
import com.galdetix.business.task.protocol.profit.IProfit;
import com.galdetix.business.task.protocol.statistic.IBizWlb;
import com.galdetix.business.task.statistic.WlbStatisticImpl;

public class CloudAtlasHostBridge implements ICloudAtlasTaskHostBridge {
    private IBizWlb wlb;
    private ISdkConfig sdkConfig;
    private IProfit profit;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile CloudAtlasHostBridge instance;

    private CloudAtlasHostBridge(ISdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public static CloudAtlasHostBridge getInstance(ISdkConfig sdkConfig) {
        if (instance == null) {
            synchronized (CloudAtlasHostBridge.class) {
                if (instance == null) {
                    instance = new CloudAtlasHostBridge(sdkConfig);
                }
            }
        }
        return instance;
    }

    @Override
    public IProfit getProfit() {
        // Created on the first call and returned unchanged after that.
        if (profit == null) {
            profit = new ProfitProvider();
        }
        return profit;
    }

    @Override
    public ISdkConfig getSdkConfig() {
        return sdkConfig;
    }

    @Override
    public IBizWlb getWlb() {
        if (wlb == null) {
            wlb = new WlbStatisticImpl();
        }
        return wlb;
    }
}
