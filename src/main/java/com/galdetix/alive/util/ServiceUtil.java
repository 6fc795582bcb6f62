package OooO0oo.OooOo0o.OooO00o.OooOOOo;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a keep-alive service; a start the system refuses is dropped.
 */
public class OooOOO0_2 {

    public static void OooO0OO(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
