/*
 * Holds the status code and JSON body that LogSender.sendLog hands to MonitorReporter.
 */
package app.report.monitor;

import org.json.JSONObject;

public class SendResult{
    public int statusCode;
    public JSONObject body;
}
