package OooO0oo.OooOoo0.OooO00o.OooOOO0;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Video player helper: OooOOOo finds the Activity behind a context (unwrapping ContextWrappers), or null.
 */
public class OooO0O0 {

    public static Activity OooOOOo(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
