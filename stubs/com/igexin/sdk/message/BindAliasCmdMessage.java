// Stand-in for the Getui push SDK's com.igexin.sdk.message.BindAliasCmdMessage.
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    private final String sn;

    public BindAliasCmdMessage(String sn) {
        super(10010);
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }
}
