/*
 * Holds the listener for reward video ad events; unregisterListener takes no argument.
 */
package com.galdetix.business.task.protocol.profit.rewardvideo;

public interface IRVClient {
    void registerListener(IRVListener listener);

    void unregisterListener();
}
