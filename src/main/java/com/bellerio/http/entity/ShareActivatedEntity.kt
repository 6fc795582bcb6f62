package com.bellerio.http.entity

/**
 * 分享口令激活后展示的分享人信息
 */
class ShareActivatedEntity(
    var userIcon: String? = null,
    var userName: String? = null,
    var desc: String? = null,
    var buttonText: String? = null,
    var event: String? = null,
    var urlType: Int = 0,
    var url: String? = null,
)
