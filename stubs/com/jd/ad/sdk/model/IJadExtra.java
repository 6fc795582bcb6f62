// Stand-in for the JD ad SDK's com.jd.ad.sdk.model.IJadExtra.
package com.jd.ad.sdk.model;

public interface IJadExtra {
    int getPrice();
}
