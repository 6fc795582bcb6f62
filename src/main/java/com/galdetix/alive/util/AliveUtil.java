package OooO0oo.OooOo0o.OooO00o.OooOOO;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galdetix.alive.AliveManager;

/**
 * Helpers of the keep-alive library: its log (Oooo0OO info, Oooo0oO error), the origin of a wake-up
 * intent (OooO0oo), the note of a wake-up (OooOoO) and the app-info check (OooOooO).
 */
public class OooO0o_2 {

    public static void Oooo0OO(String tag, String msg) {
        if (AliveManager.isDebug()) {
            Log.i(tag, msg);
        }
    }

    public static void Oooo0oO(String tag, String msg) {
        if (AliveManager.isDebug()) {
            Log.e(tag, msg);
        }
    }

    public static String OooO0oo(Intent intent) {
        return intent == null ? null : intent.getStringExtra("aliveFrom");
    }

    public static void OooOoO(boolean isFirstStart, String from, boolean isService) {
        Oooo0OO("Alive", (isService ? "service" : "receiver") + " woken, from:" + from + ", first:" + isFirstStart);
    }

    public static boolean OooOooO(String appId, String appChannel) {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appChannel);
    }
}
