/*
 * A single load taking request parameters and a listener of any type; BaseLoadRequest narrows L to
 * CloudLoadListener.
 */
package com.zalbevan.common.base;

import com.zalbevan.protocol.core.ICloudLoadParam;

public interface IClientRequest<T, L> {
    void load(ICloudLoadParam param, L listener);
}
