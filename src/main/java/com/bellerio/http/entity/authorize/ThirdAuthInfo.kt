package com.bellerio.http.entity.authorize

/**
 * 第三方授权参数
 */
class ThirdAuthInfo(var wechatInfo: WechatInfo? = null, var alipayInfo: String? = null) {

    class WechatInfo(var scope: String? = null, var state: String? = null)
}
