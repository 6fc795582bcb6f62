/*
 * The statistics client's public face: the on... and reportError methods record events, the set...
 * methods fill the values that getCommonMsg returns, and newPropEvent starts a chainable event.
 */
package com.pelvivia;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

public interface IWlbClient {

    JSONObject getCommonMsg();

    void onEvent(String eventId);

    void onClickPosEvent(String eventId, View view, float x, float y);

    void onSelfDefinedEvent(JSONObject event);

    void onSdkLaunch();

    void reportError(String error, String extra);

    void requestLocation(Context context);

    void setLocation(double latitude, double longitude);

    void setPassId(String passId);

    void setPhone(String phone);

    void setVersionCode(int versionCode);

    void setVersionName(String versionName);

    WlbPropEvent newPropEvent(String eventId);
}
