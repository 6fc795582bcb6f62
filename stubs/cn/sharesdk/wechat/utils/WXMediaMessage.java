// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXMediaMessage.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
}
