/*
 * Host bridge, named by its KEY constant, that gives access to the profit clients, the SDK
 * configuration and the statistics service.
 */
package com.galdetix.business.task.protocol;

import com.galdetix.business.task.protocol.profit.IProfit;
import com.galdetix.business.task.protocol.statistic.IBizWlb;

public interface ICloudAtlasTaskHostBridge {
    String KEY = "ICloudAtlasTaskHostBridge";

    IProfit getProfit();

    ISdkConfig getSdkConfig();

    IBizWlb getWlb();
}
