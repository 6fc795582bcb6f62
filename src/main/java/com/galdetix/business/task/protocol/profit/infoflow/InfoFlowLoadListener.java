/*
 * Receives the list of info-flow ad items when a load succeeds.
 */
package com.galdetix.business.task.protocol.profit.infoflow;

import java.util.List;

public interface InfoFlowLoadListener {
    void onSuccess(List<IInfoFlow> infoFlows);
}
