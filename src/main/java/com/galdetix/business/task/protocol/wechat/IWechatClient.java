/*
 * Marker type for the WeChat client; it declares no methods.
 */
package com.galdetix.business.task.protocol.wechat;

public interface IWechatClient {
}
