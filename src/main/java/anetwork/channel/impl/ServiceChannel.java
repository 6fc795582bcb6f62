/*
 * Network channel that passes the context and the constant 1 to ContextNetwork.
 */
package anetwork.channel.impl;

import android.content.Context;

import anetwork.channel.aidl.remote.ContextNetwork;

public class ServiceChannel extends ContextNetwork {
    public ServiceChannel(Context context) {
        super(context, 1);
    }
}
