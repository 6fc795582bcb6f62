// Stand-in for the TopOn (AnyThink) SDK's com.anythink.nativead.api.ATNativeMaterial (never handed out: no ad is ever ready).
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

public interface ATNativeMaterial {
    String getTitle();

    String getDescriptionText();

    String getMainImageUrl();

    String getIconImageUrl();

    int getMainImageWidth();

    int getMainImageHeight();

    String getAdChoiceIconUrl();

    Bitmap getAdLogo();

    View getAdIconView();

    View getAdMediaView(Object... args);
}
