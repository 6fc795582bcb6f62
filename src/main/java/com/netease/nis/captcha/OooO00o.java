/*
 * Lazily creates one process-wide instance bound to the application context, using double-checked
 * locking on a volatile field. The instance holds the app's files directory, a captcha.html path
 * inside it, and a fixed HTML file name that the getter returns.
 */
package com.netease.nis.captcha;

import android.content.Context;

import java.io.File;

public class OooO00o {
    private Context OooO00o;
    private static volatile OooO00o OooO0o0;
    private final String OooO0O0;
    private final String OooO0Oo;
    private final String OooO0OO = "mobile.v2.13.5.html";

    private OooO00o(Context context) {
        this.OooO00o = context.getApplicationContext();
        this.OooO0O0 = this.OooO00o.getFilesDir().getAbsolutePath();
        this.OooO0Oo = OooO0O0 + File.separator + "captcha.html";
    }

    public static OooO00o OooO00o(Context context) {
        if (OooO0o0 == null) {
            synchronized (OooO00o.class) {
                if (OooO0o0 == null) {
                    OooO0o0 = new OooO00o(context);
                }
            }
        }
        return OooO0o0;
    }

    public String OooO0O0() {
        return this.OooO0OO;
    }
}
