// Stand-in for the JD ad SDK's com.jd.ad.sdk.core.an.JadMaterialData (never handed out: loads report no fill).
package com.jd.ad.sdk.core.an;

import java.util.List;

public interface JadMaterialData {
    String getAdTitle();

    String getAdDescription();

    List<String> getAdImages();
}
