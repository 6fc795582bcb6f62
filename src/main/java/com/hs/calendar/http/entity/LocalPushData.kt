/*
 * Groups the local push and outer notification configs, both nullable and null by default.
 */
package com.hs.calendar.http.entity

class LocalPushData(
        var localPushConfig: LocalPushConfig? = null,
        var outerNotifyConfig: OuterNotifyConfig? = null,
)
