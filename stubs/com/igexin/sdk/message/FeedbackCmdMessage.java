// Stand-in for the Getui push SDK's com.igexin.sdk.message.FeedbackCmdMessage.
package com.igexin.sdk.message;

/**
 * Feedback result with action code 10006; fields are read-only.
 */
public class FeedbackCmdMessage extends GTCmdMessage {
    private final String taskId;
    private final String actionId;
    private final String result;

    public FeedbackCmdMessage(String taskId, String actionId, String result) {
        super(10006);
        this.taskId = taskId;
        this.actionId = actionId;
        this.result = result;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }
}
