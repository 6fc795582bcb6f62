// Stand-in for PictureSelector's screen-size helper of this name (screen width, screen height, status bar height).
package com.luck.picture.lib.o0000O0O;

import android.content.Context;

public final class OooOo00 {
    public static int OooO0OO(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int OooO0O0(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int OooO0Oo(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
