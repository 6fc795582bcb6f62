/*
 * Groups optional local-push and outer-notify configs, and @JvmOverloads lets Java callers omit
 * either one.
 */
package com.bellerio.http.entity

class LocalPushData @JvmOverloads constructor(var localPushConfig: LocalPushConfig? = null, var outerNotifyConfig: OuterNotifyConfig? = null)
