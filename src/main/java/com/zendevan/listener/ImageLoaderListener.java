/*
 * Marker interface with no methods, for image loader listeners.
 */
package com.zendevan.listener;

public interface ImageLoaderListener {
}
