/*
 * Wraps ContextNetwork for a given Android context, always passing 0 as its second constructor
 * argument.
 */
package anetwork.channel.http;

import android.content.Context;

import anetwork.channel.aidl.remote.ContextNetwork;

public class HttpNetwork extends ContextNetwork {

    protected static final String TAG = "anet.HttpNetwork";

    public HttpNetwork(Context context) {
        super(context, 0);
    }

}
