/*
 * Builds a level-up dialog fragment whose title and message are stored as arguments; the fragment
 * turns them into an alert with an OK button.
 */
package com.hs.calendar.user.growth.view

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle

/**
 * Tells the user the new level, its title and values.
 */
object UserNewLevelDialog {

    fun create(curLevel: Int, rankTitle: String?, levelValue: Any?, meritValue: Any?): DialogFragment {
        return NewLevelFragment().apply {
            arguments = Bundle().apply {
                putString("title", "Lv.$curLevel ${rankTitle ?: ""}")
                // Null values are left out: level 3, no rank and values 10 and null give title
                // "Lv.3 " and message "10".
                putString("message", listOfNotNull(levelValue, meritValue).joinToString("\n"))
            }
        }
    }

    class NewLevelFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Without arguments the empty bundle gives a null title and message.
            val args = arguments ?: Bundle()
            return AlertDialog.Builder(activity)
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create()
        }
    }
}
