/*
 * Single-method callback through which an implementer receives a time value as a long.
 */
package app.events;

public interface TimeListener {
    void onTimeEvent(long time);
}
