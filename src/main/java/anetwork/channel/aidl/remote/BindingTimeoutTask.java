/*
 * Clears the shared RemoteGetter.isBinding flag and logs an error if a bind is still marked
 * pending when this runs.
 */
package anetwork.channel.aidl.remote;

import anet.channel.util.ALog;

final class BindingTimeoutTask implements Runnable {
    BindingTimeoutTask() {
    }

    @Override
    public void run() {
        if (RemoteGetter.isBinding) {
            RemoteGetter.isBinding = false;
            ALog.e("anet.RemoteGetter", "binding service timeout. reset status!", null);
        }
    }
}
