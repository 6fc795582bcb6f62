// Stand-in for the GDT ad SDK's com.qq.e.comm.managers.GDTAdSdk (initialises nothing).
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public interface DialogClickListener {
        void onButtonClick(int action);
    }

    public static class GDTAdManger {
        /**
         * Shows no dialog and never calls the listener, unlike the SDK.
         */
        public int showOpenOrInstallAppDialog(DialogClickListener listener) {
            return 0;
        }

        public String getBuyerId() {
            return "";
        }
    }

    private static final GDTAdManger MANAGER = new GDTAdManger();

    public static void init(Context context, String appId) {
    }

    public static GDTAdManger getGDTAdManger() {
        return MANAGER;
    }
}
