/*
 * Screen for adding or editing a related person's profile (name, avatar tag, gender and birthday)
 * and sending it to the server. onCreate runs initVariables, initViews, bindEvents and initData in
 * that order: the mode and stored user must be loaded before the views are filled, and the views
 * must be found before listeners are attached. Edits change currentUser in place, while the avatar
 * tag is kept apart in nameTag until save copies it across. On a successful save the returned user
 * is stored, refresh events are posted and the screen closes.
 */
package com.hs.calendar.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.bean.UserInformation
import com.hs.calendar.data.UserInfoManager
import com.hs.calendar.event2.RefreshFortuneEvent
import com.hs.calendar.event2.RelatedUserUpdateEvent
import com.hs.calendar.event2.UpdateHeadPictureEvent
import com.hs.calendar.home.fortune.resource.IconResolver
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.lunar.LunarCalendar
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.FileUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.MaxLengthFilter
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.prefs.FortunePrefs
import com.hs.calendar.utils.taskid.nullToEmpty
import com.hs.calendar.view.AlertTimePicker
import com.hs.calendar.view.HeadPictureDialog as ChooseHeadPictureDialog
import com.hs.calendar.view.TabSelectorView
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.ToastUtils
import com.rj.util.log.StatisticReporter
import com.rj.util.thread.ThreadUtils
import kotlin.contracts.ExperimentalContracts
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OpenRelatedFortuneActivity : CalendarBaseActivity(), OnLimitClickListener {
    private var nameEdit: EditText? = null
    private var avatar: ImageView? = null
    private var genderSelector: TabSelectorView? = null
    private var birthdayChoose: TextView? = null
    private var saveView: TextView? = null
    /**
     * The profile being edited. initVariables gives it a value from storage or a fresh object, and
     * add mode replaces it again. Every input handler writes into it, and generateRequestParams
     * reads from it.
     */
    private var currentUser: UserInformation? = null
    private var chooseDialog: ChooseHeadPictureDialog? = null
    private var name: String? = null
    private var relatedTip: LinearLayout? = null
    /**
     * Nullable because the intent may be missing. A null value is handled like edit mode, both in
     * initData and when choosing the success toast.
     */
    private var informationType: Int? = TYPE_ADD
    /**
     * The avatar tag picked so far, starting from the default head_tag string. Only the save click
     * writes it into currentUser.
     */
    private var nameTag: String? = BaseApplication.getInstance().getResources().getString(R.string.head_tag)


    private fun bindEvents() {
        // All four clickable views pass through LimitClickWrapper to this activity's onClick,
        // which routes by view id.
        saveView?.setOnClickListener(LimitClickWrapper(this))
        findViewById<View>(R.id.title_back).setOnClickListener(LimitClickWrapper(this))
        birthdayChoose?.setOnClickListener(LimitClickWrapper(this))
        avatar?.setOnClickListener(LimitClickWrapper(this))
        genderSelector?.setOnTabSelectedListener { position: Int -> applyGender(position) }

        // The name field gets a MaxLengthFilter built with 8.
        nameEdit?.setFilters(arrayOf<InputFilter>(MaxLengthFilter(8)))
        nameEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // An empty field makes the save button unclickable and grey. Any other text makes it
            // clickable and red, and only then is currentUser.name updated, so clearing the field
            // keeps the last name in currentUser.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    saveView?.setClickable(false)
                    saveView?.setBackgroundResource(R.drawable.calendar_bg_btn_disable)
                } else {
                    saveView?.setClickable(true)
                    saveView?.setBackgroundResource(R.drawable.calendar_bg_btn_red)
                    if (currentUser != null) {
                        // strips leading and trailing characters up to ' ' from the name
                        val str = s.toString()
                        val len = str.length - 1
                        var st = 0
                        var head = true
                        var en = len
                        // Two-phase scan: st moves forward while the head is blank, then en moves
                        // back while the tail is blank. For example, "  Li " gives st=2 and en=3,
                        // so the result is "Li". An all-blank input ends with st past en and gives
                        // an empty name.
                        while (st <= en) {
                            val charAtSt = str[if (head) st else en]
                            val isBlank = charAtSt <= ' '
                            if (head) {
                                if (!isBlank) head = false else st++
                            } else {
                                if (isBlank) --en else break
                            }
                        }
                        currentUser!!.name = str.subSequence(st, en + 1).toString()
                    }
                }
            }
        })
    }

    private fun applyGender(position: Int) {
        // Tabs are set up in initData with male at index 0 and female at index 1. Position 1 maps
        // to "female" and every other position maps to "male".
        currentUser?.gender = if (position == 1) "female" else "male"
    }

    /**
     * Builds the form fields for the request. Kotlin's toString on a null value gives the text
     * "null", so a missing field or user is sent that way. bornMonth is sent as stored, 1-based.
     */
    private fun generateRequestParams(): Map<String, String> {
        val req: MutableMap<String, String> = HashMap()
        req["relatedId"] = currentUser?.relatedId.toString()
        req["nameTag"] = currentUser?.nameTag.toString()
        req["name"] = currentUser?.name.toString()
        req["gender"] = currentUser?.gender.toString()
        req["bornYear"] = currentUser?.bornYear.toString()
        req["bornMonth"] = currentUser?.bornMonth.toString()
        req["bornDay"] = currentUser?.bornDay.toString()
        req["isOpen"] = currentUser?.isOpen.toString()
        return req
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initData() {
        if (informationType == TYPE_ADD) {
            // The keyboard is shown after a 300 ms delay, once the layout is in place.
            postDelayed({ this.showKeyboard() }, 300)
            currentUser?.isOpen = 0
            currentUser = UserInformation()
            relatedTip?.visibility = View.VISIBLE
            saveView?.text = getString(R.string.open_my_related_fortune)
            saveView?.isClickable = false
        } else {
            currentUser?.isOpen = 1
            // In edit mode the cursor stays hidden until the first touch. showCursorOnTouch
            // returns false, so the touch still reaches the default handling for focus and cursor
            // placement.
            nameEdit?.apply {
                isCursorVisible = false
                setOnTouchListener { v: View, event: MotionEvent -> showCursorOnTouch(this, v, event) }
            }
            relatedTip?.visibility = View.GONE
            saveView?.text = getString(R.string.calendar_save)
            if (currentUser != null && nameEdit != null) {
                setEditSection(nameEdit!!, currentUser!!.name)
            }
            genderSelector?.setCurrentPosition(if (("female" == currentUser?.gender)) 1 else 0)
            if (currentUser != null) {
                // An empty stored tag falls back to the default head_tag string.
                nameTag = if (TextUtils.isEmpty(currentUser!!.nameTag)) getString(R.string.head_tag) else currentUser!!.nameTag
            }
            setHeadPicture()
        }
        refreshBirthdayTextView()
        // Tabs are installed first, and then the selection is set from currentUser.gender.
        genderSelector?.setTabArray(mutableListOf(getString(R.string.user_male), getString(R.string.user_female)))
        genderSelector?.setCurrentPosition(if (("female" == currentUser?.gender)) 1 else 0)
    }

    private fun showKeyboard() {
        FileUtils.showSoftInput(this, nameEdit)
    }

    private fun showCursorOnTouch(editText: EditText, v: View, event: MotionEvent): Boolean {
        editText.isCursorVisible = true
        return false
    }

    private fun initVariables() {
        // The key and default value must match those written by startActivity in the companion
        // object.
        informationType = intent?.getIntExtra("related_user_information_type", TYPE_ADD)
        // Registration is needed for updateHeadPicture to receive events. onDestroy removes it.
        EventBus.getDefault().register(this)
        chooseDialog = ChooseHeadPictureDialog(this)
        // The Elvis fallback ensures currentUser is non-null from the start.
        currentUser = UserInfoManager.getRelatedUserInfo(this) ?: UserInformation()
        StatisticReporter.reportEvent("")
    }

    private fun initViews() {
        //关系人形象
        avatar = findViewById(R.id.iv_related_user_avatar)

        //姓名
        nameEdit = findViewById(R.id.related_user_information_name_edit_view)

        //性别
        genderSelector = findViewById(R.id.related_user_information_gender_selector)

        //出生日期
        birthdayChoose = findViewById(R.id.related_user_information_birthday_choose)

        //保存
        saveView = findViewById(R.id.related_user_information_save_view)

        // 关系人天宫八字tip
        relatedTip = findViewById(R.id.ll_related_tip)
    }

    private fun setHeadPicture(){
        // Runs only when the user already has a tag. IconResolver turns the tag into a drawable
        // id, and the selected-head layer is used as the background.
        val tag = currentUser?.nameTag
        if (tag != null) {
            val headId = IconResolver.resolveIconId(tag)
            if (avatar != null) {
                avatar!!.setImageResource(headId)
                avatar!!.setBackground(AppCompatResources.getDrawable(
                    BaseApplication.getInstance(),
                    R.drawable.layer_person_head_selected))
            }
        }
    }

    private fun showAlertTimePicker() {
        val alertTimePicker =
            AlertTimePicker(this, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY)
        alertTimePicker.setOnTimePickerEventListener(object : AlertTimePicker.OnTimePickerEventListener {
            override fun onTimePick(picker: AlertTimePicker, value: AlertTimePicker.AlertTimeValue) {
                if (currentUser != null) {
                    currentUser!!.bornYear = value.year
                    // The picker's month is 0-based, but the stored month is 1-based. For example,
                    // a picked month of 2 is stored as 3, and the preset below subtracts 1 again.
                    currentUser!!.bornMonth = value.month + 1
                    currentUser!!.bornDay = value.day
                    // The birthday is stored as lunar only when the picker was in its lunar
                    // calendar mode.
                    currentUser!!.isLunarType =
                        (value.type == AlertTimePicker.CalendarTypeEnum.LUNAR)
                    refreshBirthdayTextView()
                }
            }

            override fun onCancel(picker: AlertTimePicker) {}
            override fun onDismiss(picker: AlertTimePicker) {}
        })

        if (currentUser != null) {
            alertTimePicker.setSelectedDate(
                currentUser!!.bornYear,
                currentUser!!.bornMonth - 1,
                currentUser!!.bornDay
            )
        }
        alertTimePicker.show()
    }

    private fun refreshBirthdayTextView() {
        if (currentUser != null) {
            // formatLunarDate takes a 0-based month, hence the minus 1. The shown text is the
            // stored formatBirthday, two spaces, and then this lunar text.
            var lunarString = LunarCalendar.formatLunarDate(
                currentUser!!.bornYear,
                currentUser!!.bornMonth - 1,
                currentUser!!.bornDay
            )
            lunarString = currentUser!!.formatBirthday + "  " + lunarString
            birthdayChoose?.text = lunarString
        }
    }

    private fun setEditSection(editView: EditText, value: String?) {
        try {
            editView.setText(value)
            // Puts the cursor at the end of the text, or at 0 for null. Any exception is printed
            // and swallowed, so a bad value leaves the field as it is.
            editView.setSelection(value?.length ?: 0)
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    @ExperimentalContracts
    fun openRelatedFortune() {
        // A null pass id becomes an empty string.
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getInstance()).nullToEmpty()
        ApiProvider.apiList
            .openRelatedFortune(passId, generateRequestParams())
            .enqueue(object : HttpCallback<Response<UserInformation>>() {
                override fun onResponse(
                    call: Call<Response<UserInformation>>?,
                    httpResponse: Response<UserInformation>?
                ) {
                    var httpResponse = httpResponse
                    // Success with data stores the returned user, shows an add or update toast
                    // based on informationType, sets the fortune preference to 1, posts both
                    // refresh events and closes the screen. Success with null data does none of
                    // this.
                    if (httpResponse != null && HttpUtils.isSuccess(httpResponse)) {
                        if (httpResponse != null) {
                            val data = httpResponse.data
                            if (data != null) {
                                UserInfoManager.saveRelatedUserInfo(
                                    applicationContext,
                                    data
                                )
                                if ((informationType == null || informationType != TYPE_ADD)) {
                                    ToastUtils.showResource(R.string.related_user_update_success)
                                } else ToastUtils.showResource((R.string.related_user_add_success))
                                FortunePrefs.setShowFortuneOrRelated(1)
                                EventBus.getDefault().post(RelatedUserUpdateEvent())
                                EventBus.getDefault().post(RefreshFortuneEvent())
                                finish()
                            }
                        }
                    }
                    // A successful response is nulled out here, so the block below only shows the
                    // server's message for responses that failed.
                    if (httpResponse != null && HttpUtils.isSuccess(httpResponse)) httpResponse = null
                    if (httpResponse != null) {
                        val failedResponse = httpResponse
                        ThreadUtils.runOnMain(Runnable { ToastUtils.showCenter(failedResponse.msg) })
                    }
                }
            })
    }


    @ExperimentalContracts
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.title_back -> finish()
            R.id.related_user_information_birthday_choose -> {
                // The keyboard is hidden first, so it does not cover the date picker.
                FileUtils.hideSoftInput(this, nameEdit)
                showAlertTimePicker()
            }

            R.id.iv_related_user_avatar -> {
                // The dialog is opened with the current tag. A choice made there comes back
                // through updateHeadPicture.
                chooseDialog?.show(nameTag)
                StatisticReporter.reportEvent("")
            }

            R.id.related_user_information_save_view -> {
                // generateRequestParams reads nameTag from currentUser, so the tag chosen in the
                // dialog must be copied in before sending.
                currentUser?.nameTag = nameTag
                openRelatedFortune()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_related_fortune)
        setTransparentStatusBar()
        setClipPaddingView(findViewById(R.id.activity_title_bar))
        initVariables()
        initViews()
        bindEvents()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHeadPicture(event: UpdateHeadPictureEvent) {
        name = event.second
        val tag = event.first
        nameTag = tag

        val headId = IconResolver.resolveIconId(tag)
        if (avatar != null) {
            avatar!!.setImageResource(headId)
            avatar!!.setBackground(AppCompatResources.getDrawable(
                BaseApplication.getInstance(),
                R.drawable.layer_person_head_selected))
        }
        // The name field is filled from the event only when it is empty and the tag is not the
        // default one. Setting the text fires the watcher, which then copies the trimmed name into
        // currentUser.
        if ((TextUtils.isEmpty(nameEdit?.getText()) && (getString(R.string.head_tag) != nameTag))) {
            nameEdit?.setText(name)
            if (name != null) {
                nameEdit?.setSelection(name!!.length)
            }
        }
    }

    companion object {
        const val TYPE_ADD = 0
        const val TYPE_EDIT = 1

        /**
         * A null context returns without doing anything. The mode travels as an intent extra under
         * the key that initVariables reads.
         */
        fun startActivity(context: Context?, informationType: Int) {
            if (context == null) {
                return
            }
            val bundle = HashMap<String, Any>()
            bundle["related_user_information_type"] = informationType
            CalendarUtils.startActivity(context, OpenRelatedFortuneActivity::class.java, bundle)
        }
    }
}
