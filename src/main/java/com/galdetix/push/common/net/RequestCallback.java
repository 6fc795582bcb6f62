package com.galdetix.push.common.net;

import com.galdetix.push.common.entity.MStatisticResult;

public interface RequestCallback {
    void onBaseSuccess(MStatisticResult result);

    void onError(int code, String msg);
}
