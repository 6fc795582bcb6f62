/*
 * Delegate whose requests are configured in MODE_SYNC instead of the inherited MODE_ASYNC default.
 */
package anetwork.channel.http;

import android.content.Context;

import anetwork.channel.unified.UnifiedNetworkDelegate;

public class HttpNetworkDelegate extends UnifiedNetworkDelegate {

    public HttpNetworkDelegate(Context context) {
        super(context);
        mode = MODE_SYNC;
    }

}
