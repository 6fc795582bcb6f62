/*
 * Offers a flush method whose body is empty, so calling it has no effect.
 */
package com.hs.calendar.statistics

/**
 * 暂时留空
 * */
public object StatisticsPlaceholder {

    private var initialized: Boolean = false

    fun flush() {
    }
}
