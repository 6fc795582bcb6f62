/*
 * Exposes UnifiedNetworkDelegate as a public channel class, forwarding the context unchanged.
 */
package anetwork.channel.impl;

import android.content.Context;

import anetwork.channel.unified.UnifiedNetworkDelegate;

public class UnifiedChannel extends UnifiedNetworkDelegate {
    public UnifiedChannel(Context context) {
        super(context);
    }
}
