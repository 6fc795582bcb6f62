/*
 * Shows a form for adding or editing a related person's fortune profile (name, gender, birthday),
 * in a mode taken from the launching intent. onCreate reads the mode and the record, looks up
 * views, wires listeners and then fills the form. Every edit writes straight into the single
 * mCurrentUser object: the name through a text watcher, the gender through the two option rows and
 * the birthday through a date picker. Save passes that object to
 * FortuneDataManager.openRelatedFortune2 and closes the screen on success, abort or failure.
 * Delete asks for confirmation and removes the record by its relatedId.
 */
package com.bellerio.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bellerio.R
import com.bellerio.app.CalendarBaseActivity
import com.bellerio.bean.UserInformation
import com.bellerio.data.FortuneDataManager
import com.bellerio.data.UserInfoStore
import com.bellerio.home.CacheStore
import com.bellerio.lunar.LunarCalendar
import com.bellerio.user.CalendarUserCenterHelper
import com.bellerio.utils.ActivityLauncher
import com.bellerio.utils.AppUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.LengthInputFilter
import com.bellerio.utils.OnLimitClickListener
import com.bellerio.view.AlertTimePicker
import com.bellerio.view.CommonDialog
import com.rj.util.EventStatistics
import com.rj.util.ToastUtils
import kotlin.contracts.ExperimentalContracts

/**
 * Passes itself to every DebouncedClickListener created in bindEvents, and onClick then dispatches
 * on the view id.
 */
class OpenRelatedFortuneActivity : CalendarBaseActivity(), OnLimitClickListener {

    companion object {
        /**
         * Mode values read from the "related_user_information_type" extra; initVariables falls
         * back to TYPE_ADD when the extra is absent.
         */
        const val TYPE_ADD = 0
        const val TYPE_EDIT = 1
        const val EXTRA_KEY_RELATED_ID = "extra_key_related_id"

        /**
         * Opens the screen without a related id, so in TYPE_EDIT mode the cache lookup in
         * initVariables searches for relatedId 0.
         */
        fun startActivity(context: Context?, userInformationType: Int) {
            context ?: return

            val params = hashMapOf<String, Any>(
                "related_user_information_type" to userInformationType
            )
            ActivityLauncher.startActivity(context, OpenRelatedFortuneActivity::class.java, params)
        }

        /**
         * Opens the screen for a specific cached record, identified by relatedId.
         */
        fun startActivity(context: Context?, userInformationType: Int, relatedId: Int) {
            context ?: return

            val params = hashMapOf<String, Any>(
                "related_user_information_type" to userInformationType,
                EXTRA_KEY_RELATED_ID to relatedId
            )
            ActivityLauncher.startActivity(context, OpenRelatedFortuneActivity::class.java, params)
        }
    }

    /**
     * Callback that UserInfoStore.deleteRelatedInfo calls once deletion completes.
     */
    interface OnFinishListener {
        fun onFinish()
    }

    private var mUserInformationType = 0
    /**
     * The record the form edits in place. It is non-null once initVariables has run, and initData
     * replaces it in add mode.
     */
    private var mCurrentUser: UserInformation? = null
    private var mUserNameEditView: EditText? = null
    private lateinit var mLlMale: LinearLayout
    private lateinit var mIvMale: ImageView
    private lateinit var mLlFemale: LinearLayout
    private lateinit var mIvFemale: ImageView
    private var mBirthdayChooser: TextView? = null
    private var mSaveInfoBtn: TextView? = null
    private var mDeleteInfoBtn: View? = null

