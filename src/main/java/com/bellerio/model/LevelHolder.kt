/*
 * Holds one mutable, non-null Int level that has no default value.
 */
package com.bellerio.model

class LevelHolder(var level: Int)
