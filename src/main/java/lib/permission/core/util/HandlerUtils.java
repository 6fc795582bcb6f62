/*
 * Posts delayed work to, and removes it from, one Handler on the main Looper, so the runnables run
 * on the main thread.
 */
package lib.permission.core.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delay) {
        HANDLER.postDelayed(runnable, delay);
    }

    public static void removeCallbacks(Runnable runnable) {
        // A null runnable is skipped instead of reaching the Handler.
        if (runnable != null) {
            HANDLER.removeCallbacks(runnable);
        }
    }
}