    /**
     * The call order matters: initViews reads the mode set by initVariables, bindEvents needs the
     * lateinit views, and initData needs both the record and the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_related_fortune)

        setStatusBarMode(true)
        setClipPaddingView(findViewById(R.id.activity_title_bar))

        initVariables()
        initViews()
        bindEvents()
        initData()
    }

    private fun bindEvents() {
        findViewById<View>(R.id.title_back).setOnClickListener(DebouncedClickListener(this))

        mBirthdayChooser?.setOnClickListener(DebouncedClickListener(this))
        mSaveInfoBtn?.setOnClickListener(DebouncedClickListener(this))
        mDeleteInfoBtn?.setOnClickListener(DebouncedClickListener(this))
        mLlMale.setOnClickListener(DebouncedClickListener(this))
        mLlFemale.setOnClickListener(DebouncedClickListener(this))
        // LengthInputFilter(12) limits length. The second filter returns "" to drop an entire
        // insertion that holds any surrogate character, so pasting "Ann😀" inserts nothing, while
        // returning null keeps the source unchanged.
        mUserNameEditView?.filters = arrayOf(
            LengthInputFilter(12),
            InputFilter { source, _, _, _, _, _ ->
                // emoji and other surrogate characters are not allowed in a name
                if (source.any { Character.isSurrogate(it) }) "" else null
            }
        )
        mUserNameEditView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Empty text disables save. Any other text enables it and stores a trimmed copy as the
            // record's name, so a name made only of spaces still enables save but is stored as "".
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    mSaveInfoBtn?.isEnabled = false
                } else {
                    mSaveInfoBtn?.isEnabled = true
                    val userInfo = mCurrentUser ?: return
                    // trims leading and trailing whitespace and control characters
                    var st = 0
                    var end = s.toString().length - 1

                    var hasNonBlank = false
                    // Each pass advances st, shrinks end, or breaks, using the same ch > ' ' rule
                    // as String.trim. For "  Ann " (end 5): st becomes 2 at 'A', then end drops to
                    // 4, then 'n' breaks, giving subSequence(2, 5) = "Ann". For "   ", st reaches
                    // 3 and end stays 2, giving "".
                    for (i in st..end) {
                        val ch = s.toString()[if (hasNonBlank) end else i]
                        if (ch > ' ') {
                            if (hasNonBlank) {
                                break
                            } else {
                                hasNonBlank = true
                            }
                        } else {
                            if (hasNonBlank) {
                                end--
                            } else {
                                st++
                            }
                        }
                    }
                    userInfo.name = s.subSequence(st, end + 1).toString()
                }
            }
        })
    }

    /**
     * Only add mode asks before leaving; edit mode closes at once. In the dialog, confirm only
     * reports an event and keeps the user on the form, while cancel closes the screen.
     */
    private fun dealBackEvent() {
        if (mUserInformationType == TYPE_ADD) {
            val contentHint = getString(R.string.dialog_user_edit_back_content)
            val contentStyleHint = SpannableStringBuilder(contentHint)
            // Colors the first four characters of the hint text with colorMain.
            contentStyleHint.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.colorMain)),
                0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            CommonDialog(this)
                .hideTitle()
                .setHtmlContent(contentStyleHint)
                .setConfirmText(getString(R.string.dialog_user_edit_continue))
                .setCancelText(getString(R.string.dialog_user_edit_back))
                .setOnConfirmListener {
                    EventStatistics.reportEvent("运势-填写挽留弹窗-继续填写-点击")
                }
                .setOnCancelListener { finish() }
                .show()
            EventStatistics.reportEvent("运势-填写挽留弹窗-曝光")
        } else {
            finish()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initData() {
        if (mUserInformationType == TYPE_ADD) {
            // In add mode the keyboard opens on the name field 300 ms after creation.
            postRunnableDelayed({
                AppUtils.showKeyboard(this, mUserNameEditView)
            }, 300)
            // A fresh record with isOpen = 0 replaces the one from initVariables. Save starts
            // disabled because the name field is still empty.
            mCurrentUser = UserInformation().apply {
                isOpen = 0
            }
            mSaveInfoBtn?.isEnabled = false
            mDeleteInfoBtn?.visibility = View.GONE
        } else {
            // Edit mode sets isOpen = 1 and hides the cursor until the first touch. The touch
            // listener returns false, so the EditText still handles the touch itself.
            mCurrentUser?.isOpen = 1
            mUserNameEditView?.also {
                it.isCursorVisible = false
                it.setOnTouchListener { _, _ ->
                    it.isCursorVisible = true
                    false
                }
            }
            // Filling the field fires afterTextChanged, which enables save and writes the trimmed
            // name back to the record.
            setEditSection(mUserNameEditView, mCurrentUser?.name)
        }
        // Any gender other than "male", including null, shows female as selected, but the record's
        // gender field stays unchanged until a row is tapped.
        if ("male" == mCurrentUser?.gender) {
            mIvMale.setImageResource(R.drawable.icon_selected_custom_calendar)
            mIvFemale.setImageResource(R.drawable.icon_default_custom_calendar)
        } else {
            mIvFemale.setImageResource(R.drawable.icon_selected_custom_calendar)
            mIvMale.setImageResource(R.drawable.icon_default_custom_calendar)
        }
        refreshBirthdayTextView()
    }

    private fun initVariables() {
        mUserInformationType = intent.getIntExtra("related_user_information_type", TYPE_ADD)
        if (mUserInformationType == TYPE_EDIT) {
            val relatedId = intent.getIntExtra(EXTRA_KEY_RELATED_ID, 0)
            // Logged-in and logged-out users keep their related records under different cache
            // keys.
            val cacheList = if (CalendarUserCenterHelper.isLoggedIn(this)) {
                CacheStore.getListCache(
                    "cache_key_related_info",
                    UserInformation::class.java
                )
            } else {
                CacheStore.getListCache(
                    "cache_not_login_key_related_info",
                    UserInformation::class.java
                )
            }
            // If several cached entries share the id, the last one in the list wins.
            cacheList?.filterNotNull()?.forEach {
                if (it.relatedId == relatedId) {
                    mCurrentUser = it
                }
            }
            // When no cached entry matches, a new record still carries relatedId, so save and
            // delete target that id.
            if (mCurrentUser == null) {
                mCurrentUser = UserInformation().apply {
                    this.relatedId = relatedId
                }
            }
        }
        // Covers add mode, where no lookup happens.
        if (mCurrentUser == null) {
            mCurrentUser = UserInformation()
        }
        EventStatistics.reportEvent("关联信息页-曝光")
    }

    private fun initViews() {
        mUserNameEditView = findViewById(R.id.related_user_information_name_edit_view)
        mLlMale = findViewById(R.id.ll_male)
        mIvMale = findViewById(R.id.iv_male)
        mLlFemale = findViewById(R.id.ll_female)
        mIvFemale = findViewById(R.id.iv_female)
        mBirthdayChooser = findViewById(R.id.picker_related_user_birthday)
        mSaveInfoBtn = findViewById(R.id.tv_related_user_info_save)
        if (mUserInformationType == TYPE_ADD) {
            mSaveInfoBtn?.setText(R.string.owner_fortune_open)
        } else {
            mSaveInfoBtn?.setText(R.string.user_info_save)
        }
        mDeleteInfoBtn = findViewById(R.id.tv_related_user_delete)
    }

    /**
     * The picker uses 0-based months while the record stores them 1-based, hence the -1 for the
     * default date and +1 on pick. For example, choosing March gives result.month 2, which is
     * stored as bornMonth 3.
     */
    private fun showAlertTimePicker() {
        AlertTimePicker(
            this,
            AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY
        ).apply {
            setOnTimePickerEventListener(object : AlertTimePicker.OnTimePickerEventListener {
                override fun onTimePick(
                    alertTimePicker: AlertTimePicker,
                    result: AlertTimePicker.PickResult
                ) {
                    mCurrentUser?.apply {
                        bornYear = result.year
                        bornMonth = result.month + 1
                        bornDay = result.day
                        isLunarType =
                            result.type == AlertTimePicker.CalendarTypeEnum.LUNAR
                        refreshBirthdayTextView()
                    }
                }

                override fun onCancel(alertTimePicker: AlertTimePicker) {
                }

                override fun onDismiss(alertTimePicker: AlertTimePicker) {
                }
            })

            mCurrentUser?.apply {
                setDefaultDate(bornYear, bornMonth - 1, bornDay)
            }
            show()
        }
    }

    private fun refreshBirthdayTextView() {
        mCurrentUser?.let {
            // LunarCalendar.formatLunarDate is given the 0-based month, matching the picker's
            // convention.
            val lunarDateStr = LunarCalendar.formatLunarDate(it.bornYear, it.bornMonth - 1, it.bornDay)
            mBirthdayChooser?.text = "${it.getFormatBirthday()}  $lunarDateStr"
        }
    }

    /**
     * Does nothing for a null field or for null or blank content. Otherwise it places the caret
     * after the text and prints, rather than rethrows, any exception.
     */
    private fun setEditSection(textView: EditText?, content: String?) {
        if (textView == null || content == null) return
        if (!content.isBlank()) {
            try {
                textView.setText(content)
                textView.setSelection(content.length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The system back action goes through the same add-mode confirmation as the title bar back
     * button.
     */
    override fun onBackPressedSupport() {
        dealBackEvent()
    }

    @ExperimentalContracts
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.title_back -> {
                dealBackEvent()
            }
            R.id.ll_male -> {
                // Tapping the gender that is already selected changes nothing.
                if (mCurrentUser?.gender == "male") return
                mCurrentUser?.gender = "male"
                mIvMale.setImageResource(R.drawable.icon_selected_custom_calendar)
                mIvFemale.setImageResource(R.drawable.icon_default_custom_calendar)
            }
            R.id.ll_female -> {
                if (mCurrentUser?.gender == "female") return
                mCurrentUser?.gender = "female"
                mIvFemale.setImageResource(R.drawable.icon_selected_custom_calendar)
                mIvMale.setImageResource(R.drawable.icon_default_custom_calendar)
            }
            R.id.picker_related_user_birthday -> {
                // Hides the keyboard so it does not cover the date picker.
                AppUtils.hideKeyboard(this, mUserNameEditView)
                showAlertTimePicker()
            }
            R.id.tv_related_user_info_save -> {
                // The screen closes on success, abort and failure alike; only success shows a
                // toast, whose text depends on the mode.
                FortuneDataManager.openRelatedFortune2(this, mCurrentUser, object : FortuneDataManager.FetchFortuneListener {
                    override fun onStart() {
                    }

                    override fun onSuccess() {
                        if (mUserInformationType == TYPE_ADD) {
                            ToastUtils.showResource(R.string.related_user_add_success)
                        } else {
                            ToastUtils.showResource(R.string.related_user_update_success)
                        }
                        finish()
                    }

                    override fun onAbort() {
                        finish()
                    }

                    override fun onFailed() {
                        finish()
                    }
                })
            }
            R.id.tv_related_user_delete -> {
                CommonDialog(this)
                    .hideTitle()
                    .setCancelOnTouchOutside(true)
                    .setContent(getString(R.string.related_delete_tip))
                    .setConfirmText(getString(R.string.calendar_confirm))
                    .setCancelText(getString(R.string.calendar_cancel))
                    .setOnConfirmListener {
                        // Deletes by the record's relatedId, using 0 if no record is set, and
                        // closes the screen when the store reports completion.
                        UserInfoStore.deleteRelatedInfo(
                            mCurrentUser?.relatedId ?: 0,
                            object : OnFinishListener {
                                override fun onFinish() {
                                    finish()
                                }
                            }
                        )
                    }
                    .show()
            }
        }
    }
}
