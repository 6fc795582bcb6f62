// Stand-in for the Getui push SDK's com.igexin.sdk.message.SetTagCmdMessage.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private final String sn;

    public SetTagCmdMessage(String sn) {
        super(10009);
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }
}
