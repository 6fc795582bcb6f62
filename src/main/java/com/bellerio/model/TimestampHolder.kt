/*
 * Holds one mutable Long timestamp that must be set at construction.
 */
package com.bellerio.model

class TimestampHolder(var timestamp: Long)
