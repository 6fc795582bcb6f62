/*
 * Mutable account record in which every field except userId may be null.
 */
package com.bellerio.account

class AccountInfo(
    var userId: Long,
    var name: String?,
    var avatarUrl: String?,
    var token: String?,
)
