/*
 * Holds one mutable, non-null Int value supplied at construction time.
 */
package com.bellerio.model

class IntValue(var value: Int)
