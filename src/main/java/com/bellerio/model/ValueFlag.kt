/*
 * Pairs an Int value that defaults to -1 with an enabled flag that defaults to false.
 */
package com.bellerio.model

class ValueFlag (
    var value: Int = -1,
    var enabled: Boolean = false
)
