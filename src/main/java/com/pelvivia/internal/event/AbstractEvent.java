/*
 * Base for events that report a numeric type and whether they are valid.
 */
package com.pelvivia.internal.event;

public abstract class AbstractEvent
{
    public abstract int getEventType();

    public abstract boolean isValid();
}
