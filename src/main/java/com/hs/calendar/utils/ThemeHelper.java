package com.hs.calendar.utils;

/**
 * Holds whether the short-video app of the task centre's follow task is installed; read once on
 * init and again when the task centre is shown.
 */
public class ThemeHelper {

    private static final ThemeHelper INSTANCE = new ThemeHelper();

    private static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";

    private boolean douyinInstalled;

    public static ThemeHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        applyTheme();
    }

    public void applyTheme() {
        douyinInstalled = FileUtils.isPackageInstalled(DOUYIN_PACKAGE);
    }

    public boolean isDouyinInstalled() {
        return douyinInstalled;
    }
}
