/*
 * Defines file-private names for a preferences file and a notification hint key.
 */
package com.hs.calendar.activity

private const val PREFS_NAME = "preferences_activity_center"
private const val KEY_NOTIFICATION_HINT = "key_activity_center_notification_hint"
