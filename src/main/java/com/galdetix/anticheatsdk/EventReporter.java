/*
 * Receives JSON reports, such as the environment check that AntiCheatClient.init sends.
 */
package com.galdetix.anticheatsdk;

import org.json.JSONObject;

public interface EventReporter {
    void onReport(JSONObject data);
}
