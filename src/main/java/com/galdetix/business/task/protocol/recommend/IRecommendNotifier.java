/*
 * Marker type that callers pass to the recommend bridge when they build a view; it declares no
 * methods.
 */
package com.galdetix.business.task.protocol.recommend;

public interface IRecommendNotifier {
}
