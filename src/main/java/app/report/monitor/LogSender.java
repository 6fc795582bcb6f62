/*
 * Declares sending one byte payload to a URL, returning a SendResult.
 */
package app.report.monitor;

public interface LogSender {
    SendResult sendLog(String url , byte[] data);
}
