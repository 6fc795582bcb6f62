// Stand-in for the Taobao network library's anet.channel.util.StringUtils.
package anet.channel.util;

public class StringUtils {
    public static String concatString(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(p);
        }
        return sb.toString();
    }
}
