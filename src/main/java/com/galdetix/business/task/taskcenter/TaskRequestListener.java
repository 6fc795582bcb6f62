/*
 * Marker type passed to IPullUpBridge.requestAllTasks; it declares no methods.
 */
package com.galdetix.business.task.taskcenter;

public interface TaskRequestListener {
}
