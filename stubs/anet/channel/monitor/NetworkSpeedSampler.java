// Stand-in for the Taobao network library's anet.channel.monitor.NetworkSpeedSampler (samples nothing: the speed reads as fast).
package anet.channel.monitor;

public class NetworkSpeedSampler {
    private static final NetworkSpeedSampler INSTANCE = new NetworkSpeedSampler();

    public static NetworkSpeedSampler getInstance() {
        return INSTANCE;
    }

    public void start() {
    }

    public void stop() {
    }

    public int getSpeedCode() {
        return NetworkSpeed.Fast.getCode();
    }

    public double getSpeedScore() {
        return 0;
    }
}
