/*
 * Static facade over the shared speed sampler and the quality listener registry. start, stop and
 * ensureStarted drive the sampler, the speed and score queries read from it, and the listener
 * methods pass straight to the registry. start, stop and getNetworkSpeed log failures instead of
 * throwing, while getNetworkScore and ensureStarted let them propagate.
 */
package anetwork.channel.monitor;

import android.content.Context;

import anet.channel.monitor.INetworkQualityChangeListener;
import anet.channel.monitor.NetworkSpeed;
import anet.channel.monitor.NetworkSpeedSampler;
import anet.channel.monitor.QualityChangeFilter;
import anet.channel.monitor.QualityListenerRegistry;
import anet.channel.util.ALog;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkMonitor {
    private static final String TAG = "anet.Monitor";
    /**
     * Set only by ensureStarted and never reset, so once stop has run, a later ensureStarted will
     * not restart the sampler.
     */
    static AtomicBoolean started = new AtomicBoolean(false);

    public static void start() {
        try {
            NetworkSpeedSampler.getInstance().start();
        } catch (Throwable e) {
            ALog.e(TAG, "start failed", null, e);
        }
    }

    public static void addListener(INetworkQualityChangeListener networkQualityChangeListener) {
        addFilteredListener(networkQualityChangeListener, null);
    }

    public static void addFilteredListener(INetworkQualityChangeListener networkQualityChangeListener, QualityChangeFilter filterRule) {
        QualityListenerRegistry.getInstance().addListener(networkQualityChangeListener, filterRule);
    }

    public static NetworkSpeed getNetworkSpeed() {
        // Returned when sampling or the code conversion throws.
        NetworkSpeed speed = NetworkSpeed.Fast;
        try {
            return NetworkSpeed.valueOfCode(NetworkSpeedSampler.getInstance().getSpeedCode());
        } catch (Throwable e) {
            ALog.e(TAG, "getNetworkSpeed failed", null, e);
            return speed;
        }
    }

    public static double getNetworkScore() {
        return NetworkSpeedSampler.getInstance().getSpeedScore();
    }

    // Starts the sampler only on the first call.
    public static synchronized void ensureStarted() {
        // compareAndSet lets only the first caller start the sampler; a later caller waits on the
        // lock, then skips.
        if (started.compareAndSet(false, true)) {
            NetworkSpeedSampler.getInstance().start();
        }
    }

    @Deprecated
    public static anetwork.channel.monitor.speed.NetworkSpeed getLegacyNetworkSpeed() {
        // Maps through the numeric code, so a sampler failure yields Fast's code.
        return anetwork.channel.monitor.speed.NetworkSpeed.valueOfCode(getNetworkSpeed().getCode());
    }

    @Deprecated
    public synchronized static void startLegacy(Context context) {
        // The context is ignored.
        ensureStarted();
    }

    public static void removeListener(INetworkQualityChangeListener networkQualityChangeListener) {
        QualityListenerRegistry.getInstance().removeListener(networkQualityChangeListener);
    }

    public static void stop() {
        try {
            NetworkSpeedSampler.getInstance().stop();
        } catch (Throwable e) {
            ALog.e(TAG, "stop failed", null, e);
        }
    }
}
