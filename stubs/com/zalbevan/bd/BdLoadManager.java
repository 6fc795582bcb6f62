// Stand-in for the Baidu mobads load manager: no Baidu SDK is present, so there is never bidding data (adm) to reuse.
package com.zalbevan.bd;

import com.zalbevan.protocol.core.ICloudLoadParam;

public class BdLoadManager {
    public static String getBdAdm(ICloudLoadParam param) {
        return null;
    }
}
