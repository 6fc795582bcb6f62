/*
 * Callback interface that receives the layout whose checked state changed.
 */
package com.bellerio.view

import android.view.ViewGroup

interface CheckableLayoutListener {

    fun onCheckedChanged(layout: ViewGroup)
}
