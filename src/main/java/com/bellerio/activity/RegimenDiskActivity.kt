// Stands in for the regimen disk page, opened from a shichen row's organ, which no file of the first commit holds:
// the tapped shichen's hours and the organ that it nourishes.
package com.bellerio.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bellerio.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.huang.HuangLiUtils

class RegimenDiskActivity : CalendarBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_regimen_disk)
        val position = intent.getIntExtra(EXTRA_POSITION, 0)
        findViewById<TextView>(R.id.tv_regimen_time).text = HuangLiUtils.HOUR_RANGES[position]
        findViewById<TextView>(R.id.tv_regimen_organ).text = HuangLiUtils.ORGANS[position]
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    companion object {
        private const val EXTRA_POSITION = "position"

        fun start(context: Context, position: Int) {
            context.startActivity(Intent(context, RegimenDiskActivity::class.java).putExtra(EXTRA_POSITION, position))
        }
    }
}
