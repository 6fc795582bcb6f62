/*
 * Holds an upload reply: a numeric status and optional user information.
 */
package com.hs.calendar.http.entity.user

import com.hs.calendar.bean.UserInformation

class UploadInfoResponse(
    var status: Int = 0,

    var userInfo: UserInformation? = null
)
