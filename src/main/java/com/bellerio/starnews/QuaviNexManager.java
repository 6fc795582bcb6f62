package com.bellerio.starnews;

import com.common.interactive.api.INewsDetailPageFinishListener;
import com.quavinex.pluginsdk.plugin.delegate.ContainerFragment;
import com.quavinex.shell.StarNewsShell;

/**
 * The app's entry to the news SDK shell: the news page fragment and its read callback.
 */
public class QuaviNexManager {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setOnReadNewsListener(INewsDetailPageFinishListener listener) {
        StarNewsShell.setNewsDetailPageFinishListener(listener);
    }

    public static ContainerFragment createContainerFragment() {
        return StarNewsShell.getNewsFragment("", "", "", -1);
    }
}
