// Stand-in for the sigmob SDK's com.wind.windad.WindAdOptions.
package com.wind.windad;

public class WindAdOptions {
    public WindAdOptions(String appId, String appKey, boolean usePersonalizedAdvertising) {
    }
}
