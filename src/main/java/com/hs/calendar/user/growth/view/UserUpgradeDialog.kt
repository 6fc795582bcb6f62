/*
 * Builds an upgrade dialog fragment from arguments. The level and its name form the title and an
 * OK button dismisses it; a second button appears only when a URL was stored, and it opens that
 * URL through UrlRouter with the stored URL type. create is a short form of newInstance that drops
 * the link unless showLink is set.
 */
package com.hs.calendar.user.growth.view

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.text.TextUtils
import com.hs.calendar.utils.UrlRouter

/**
 * Tells the user the level reached; with a link it offers to open the level page.
 */
object UserUpgradeDialog {

    fun create(curLevel: Int, curLevelName: String?, urlType: Int, url: String?, privileges: List<*>?,
               showLink: Boolean): DialogFragment {
        // No introduce URL is passed, so with showLink false the dialog has no link button.
        return newInstance(curLevel, curLevelName, urlType, if (showLink) url else null, null, privileges, false)
    }

    fun newInstance(curLevel: Int, curLevelName: String?, urlType: Int, url: String?, introduceUrl: String?,
                    privileges: List<*>?, isNewUser: Boolean): DialogFragment {
        return UpgradeFragment().apply {
            arguments = Bundle().apply {
                putInt("curLevel", curLevel)
                putString("curLevelName", curLevelName)
                putInt("urlType", urlType)
                // An empty or null url falls back to introduceUrl, which may itself be null.
                putString("url", if (TextUtils.isEmpty(url)) introduceUrl else url)
            }
        }
    }

    class UpgradeFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Missing arguments give an empty bundle, so the title reads "Lv.0 " and no link
            // appears.
            val args = arguments ?: Bundle()
            val url = args.getString("url")
            val builder = AlertDialog.Builder(activity)
                .setTitle("Lv.${args.getInt("curLevel")} ${args.getString("curLevelName") ?: ""}")
                .setNegativeButton(android.R.string.ok, null)
            // The positive button opens url through UrlRouter with the stored urlType; without a
            // url only OK is shown.
            if (!url.isNullOrEmpty()) {
                builder.setPositiveButton(android.R.string.search_go) { _, _ ->
                    UrlRouter.openUrl(activity, args.getInt("urlType"), url, "", "")
                }
            }
            return builder.create()
        }
    }
}
