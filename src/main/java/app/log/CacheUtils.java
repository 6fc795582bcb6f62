/*
 * Holds a process-wide on/off checker that init can replace only once, plus a helper that turns
 * strings into UTF-8 bytes. Until init supplies a checker, isEnabled answers false through
 * DisabledChecker.
 */
package app.log;

import android.content.Context;

import java.io.UnsupportedEncodingException;

public final class CacheUtils {

    private static Checker checker = new DisabledChecker();
    private static boolean initialized = false;

    /**
     * Only the first call has any effect. A null checker keeps DisabledChecker but still marks
     * initialization done, so no later call can install one.
     */
    public static void init(Checker checker) {
        boolean loadFinishedBeforeInit = initialized;
        if (loadFinishedBeforeInit) {
            return;
        }
        if (null != checker) {
            CacheUtils.checker = checker;
        }
        initialized = true;
    }

    static boolean isEnabled(Context context) {
        return checker.isEnabled(context);
    }


    /**
     * Returns null for null or empty input. Falls back to the platform charset only if UTF-8 is
     * reported as unsupported.
     */
    public static byte[] toUtf8Bytes(String data) {
        byte[] results = null;
        try {
            if (data != null && data.length() > 0) {
                results = data.getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            results = data.getBytes();
        }

        return results;
    }

    public static class DisabledChecker implements Checker {
        @Override
        public boolean isEnabled(Context context) {
            return false;
        }
    }

    public interface Checker {
        boolean isEnabled(Context context);
    }
}
