/*
 * Two-step permission request: requestPermission receives the activity to ask from, and
 * dispatchResult receives the names and grant codes.
 */
package com.galdetix.epermission.callback;

import android.app.Activity;

public interface RequestListener {
    void requestPermission(Activity activity);

    void dispatchResult(String[] permissions, int[] grantResults);
}
