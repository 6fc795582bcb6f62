// Stand-in for the JD ad SDK's placement parameters (nothing is read from them).
package com.jd.ad.sdk.dl.model;

public class JadPlacementParams {
}
