/*
 * Turns the SDK's command-result messages into MPushMessage objects for the IPushMessageListener
 * callbacks. Every converter returns a new non-null MPushMessage, and a null input yields an empty
 * one. The tag and alias converters copy only the serial number, parsed as an int so it matches
 * the sequence GTPushClient sent; the feedback converter copies action id, task id and result.
 * Failures are printed and swallowed.
 */
package com.galdetix.push.thirdgetui.convert;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.galdetix.push.common.entity.MPushMessage;

/**
 * 类说明：个推命令消息转 MPushMessage
 */

public class CmdMessageConverter {

    /**
     * 别名设置结果
     */
    public static MPushMessage convertBindAlias(BindAliasCmdMessage bindAliasCmdMessage) {

        MPushMessage mPushMessage = new MPushMessage();

        if (bindAliasCmdMessage != null) {
            try {
                // A serial of "7" gives sequence 7; a null or non-numeric serial throws, is caught
                // below, and sequence keeps its default.
                mPushMessage.setSequence(Integer.parseInt(bindAliasCmdMessage.getSn()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return mPushMessage;
    }

    /**
     * 透传反馈结果
     */
    public static MPushMessage convertFeedback(FeedbackCmdMessage feedbackCmdMessage) {

        MPushMessage mPushMessage = new MPushMessage();

        if (feedbackCmdMessage != null) {
            try {
                // The three setters share one try, so if one throws, the ones after it are
                // skipped.
                mPushMessage.setActionId(feedbackCmdMessage.getActionId());
                mPushMessage.setTaskId(feedbackCmdMessage.getTaskId());
                mPushMessage.setResult(feedbackCmdMessage.getResult());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return mPushMessage;
    }

    /**
     * 标签设置
     */
    public static MPushMessage convertSetTag(SetTagCmdMessage setTagCmdMessage) {

        MPushMessage mPushMessage = new MPushMessage();

        if (setTagCmdMessage != null) {
            try {

                // Same parsing as for alias binding; a bad serial leaves sequence at its default.
                mPushMessage.setSequence(Integer.parseInt(setTagCmdMessage.getSn()));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return mPushMessage;
    }

    /**
     * 去绑定结果
     */
    public static MPushMessage convertUnBindAlias(UnBindAliasCmdMessage unBindAliasCmdMessage) {

        MPushMessage mPushMessage = new MPushMessage();

        if (unBindAliasCmdMessage != null) {
            try {
                // Unbind results carry the serial too, so the listener can match them to the
                // sequence passed to deleteAlias.
                mPushMessage.setSequence(Integer.parseInt(unBindAliasCmdMessage.getSn()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return mPushMessage;
    }

}
