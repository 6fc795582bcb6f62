// Stand-in for JPush's cn.jpush.android.api.JPushMessage.
package cn.jpush.android.api;

/**
 * Carries only an error code and a sequence; JPush's message also carries alias and tags.
 */
public class JPushMessage {
    private int errorCode;
    private int sequence;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return "JPushMessage{errorCode=" + errorCode + ", sequence=" + sequence + "}";
    }
}
