// Stand-in for the TopOn (AnyThink) SDK's com.anythink.core.api.ATAdInfo.
package com.anythink.core.api;

public class ATAdInfo {
    public String getChannel() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }

    public String getTopOnPlacementId() {
        return "";
    }

    public String getScenarioId() {
        return "";
    }
}
