/*
 * Generic event that carries a JSON payload under a numeric type code; EventUtils decodes type
 * codes 1, 2, 3, 5, 6, 7, 8, 11 and 12 into this class.
 */
package com.pelvivia.internal.event;

import org.json.JSONObject;

public class EventJsonData extends AbstractEvent
{
    public static final int CONTROL_VERSION_NEWEST = 1;

    public JSONObject data;

    public int type;
    public int ctrVersion;

    /**
     * The no-argument constructor leaves ctrVersion at 0, so such an object is invalid until
     * decoding sets the version.
     */
    public EventJsonData()
    {
        // Json encode/decode need
    }

    public EventJsonData(int type, JSONObject data)
    {
        this.type = type;
        this.data = data;
        this.ctrVersion = CONTROL_VERSION_NEWEST;
    }

    public JSONObject getData()
    {
        return data;
    }

    @Override
    public int getEventType()
    {
        return type;
    }

    @Override
    public boolean isValid()
    {
        // A decoded event with a different control version or no payload fails validation and is
        // filtered out by EventUtils.
        return (data != null && ctrVersion == CONTROL_VERSION_NEWEST);
    }
}
