/*
 * Bridge, named by its KEY constant, through which the host hands over its WeChat client.
 */
package com.galdetix.business.task.protocol.wechat;

public interface IWechatBridge {
    String KEY = "IWechatBridge";

    void setWechatClient(IWechatClient wechatClient);
}
