// Stand-in for the Taobao network library's anet.channel.strategy.utils.IpAddressUtils.
package anet.channel.strategy.utils;

public class IpAddressUtils {
    public static boolean isIPV4Address(String host) {
        return host != null && host.matches("(\\d{1,3})(\\.\\d{1,3}){3}");
    }

    public static boolean isIPV6Address(String host) {
        return host != null && host.contains(":") && host.matches("[0-9a-fA-F:.]+");
    }
}
