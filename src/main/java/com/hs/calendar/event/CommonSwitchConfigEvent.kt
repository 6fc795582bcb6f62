/*
 * A class with no members; instances carry only their type.
 */
package com.hs.calendar.event

class CommonSwitchConfigEvent
