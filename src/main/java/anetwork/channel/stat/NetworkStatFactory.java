/*
 * Hands out the INetworkStat instance that NetworkStatHolder's getInstance provides.
 */
package anetwork.channel.stat;

public class NetworkStatFactory {

    public static INetworkStat getNetworkStat() {
        return NetworkStatHolder.getInstance();
    }
}
