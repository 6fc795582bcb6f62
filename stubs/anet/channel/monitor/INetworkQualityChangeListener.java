// Stand-in for the Taobao network library's anet.channel.monitor.INetworkQualityChangeListener.
package anet.channel.monitor;

public interface INetworkQualityChangeListener {
    void onNetworkQualityChanged(NetworkSpeed speed);
}
