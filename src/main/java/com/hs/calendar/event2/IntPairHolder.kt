/*
 * Holds two mutable ints, with y defaulting to 0, plus constants 0 and 1.
 */
package com.hs.calendar.event2

/**
 * 两个整数持有者（非可空）
 */
class IntPairHolder(var x: Int, var y: Int = 0) {
    companion object {
        const val VALUE_ZERO = 0

        const val VALUE_ONE = 1
    }
}
