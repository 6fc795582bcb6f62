/*
 * Holds one mutable Int offset that is 0 when not supplied.
 */
package com.bellerio.model

class Offset (
    var offset: Int = 0
)
