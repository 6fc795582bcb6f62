// Stand-in for the Taobao network library's anet.channel.monitor.NetworkSpeed.
package anet.channel.monitor;

public enum NetworkSpeed {
    Slow(1), Fast(5);

    private final int code;

    NetworkSpeed(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static NetworkSpeed valueOfCode(int code) {
        return code == 1 ? Slow : Fast;
    }
}
