/*
 * Holds one mutable Int count, which is -1 when omitted at construction.
 */
package com.bellerio.model

class Counter (
    var count: Int = -1
)
