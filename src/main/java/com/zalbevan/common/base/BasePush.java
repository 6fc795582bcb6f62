/*
 * Abstract base with no members; subclasses implement all of ICloudPush.
 */
package com.zalbevan.common.base;

import com.zalbevan.protocol.core.ICloudPush;

public abstract class BasePush implements ICloudPush {
}
