/*
 * Lists the questioners saved under QuestionersAddOrUpdateActivity.KEY_QUESTIONERS, one text row
 * each. A tapped row returns that person to the caller with status 3 and closes the screen. start
 * opens the screen for a result with the fixed request code 10000.
 */
package com.bellerio.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.bellerio.home.CacheStore
import com.bellerio.http.entity.questionandanswer.RelationShipEntity
import com.google.gson.reflect.TypeToken
import com.hs.calendar.app.CalendarBaseActivity
import com.rj.util.GsonUtils

/**
 * 提问人列表：选中一位提问人后返回给详情页
 */
class QuestionersListActivity : CalendarBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // Parsed again on each creation, so entries added since the last visit appear, newest
        // first.
        val list = GsonUtils.fromJsonType<List<RelationShipEntity>>(CacheStore.getString(this, QuestionersAddOrUpdateActivity.KEY_QUESTIONERS), object : TypeToken<List<RelationShipEntity>>() {}.type)
        // A null list, for example when nothing has been saved, leaves the layout empty with no
        // rows.
        list?.forEach { entity ->
            layout.addView(TextView(this).apply {
                // Gender is not shown, but it is still returned when the row is tapped.
                text = "${entity.name} ${entity.relationship} ${entity.birthday}"
                setOnClickListener {
                    // Status 3 tells the caller that a person was picked, not added, which returns
                    // status 1.
                    setResult(RESULT_OK, Intent().putExtra("key_result_status", 3).putExtra("key_current_name", entity.name)
                        .putExtra("key_current_relationship", entity.relationship).putExtra("key_current_birthday", entity.birthday)
                        .putExtra("key_current_gender", entity.gender))
                    finish()
                }
            })
        }
        setContentView(layout)
    }

    companion object {
        fun start(activity: Activity, name: String?, relationship: String?, birthday: String?, gender: String?) {
            // The fixed request code 10000 is what the caller's onActivityResult must check.
            activity.startActivityForResult(Intent(activity, QuestionersListActivity::class.java)
                .putExtra("key_current_name", name).putExtra("key_current_relationship", relationship)
                .putExtra("key_current_birthday", birthday).putExtra("key_current_gender", gender), 10000)
        }
    }
}
