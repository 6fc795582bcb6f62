// Stand-in for the Taobao network library's anet.channel.util.Utils.
package anet.channel.util;

public class Utils {
    public static float getNetworkTimeFactor() {
        return 1.0f;
    }
}
