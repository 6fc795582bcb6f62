/*
 * Mutable holder of a remaining count and a shown flag.
 */
package com.bellerio.home.userinfo.countdown

class CountdownState(var remaining: Int, var shown: Boolean)
