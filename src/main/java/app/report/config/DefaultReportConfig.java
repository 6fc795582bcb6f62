/*
 * Supplies fallback report settings for keys with no registered config: no report URLs and no JSON
 * header info (both null), the removal switch off, count 100, fail repeat count 4, base time 15
 * and interval 120.
 */
package app.report.config;

import java.util.List;

import org.json.JSONObject;

public class DefaultReportConfig implements ReportConfig {

    @Override
    public List<String> reportUrl(String type) {
        return null;
    }

    @Override
    public boolean getRemoveSwitch() {
        return false;
    }

    @Override
    public int reportCount() {
        return 100;
    }

    @Override
    public int reportFailRepeatCount() {
        return 4;
    }

    @Override
    public int reportFailRepeatBaseTime() {
        return 15;
    }

    @Override
    public int reportInterval() {
        return 120;
    }

    @Override
    public JSONObject reportJsonHeaderInfo() {
        return null;
    }
}
