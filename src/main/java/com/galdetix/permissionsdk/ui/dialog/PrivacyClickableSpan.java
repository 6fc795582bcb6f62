package com.galdetix.permissionsdk.ui.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.galdetix.permissionsdk.callback.PrivacyCallback;

/**
 * Type 0 opens the privacy policy, any other type the user agreement, through the callback.
 */
public class PrivacyClickableSpan extends ClickableSpan {

    private final int type;
    private final int color;
    private final PrivacyCallback callback;
    private final Context context;

    public PrivacyClickableSpan(int type, int color, PrivacyCallback callback, Context context) {
        this.type = type;
        this.color = color;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (callback == null) {
            return;
        }
        if (type == 0) {
            callback.clickPrivacy(context);
        } else {
            callback.clickAgreement(context);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
