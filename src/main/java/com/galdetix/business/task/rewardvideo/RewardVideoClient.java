/*
 * Bridges a reward-video listener into AdListenerRegistry through a RewardVideoLoadAdapter held in
 * a static field shared by all instances. Registering again unregisters the previous adapter
 * first, and unregistering clears the field. The parameter is annotated non-null, but nothing here
 * checks it. A null listener would still be wrapped, and its callbacks would be ignored. Failures
 * are printed and swallowed.
 */
package com.galdetix.business.task.rewardvideo;

import androidx.annotation.NonNull;

import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.shell.sdk.AdListenerRegistry;
import com.galdetix.business.task.protocol.profit.rewardvideo.IRVClient;
import com.galdetix.business.task.protocol.profit.rewardvideo.IRVListener;

public class RewardVideoClient implements IRVClient {

    /**
     * Null means nothing is registered. It is stored as Object, so each registry call casts it to
     * RewardVideoLoadListener.
     */
    private static Object loadListenerAdapter = null;

    @Override
    public void registerListener(@NonNull IRVListener listener) {
        try {
            if (loadListenerAdapter != null) {
                unregisterListener();
            }
            loadListenerAdapter = new RewardVideoLoadAdapter(listener);
            // Runs after the field is set, so a throw here leaves the field holding an adapter the
            // registry may never have accepted.
            AdListenerRegistry.registerRewardVideoListener((RewardVideoLoadListener) loadListenerAdapter);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void unregisterListener() {
        try {
            if (loadListenerAdapter != null) {
                AdListenerRegistry.unregisterRewardVideoListener((RewardVideoLoadListener) loadListenerAdapter);
                loadListenerAdapter = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
