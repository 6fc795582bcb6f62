/*
 * Mutable holder for one log entry: channel name and payload, plus the database sequence, retry
 * count and last attempt time the sender reads.
 */
package app.log;

/**
 * 日志数据项结构
 */
class LogRecord {
    public long seq;
    /**
     * 日志频道
     */
    public String channel;
    /**
     * 待发送数据
     */
    public byte[] data;
    /**
     * 已重试次数
     */
    public int retryCount;
    /**
     * 最后尝试发送的时间戳
     */
    public long lastAttemptTime;

    public LogRecord() {
    }

    public LogRecord(String channel, byte[] data) {
        this.channel = channel;
        this.data = data;
    }
}
