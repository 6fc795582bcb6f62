// Stand-in for the Taobao network library's anet.channel.util.ALog (android.util.Log).
package anet.channel.util;

import android.util.Log;

import java.util.Arrays;

public class ALog {
    public static void i(String tag, String msg, String seq, Object... kv) {
        Log.i(tag, "[seq:" + seq + "]" + msg + " " + Arrays.toString(kv));
    }

    public static void e(String tag, String msg, String seq, Object... kv) {
        Log.e(tag, "[seq:" + seq + "]" + msg + " " + Arrays.toString(kv));
    }

    public static void e(String tag, String msg, String seq, Throwable e, Object... kv) {
        Log.e(tag, "[seq:" + seq + "]" + msg + " " + Arrays.toString(kv), e);
    }
}
