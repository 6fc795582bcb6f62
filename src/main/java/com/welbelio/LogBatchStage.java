/*
 * Collects log strings passed to consume and, when the chain runs, emits them as one
 * comma-separated run of JSON objects, for example {"log":"a"},{"log":"b"} after consuming a then
 * b.
 */
package com.welbelio;

import org.json.JSONObject;

public final class LogBatchStage extends ProcessStage {
    private StringBuilder logBuffer = new StringBuilder();
    private boolean firstEntry = true;

    public LogBatchStage() {
    }

    public LogBatchStage(ProcessStage nextStage) {
        super(nextStage);
    }

    @Override
    protected final byte[] process(byte[] data) {
        // The input is ignored; the buffer is emitted, then cleared with firstEntry reset, so the
        // next batch starts without a leading comma.
        this.data = CommonUtil.stringToBytes(logBuffer.toString());
        this.firstEntry = true;
        this.logBuffer.delete(0, this.logBuffer.length());
        return this.data;
    }

    @Override
    public final void consume(byte[] logData) {
        String logEntry = CommonUtil.bytesToString(logData);
        if (this.firstEntry) {
            this.firstEntry = false;
        } else {
            this.logBuffer.append(",");
        }
        // The entry text is quoted and escaped as a JSON string value.
        this.logBuffer.append("{\"log\":").append(JSONObject.quote(logEntry)).append("}");
    }
}
