/*
 * Passed to IPullUpBridge.clickAction; its update method signals the caller.
 */
package com.galdetix.business.task.taskcenter;

public interface PullActionListener {
    void update();
}
