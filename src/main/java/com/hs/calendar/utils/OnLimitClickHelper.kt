/*
 * Gives LimitClickWrapper a second name for Kotlin callers, and both names denote the same class.
 */
package com.hs.calendar.utils

typealias OnLimitClickHelper = LimitClickWrapper
