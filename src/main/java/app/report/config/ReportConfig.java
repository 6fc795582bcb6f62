/*
 * Supplies reporting settings through getters only: where each report type is sent, batch and
 * retry figures, send timing, a switch and a JSON header.
 */
package app.report.config;

import org.json.JSONObject;

import java.util.List;

public interface ReportConfig {
    List<String> reportUrl(String type);

    boolean getRemoveSwitch();

    int reportCount();

    int reportFailRepeatCount();

    int reportFailRepeatBaseTime();

    int reportInterval();

    JSONObject reportJsonHeaderInfo();
}
