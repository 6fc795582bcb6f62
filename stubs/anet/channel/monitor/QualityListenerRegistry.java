// Stand-in for the Taobao network library's anet.channel.monitor.QualityListenerRegistry (keeps the listeners; no quality change is measured).
package anet.channel.monitor;

import java.util.concurrent.ConcurrentHashMap;

public class QualityListenerRegistry {
    private static final QualityListenerRegistry INSTANCE = new QualityListenerRegistry();
    private final ConcurrentHashMap<INetworkQualityChangeListener, QualityChangeFilter> listeners = new ConcurrentHashMap<>();

    public static QualityListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(INetworkQualityChangeListener listener, QualityChangeFilter filter) {
        listeners.put(listener, filter == null ? new QualityChangeFilter() : filter);
    }

    public void removeListener(INetworkQualityChangeListener listener) {
        listeners.remove(listener);
    }
}
