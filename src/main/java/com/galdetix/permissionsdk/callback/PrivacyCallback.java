/*
 * Parcelable callback with separate Context-taking handlers for privacy-link and agreement-link
 * clicks.
 */
package com.galdetix.permissionsdk.callback;

import android.content.Context;
import android.os.Parcelable;

public interface PrivacyCallback extends Parcelable {
    void clickPrivacy(Context context);

    void clickAgreement(Context context);
}
