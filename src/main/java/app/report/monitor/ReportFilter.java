/*
 * Decides for each string key whether it passes; implementers supply the rule.
 */
package app.report.monitor;

public interface ReportFilter {
    boolean isAllowed(String key);
}
