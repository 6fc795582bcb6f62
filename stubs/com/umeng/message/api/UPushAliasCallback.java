// Stand-in for Umeng push's com.umeng.message.api.UPushAliasCallback.
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
