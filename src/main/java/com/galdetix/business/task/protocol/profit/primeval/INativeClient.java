/*
 * Holds the listener for native ad events; unregisterListener takes no argument.
 */
package com.galdetix.business.task.protocol.profit.primeval;

public interface INativeClient {
    void registerListener(INativeListener listener);

    void unregisterListener();
}
