package com.bellerio.model

/**
 * Holds a single nullable [Int] value.
 */
class IntHolder(val value: Int?)
