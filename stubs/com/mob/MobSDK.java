// Stand-in for MobTech's com.mob.MobSDK: privacy grant is accepted; the context is the running Application.
package com.mob;

import android.content.Context;

public class MobSDK {
    public interface OperationCallback<T> {
        void onComplete(T data);

        void onFailure(Throwable t);
    }

    public static void submitPolicyGrantResult(boolean granted) {
        submitPolicyGrantResult(granted, null);
    }

    /**
     * Records no grant, unlike the SDK; a callback gets onComplete at once.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
