/*
 * Callback reporting whether an image load succeeded or failed.
 */
package com.hs.calendar.widget

interface ImageLoadListener {
    fun loadSuccess()

    fun loadFailed()
}
