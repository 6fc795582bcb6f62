/*
 * Builds the about page in code, with no layout file: a centred column holds the app label and
 * version, then two tappable rows that open web pages on the API host. Other screens open the page
 * through the companion's start method.
 */
package com.hs.calendar.activity

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.UrlRouter

/**
 * About page: app name and version, with the user agreement and privacy policy pages.
 */
class AboutUsActivity : CalendarBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Converts 16 dp to pixels. At a density of 3.0 this is 48 px, and the top padding is
        // three times that.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding * 3, padding, padding)
        }
        // If the package lookup fails, the version is empty, so the label still shows, followed by
        // a trailing space.
        val version = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        root.addView(TextView(this).apply {
            text = "${applicationInfo.loadLabel(packageManager)} $version"
            textSize = 18f
            setPadding(0, 0, 0, padding * 2)
        })
        root.addView(linkView(getString(R.string.about_agree), "/h5/agree.html", padding))
        root.addView(linkView(getString(R.string.about_privacy_policy), "/h5/privacyPolicy.html", padding))
        setContentView(root)
    }

    private fun linkView(title: String, path: String, padding: Int) = TextView(this).apply {
        text = title
        setPadding(0, padding, 0, padding)
        setOnClickListener {
            // Each page URL is the API host plus the given path, so both links follow whatever
            // host ApiList returns.
            UrlRouter.openWebPage(this@AboutUsActivity, title, ApiList.getHostUrl() + path, false, "", "", "", false, "")
        }
    }

    companion object AboutUsNavigator {
        fun start(context: Context?) {
            CalendarUtils.startActivity(context, AboutUsActivity::class.java)
        }
    }
}
