/*
 * Builds a common command result from a code and a description. A code that is null or not an
 * integer, e.g. "abc", leaves errorCode unassigned, and only msg is set.
 */
package com.galdetix.push.thirdumeng.message;

import com.galdetix.push.common.entity.MCmdMessage;

public class CmdMessageConverter {
    public static MCmdMessage buildCmdMessage(String code, String msg) {
        MCmdMessage cmdMessage = new MCmdMessage();
        cmdMessage.msg = msg;
        try {
            cmdMessage.errorCode = Integer.parseInt(code);
        } catch (Exception e) {

        }
        return cmdMessage;

    }
}
