/*
 * Builds a four-field form in code, with no layout resource. Save reads the cached JSON list
 * stored under KEY_QUESTIONERS, puts the new entry at the front, writes the list back and returns
 * the entered values to the caller before closing. QuestionersListActivity reads the same key, so
 * it shows whatever this screen saved.
 */
package com.bellerio.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.bellerio.home.CacheStore
import com.bellerio.http.entity.questionandanswer.RelationShipEntity
import com.google.gson.reflect.TypeToken
import com.hs.calendar.app.CalendarBaseActivity
import com.rj.util.GsonUtils

/**
 * 补充提问人信息：保存到提问人列表，并把该提问人返回给详情页
 */
class QuestionersAddOrUpdateActivity : CalendarBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // The field order matters: indexes 0 to 3 go into the entity constructor below as name,
        // relationship, birthday and gender.
        val fields = listOf("姓名", "关系", "生辰", "性别").map { hint -> EditText(this).also { it.hint = hint; layout.addView(it) } }
        layout.addView(Button(this).apply {
            text = "保存"
            setOnClickListener {
                // Nothing is validated, so blank fields are saved as empty strings.
                val entity = RelationShipEntity(fields[0].text.toString(), fields[1].text.toString(), fields[2].text.toString(), fields[3].text.toString())
                // Read fresh on each tap, so earlier saves are kept; a missing cache or a null
                // parse result starts an empty list.
                val list = GsonUtils.fromJsonType<MutableList<RelationShipEntity>>(CacheStore.getString(this@QuestionersAddOrUpdateActivity, KEY_QUESTIONERS), object : TypeToken<MutableList<RelationShipEntity>>() {}.type) ?: mutableListOf()
                // Index 0 puts the newest entry first. Duplicates are not checked, so saving the
                // same person twice lists them twice.
                list.add(0, entity)
                CacheStore.putString(this@QuestionersAddOrUpdateActivity, KEY_QUESTIONERS, GsonUtils.toJson(list))
                // Status 1 and the key_result_* keys set this result apart from the list screen's
                // status 3 and its key_current_* keys.
                setResult(RESULT_OK, Intent().putExtra("key_result_status", 1).putExtra("key_result_name", entity.name)
                    .putExtra("key_result_relationship", entity.relationship).putExtra("key_result_birthday", entity.birthday)
                    .putExtra("key_result_gender", entity.gender))
                finish()
            }
        })
        setContentView(layout)
    }

    companion object {
        /**
         * Shared with QuestionersListActivity, which reads the list that this screen writes.
         */
        const val KEY_QUESTIONERS = "cache_key_questioners_list"

        fun start(activity: Activity, requestCode: Int) {
            // The caller chooses the request code and must match it in its own onActivityResult.
            activity.startActivityForResult(Intent(activity, QuestionersAddOrUpdateActivity::class.java), requestCode)
        }
    }
}
