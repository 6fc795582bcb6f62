package com.galdetix.push.common.checker;

import com.galdetix.push.common.sdk.PushSdk;
import com.galdetix.push.common.sdk.PushStatisticState;

public class StatisticStateChecker {

    public static boolean shouldSubmit() {
        return PushSdk.getInstance().isInitialized() && PushStatisticState.isRegisterIdAllExist();
    }
}
