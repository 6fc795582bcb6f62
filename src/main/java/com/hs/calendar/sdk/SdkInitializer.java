package com.hs.calendar.sdk;

import android.app.Application;

import com.hs.calendar.daemon.DaemonManager;
import com.quavinex.shell.StarNewsShell;
import com.rj.base.BaseApplication;

/**
 * Starts the third-party libraries once the privacy agreement is given, and sets how the news
 * feed shows its page.
 */
public class SdkInitializer {

    public static void init(Application app) {
        DaemonManager.initAlive(app);
    }

    /**
     * The news tab's own page (true) shows its title bar and status bar space; the feed inside
     * another tab (false) does not.
     */
    public static void setNewsPageStyle(boolean fullPage) {
        try {
            StarNewsShell.getNewsPageSetings((Application) BaseApplication.getAppContext())
                    .setIsShowTitle(fullPage)
                    .setIsAddStatusHeight(fullPage)
                    .build();
        } catch (Exception ignored) {
        }
    }
}
