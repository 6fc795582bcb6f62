/*
 * Returns a new JadPlacementParams built with its no-argument constructor on every call.
 */
package com.zalbevan.jd;

import com.jd.ad.sdk.dl.model.JadPlacementParams;
import com.zalbevan.protocol.core.ICloudLoadParam;

public class JdParamConverter {
    public static JadPlacementParams loadParamConvert(ICloudLoadParam param) {
        return new JadPlacementParams();
    }
}
