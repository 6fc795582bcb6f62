/*
 * A factory that returns a new mutable CPair holding the two given values.
 */
package com.bellerio.utils

object PairUtils {
    fun <F, S> create(first: F, second: S): CPair<F, S> = CPair(first, second)
}
