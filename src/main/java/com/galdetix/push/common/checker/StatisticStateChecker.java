package com.galdetix.push.common.checker;

import com.galdetix.push.common.sdk.PushSdk;
import com.galdetix.push.common.sdk.PushStatisticState;

public class StatisticStateChecker {

    /**
     * A report is due once the SDK is up and every push client holds its registration id.
     */
    public static boolean shouldSubmit() {
        return PushSdk.getInstance().isInitialized() && PushStatisticState.isRegisterIdAllExist();
    }
}
