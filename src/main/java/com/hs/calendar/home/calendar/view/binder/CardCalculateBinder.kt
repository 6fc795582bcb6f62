/*
 * Drives a home-screen list card where the user picks one of four fortune tabs, enters a name,
 * sex, birth date and birth hour, then opens the chosen tab's web page. onCreateViewHolder
 * inflates the card and applies margins and background. onBindViewHolder restores any cached
 * UserInformation through initView, sets the tab titles and wires every click. Tab clicks and the
 * two pickers (showAlertTimePicker, showTimePicker) write into fields on the binder, not the
 * holder. The calculate button checks the form, copies those fields into userInformation, writes
 * it to HomeCache under the key read at bind, and then routes by fortuneType, while the selected
 * tab also sets the year range the date picker offers.
 */
package com.hs.calendar.home.calendar.view.binder

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.bean.UserInformation
import com.hs.calendar.event2.InputNameClickEvent
import com.hs.calendar.home.HomeCache
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.http.entity.freeTools.CardCalculateEntity
import com.hs.calendar.lunar.LunarCalendar
import com.hs.calendar.lunar.LunarConverter
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.FileUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.MaxLengthFilter
import com.hs.calendar.utils.UrlRouter
import com.hs.calendar.view.AlertTimePicker
import com.hs.calendar.view.OneWheelPicker
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.base.BaseApplication
import com.rj.util.ToastUtils
import com.rj.util.log.StatisticReporter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * 视图Binder。
 */
class CardCalculateBinder(
    private val leftMargin: Float = 0f,
    private val topMargin: Float = 0f,
    private val rightMargin: Float = 0f,
    private val bottomMargin: Float = 0f,
    private val backgroundResId: Int = 0,
    private val statistic: String? = null,
) : BaseTabBinder<CardCalculateEntity, CardCalculateBinder.CardCalculateViewHolder>() {

    /**
     * Birth-hour labels, loaded from R.array.time_array on every bind; until a bind has run,
     * showTimePicker does nothing and getTimeIndex returns 0.
     */
    private var timeArray: Array<String>? = null
    /**
     * Form model, restored from HomeCache at bind or created empty; the calculate button fills it
     * and writes it back to the cache.
     */
    private var userInformation: UserInformation? = null
    /**
     * Entity from the latest bind; the calculate button reads its tab titles for statistic events
     * and tab1's url for the year branch.
     */
    private var cardCalculateInfo: CardCalculateEntity? = null

    /* Selected fortune. */
    private var fortuneUrl: String? = null
    /**
     * Starts on the year tab, so before any tab click the date picker uses the 1952–2005 range and
     * the calculate button takes the year branch.
     */
    private var fortuneType: String? = yearFortuneKey
    private var timeText: String? = BaseApplication.ctx().resources.getString(R.string.calculate_time)
    /**
     * Position in timeArray of the chosen hour; used as the wheel's initial position and cached as
     * birthHourIndex.
     */
    private var timeIndex: Int = 0

    /* User data. */
    private var sex: Int = sexMan
    /**
     * Born date parts default to 1 January 1985, matching the default calendar built in
     * onBindViewHolder and restored by resetBirthDay; bornMonth is one-based.
     */
    private var bornYear: Int = 1985
    private var bornMonth: Int = 1
    private var bornDay: Int = 1
    private var birthDay: String? = BaseApplication.ctx().resources.getString(R.string.default_data)
    /**
     * Epoch millis of the chosen birth date at 08:00:00.000 local time; each bind overwrites it
     * with the 1985 default before the cache is read.
     */
    private var selectedTimeMillis: Long = 0L
    /**
     * calendarSolar (1) or calendarLunar (2); chooses the birthday label format and the picker's
     * initial calendar type.
     */
    private var birthDayType: Int = calendarSolar

    /**
     * Colors, typefaces and drawables for tab styling are resolved once, from the application
     * context, when the binder is constructed.
     */
    private val selectTextColor = ContextCompat.getColor(BaseApplication.ctx(), R.color.ffe04f4c)
    private val normalTextColor = ContextCompat.getColor(BaseApplication.ctx(), R.color.text_gray3)
    private val selectBoldText: Typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    private val normalTypeface: Typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    private val selectViewColor = ContextCompat.getDrawable(BaseApplication.ctx(), R.drawable.bg_calculate)
    private val normalViewColor: Drawable? = ContextCompat.getDrawable(BaseApplication.ctx(), R.color.transparent)
    /**
     * Sizes go through the TextView.textSize setter, which takes sp units.
     */
    private val normalViewSize = 15f
    private val selectViewSize = 17f

    /**
     * Builds the visible birthday label from selectedTimeMillis. In lunar mode it converts the
     * date to a lunar array and writes the lunar label, a space, element 0 of that array and the
     * formatted lunar date. Otherwise it writes the solar label, a space and the date formatted
     * with the R.string.data_mo_ren pattern.
     */
    private fun generateDateString(): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = selectedTimeMillis
        val data: String = if (birthDayType == calendarLunar) {
            val lunarArray = LunarConverter.solarToLunarArray(calendar)
            val lunarDateStr = LunarCalendar.formatLunarDateString(lunarArray)
            BaseApplication.ctx().getString(R.string.calendar_lunar) + " " + lunarArray[0] + lunarDateStr
        } else {
            val solarDateString = BaseApplication.ctx().getString(R.string.data_mo_ren)
            val solarDateFormat = SimpleDateFormat(solarDateString, Locale.getDefault())
            BaseApplication.ctx().getString(R.string.calendar_solar) + " " + solarDateFormat.format(calendar.time)
        }
        return data
    }

    /**
     * Always formats as a solar date with the R.string.data_gs pattern, whatever birthDayType is;
     * the result goes into birthDay and, from there, into the cache.
     */
    private fun generateDateFormat(): String? {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = selectedTimeMillis
        val solarDateString = BaseApplication.ctx().getString(R.string.data_gs)
        val solarDateFormat = SimpleDateFormat(solarDateString, Locale.getDefault())
        return solarDateFormat.format(calendar.time)
    }

    /**
     * 检查用户输入的姓名。
     * @param editUser 编辑框
     * @return true : 合法, false : 不合法。
     **/
    private fun checkInputUser(editUser: EditText?): Boolean {
        val userName: String = editUser?.text.toString()
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showCenter(BaseApplication.ctx().resources.getString(R.string.name_tip))
            return false
        }
        // A one-character name is rejected before isChineseOnly runs, because || stops at the
        // length test; both failures show the same invalid-name toast.
        if (userName.length < 2 || !CalendarUtils.isChineseOnly(userName)) {
            ToastUtils.showCenter(BaseApplication.ctx().resources.getString(R.string.calculate_edit_user_invalid))
            return false
        }
        return true
    }

    /**
     * Scans timeArray for an exact string match and keeps scanning, so with duplicates the last
     * match wins. Empty input, a null array or no match all return 0, the first hour. Example: if
     * selectTime equals the element at position 3, the result is 3.
     */
    private fun getTimeIndex(selectTime: String?): Int {
        if (TextUtils.isEmpty(selectTime)) {
            return 0
        }
        var index = 0
        timeArray?.let {
            var count = 0
            for (time in it) {
                if (time == selectTime) {
                    index = count
                }
                count++
            }
        }
        return index
    }

    /**
     * Runs only on a cache hit. It copies the cached fields into binder state, so later pickers
     * and the calculate button start from the saved values, and it restores the name, the sex
     * icons and the date and hour texts. Any sex value other than sexMan shows the woman icon
     * selected, and alpha 1.0 shows both rows as filled.
     */
    private fun initView(holder: CardCalculateViewHolder) {
        userInformation?.let { userData ->
            holder.inputName.setText(userData.name)
            if (userData.sex == sexMan) {
                holder.ivSexMan.setImageResource(R.drawable.icon_sex_select)
                holder.ivSexWoman.setImageResource(R.drawable.icon_sex_normal)
            } else {
                holder.ivSexMan.setImageResource(R.drawable.icon_sex_normal)
                holder.ivSexWoman.setImageResource(R.drawable.icon_sex_select)
            }
            selectedTimeMillis = userData.time
            sex = userData.sex
            birthDayType = userData.birthType
            bornYear = userData.bornYear
            bornMonth = userData.bornMonth
            bornDay = userData.bornDay
            timeIndex = userData.birthHourIndex
            birthDay = userData.birthDay
            holder.tvBirthday.text = userData.birthDayText
            holder.tvCalculateTime.text = userData.birthTimeText
            holder.birthdayView.alpha = 1.0f
            holder.timeView.alpha = 1.0f
        }
    }

    /**
     * Margins are converted from dp to px only when the inflated view already carries
     * RecyclerView.LayoutParams; otherwise none are applied.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.card_calculate, viewGroup, false)
        // 处理item的margin。
        if (view.layoutParams is RecyclerView.LayoutParams) {
            val params = view.layoutParams as RecyclerView.LayoutParams
            params.leftMargin = DisplayUtils.dpToPx(leftMargin)
            params.topMargin = DisplayUtils.dpToPx(topMargin)
            params.rightMargin = DisplayUtils.dpToPx(rightMargin)
            params.bottomMargin = DisplayUtils.dpToPx(bottomMargin)
        }
        // 设置样式。
        view.setBackgroundResource(backgroundResId)
        // With the default backgroundResId of 0, setBackgroundResource removes the view's
        // background.
        return CardCalculateViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardCalculateViewHolder, position: Int, item: CardCalculateEntity) {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January: the default birth is 1 January 1985
        // 08:00:00.000 local. The four tab listeners capture this same object and pass it to
        // resetBirthDay.
        calendar.set(1985, 0, 1, 8, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        selectedTimeMillis = calendar.timeInMillis

        // 如果有缓存先恢复数据。
        userInformation = HomeCache.getDataFromCache("cache_key_card_calculate", UserInformation::class.java)
        cardCalculateInfo = item
        // On a cache miss the views keep their layout defaults and the binder fields keep whatever
        // values they already hold, apart from selectedTimeMillis set just above.
        if (userInformation == null) {
            userInformation = UserInformation()
        } else {
            initView(holder)
        }

        // 获取时间数组。
        timeArray = holder.itemView.context.resources.getStringArray(R.array.time_array)

        // 初始化View。
        holder.tvYearFortune.text = item.tab1?.title
        // A null tab or title sets empty text.
        holder.tvZodiacFortune.text = item.tab2?.title
        holder.tvWealthFortune.text = item.tab3?.title
        holder.tvBzJpFortune.text = item.tab4?.title

        // 注册点击事件。
        holder.flYearFortune.setOnClickListener(LimitClickWrapper { view ->
            setSelectStyle(holder.tvYearFortune, holder.vwYearFortune)
            // Each tab click styles its own label as selected and the other three as normal,
            // records that tab's url and key, and resets the birthday. The reset keeps a date
            // chosen under one tab's year range from carrying over to a tab with a different
            // range.
            setNormalStyle(holder.tvZodiacFortune, holder.tvBzJpFortune, holder.tvWealthFortune, holder.vwZodiacFortune, holder.vwBzJpFortune, holder.vwWealthFortune)
            fortuneUrl = item.tab1?.url
            fortuneType = yearFortuneKey
            resetBirthDay(holder, calendar)
        })
        holder.flZodiacFortune.setOnClickListener(LimitClickWrapper { view ->
            setSelectStyle(holder.tvZodiacFortune, holder.vwZodiacFortune)
            setNormalStyle(holder.tvYearFortune, holder.tvBzJpFortune, holder.tvWealthFortune, holder.vwYearFortune, holder.vwBzJpFortune, holder.vwWealthFortune)
            fortuneUrl = item.tab2?.url
            fortuneType = zodiacFortuneKey
            resetBirthDay(holder, calendar)
        })
        holder.flWealthFortune.setOnClickListener(LimitClickWrapper { view ->
            setSelectStyle(holder.tvWealthFortune, holder.vwWealthFortune)
            setNormalStyle(holder.tvYearFortune, holder.tvBzJpFortune, holder.tvZodiacFortune, holder.vwYearFortune, holder.vwBzJpFortune, holder.vwZodiacFortune)
            fortuneUrl = item.tab3?.url
            fortuneType = wealthFortuneKey
            resetBirthDay(holder, calendar)
        })
        holder.flBzJpFortune.setOnClickListener(LimitClickWrapper { view ->
            setSelectStyle(holder.tvBzJpFortune, holder.vwBzJpFortune)
            setNormalStyle(holder.tvYearFortune, holder.tvZodiacFortune, holder.tvWealthFortune, holder.vwYearFortune, holder.vwZodiacFortune, holder.vwWealthFortune)
            // fortuneUrl is what the calculate button opens for tabs 2 to 4; the year tab reads
            // its url from the entity instead.
            fortuneUrl = item.tab4?.url
            fortuneType = bzJpFortuneKey
            resetBirthDay(holder, calendar)
        })
        // Assigning filters replaces any filters set by the layout with this single
        // MaxLengthFilter.
        holder.inputName.filters = arrayOf<InputFilter>(MaxLengthFilter(8))
        // Both a click and gaining focus post InputNameClickEvent: a tap on a field that already
        // has focus fires no focus change, so the click listener covers it, and focus reached some
        // other way is covered by the focus listener.
        holder.inputName.setOnClickListener(LimitClickWrapper {
            EventBus.getDefault().post(InputNameClickEvent())
        })
        holder.inputName.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                EventBus.getDefault().post(InputNameClickEvent())
            }
        }
        // The sex choice goes into the binder field and userInformation at once, but it reaches
        // the cache only when the calculate button is pressed.
        holder.llSexMan.setOnClickListener(LimitClickWrapper { view ->
            holder.ivSexMan.setImageResource(R.drawable.icon_sex_select)
            holder.ivSexWoman.setImageResource(R.drawable.icon_sex_normal)
            sex = sexMan
            userInformation?.sex = sexMan
        })
        holder.llSexWoman.setOnClickListener(LimitClickWrapper { view ->
            holder.ivSexMan.setImageResource(R.drawable.icon_sex_normal)
            holder.ivSexWoman.setImageResource(R.drawable.icon_sex_select)
            sex = sexWoman
            userInformation?.sex = sexWoman
        })
        // The keyboard is hidden before the dialog opens, so it does not stay over the picker.
        holder.llBirthday.setOnClickListener(LimitClickWrapper { view ->
            FileUtils.hideKeyboard(BaseApplication.ctx(), holder.itemView)
            showAlertTimePicker(holder)
        })
        holder.llCalculateTime.setOnClickListener(LimitClickWrapper { view ->
            FileUtils.hideKeyboard(BaseApplication.ctx(), holder.itemView)
            showTimePicker(holder)
        })
        holder.tvCalculateLook.setOnClickListener(LimitClickWrapper { view ->
            // 检测姓名。
            if (!checkInputUser(holder.inputName)) {
                return@LimitClickWrapper
            }
            // These two checks test the displayed texts, not the binder fields, so a row counts as
            // filled as soon as its TextView has any text.
            if (TextUtils.isEmpty(holder.tvBirthday.text.toString())) {
                ToastUtils.showCenter(holder.itemView.resources.getString(R.string.birth_day_tip))
                return@LimitClickWrapper
            }
            if (TextUtils.isEmpty(holder.tvCalculateTime.text.toString())) {
                ToastUtils.showCenter(holder.itemView.resources.getString(R.string.time_tip))
                return@LimitClickWrapper
            }

            // Binder fields and the current view texts are copied into userInformation just before
            // saving; these are the values initView reads back on the next bind.
            userInformation?.let {
                it.time = selectedTimeMillis
                it.birthType = birthDayType
                it.name = holder.inputName.text.toString()
                it.sex = sex
                it.birthDayText = holder.tvBirthday.text.toString()
                it.birthTimeText = holder.tvCalculateTime.text.toString()
                it.birthDay = birthDay
                it.bornYear = bornYear
                it.bornMonth = bornMonth
                it.bornDay = bornDay
                it.birthHourIndex = timeIndex
            }

            // 保存数据。
            HomeCache.putCache("cache_key_card_calculate", userInformation)

            // Open a web page.
            fortuneType?.let {
                when (it) {
                    yearFortuneKey -> {
                        // The year branch takes tab1's url straight from the entity because
                        // fortuneUrl stays null until a tab is clicked, and the year tab is
                        // selected by default; the other branches use fortuneUrl set by their tab
                        // clicks.
                        startWebView(cardCalculateInfo?.tab1?.url)
                        // 上报统计事件。
                        StatisticReporter.reportEvent("首页-精准测算-${cardCalculateInfo?.tab1?.title}-立即测算-点击")
                    }
                    zodiacFortuneKey -> {
                        startWebView(fortuneUrl)
                        // 上报统计事件。
                        StatisticReporter.reportEvent("首页-精准测算-${cardCalculateInfo?.tab2?.title}-立即测算-点击")
                    }
                    wealthFortuneKey -> {
                        startWebView(fortuneUrl)
                        // 上报统计事件。
                        StatisticReporter.reportEvent("首页-精准测算-${cardCalculateInfo?.tab3?.title}-立即测算-点击")
                    }
                    bzJpFortuneKey -> {
                        startWebView(fortuneUrl)
                        // 上报统计事件。
                        StatisticReporter.reportEvent("首页-精准测算-${cardCalculateInfo?.tab4?.title}-立即测算-点击")
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Reports the constructor's statistic each time the card is attached; statistic may be null.
     */
    override fun onViewRealAttachedToWindow(holder: CardCalculateViewHolder) {
        // 上报统计事件。
        StatisticReporter.reportEvent(statistic)
    }

    /**
     * Does nothing while the birthday text is empty. Otherwise it restores the 1985 solar default
     * and the default birthDay string, and shows the calculate_birthday_day text. The hour, sex
     * and name are left unchanged.
     */
    private fun resetBirthDay(holder: CardCalculateViewHolder, calendar: Calendar) {
        if (TextUtils.isEmpty(holder.tvBirthday.text.toString())) {
            return
        }
        selectedTimeMillis = calendar.timeInMillis
        holder.tvBirthday.text = BaseApplication.ctx().getString(R.string.calculate_birthday_day)
        birthDayType = calendarSolar
        bornYear = 1985
        bornMonth = 1
        bornDay = 1
        birthDay = BaseApplication.ctx().getString(R.string.default_data)
    }

    /**
     * Null views are skipped, so a missing label or indicator view does not stop the rest of the
     * styling.
     */
    private fun setSelectStyle(textStyle: TextView?, spaceStyle: View?) {
        textStyle?.setTextColor(selectTextColor)
        spaceStyle?.background = selectViewColor
        textStyle?.typeface = selectBoldText
        textStyle?.textSize = selectViewSize
    }

    /**
     * Resets the three unselected tabs to normal color, typeface and size and clears their
     * indicator backgrounds; every argument may be null.
     */
    private fun setNormalStyle(text1: TextView?, text2: TextView?, text3: TextView?, view1: View?, view2: View?, view3: View?) {
        text1?.setTextColor(normalTextColor)
        text2?.setTextColor(normalTextColor)
        text3?.setTextColor(normalTextColor)
        view1?.background = normalViewColor
        view2?.background = normalViewColor
        view3?.background = normalViewColor
        text1?.typeface = normalTypeface
        text2?.typeface = normalTypeface
        text3?.typeface = normalTypeface
        text1?.textSize = normalViewSize
        text2?.textSize = normalViewSize
        text3?.textSize = normalViewSize
    }

    /**
     * Does nothing when timeArray is null or empty. The chosen label becomes timeText, and its
     * index is found again by value through getTimeIndex.
     */
    private fun showTimePicker(holder: CardCalculateViewHolder?) {
        timeArray?.let {
            if (it.isEmpty()) {
                return
            }
            val picker = OneWheelPicker(activity, it)
            picker.setTitle(activity.getString(R.string.dialog_time_title))
            picker.setOnDataPickListener { picker2, valueString ->
                timeText = valueString
                holder?.tvCalculateTime?.text = timeText
                timeIndex = getTimeIndex(timeText)
                holder?.timeView?.alpha = 1.0f
            }
            // The wheel opens on the last chosen or restored hour, 0 by default.
            picker.setInitialIndex(timeIndex)
            picker.show()
        }
    }

    /**
     * Routes the given url, which may be null, with the fixed tag "index_card_calculate_card"; the
     * other arguments are empty strings or false.
     */
    private fun startWebView(url: String?) {
        UrlRouter.route(
            activity,
            "",
            url,
            false,
            "",
            "",
            "",
            false,
            "index_card_calculate_card"
        )
    }

    /**
     * Opens a year-month-day picker preset to the current selection and calendar type. On a pick
     * it updates the born date parts, selectedTimeMillis, birthDayType, the label and birthDay;
     * cancel and dismiss change nothing.
     */
    fun showAlertTimePicker(holder: CardCalculateViewHolder?) {
        val picker: AlertTimePicker = AlertTimePicker(activity, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY)
        picker.setOnTimePickerEventListener(object : AlertTimePicker.OnTimePickerEventListener {
            override fun onCancel(dialog: AlertTimePicker) {
            }

            override fun onDismiss(dialog: AlertTimePicker) {
            }

            override fun onTimePick(dialog: AlertTimePicker, value: AlertTimePicker.AlertTimeValue) {
                bornYear = value.year
                // The picker's month is zero-based, so month 0 is stored as bornMonth 1 (January)
                // and passed unchanged to Calendar.set below.
                bornMonth = value.month + 1
                bornDay = value.day

                val calendar = Calendar.getInstance()
                // The time is pinned to 08:00:00.000, the same as the bind default, so the stored
                // millis always mean a date at 08:00 local time.
                calendar.set(value.year, value.month, value.day, 8, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                selectedTimeMillis = calendar.timeInMillis
                // birthDayType has to be set before generateDateString runs, because it chooses
                // the lunar or solar label.
                birthDayType = if (value.type == AlertTimePicker.CalendarTypeEnum.LUNAR) calendarLunar else calendarSolar
                holder?.tvBirthday?.text = generateDateString()
                birthDay = generateDateFormat()
                holder?.birthdayView?.alpha = 1.0f
            }
        })

        // Set calendar.
        val date = Calendar.getInstance()
        // The picker opens on the current selection, which is 1 January 1985 until the user or the
        // cache supplies another date.
        date.timeInMillis = selectedTimeMillis
        picker.setCalendar(date)
        picker.setCalendarType(if (birthDayType == calendarLunar) AlertTimePicker.CalendarTypeEnum.LUNAR else AlertTimePicker.CalendarTypeEnum.SOLAR)
        // Year range by tab: year 1952–2005, zodiac 1955–2005, wealth 1930–2020, bazi 1931–2019; a
        // null or unknown fortuneType sets no range.
        fortuneType?.let {
            when (it) {
                yearFortuneKey -> picker.setYearRange(yearFortuneMinYear, yearFortuneMaxYear)
                zodiacFortuneKey -> picker.setYearRange(1955, 2005)
                wealthFortuneKey -> picker.setYearRange(1930, 2020)
                bzJpFortuneKey -> picker.setYearRange(1931, 2019)
                else -> {}
            }
        }
        picker.show()
    }

    companion object {
        /**
         * These values are stored in UserInformation and cached, so changing them changes the
         * meaning of previously saved data.
         */
        const val sexMan: Int = 2
        const val sexWoman: Int = 1
        const val calendarLunar: Int = 2
        const val calendarSolar: Int = 1
        /**
         * Keys compared by the when blocks in the calculate handler and the date picker; each tab
         * listener assigns one of them to fortuneType.
         */
        const val yearFortuneKey: String = "yearFortune"
        const val zodiacFortuneKey: String = "zodiacFortune"
        const val wealthFortuneKey: String = "wealthFortune"
        const val bzJpFortuneKey: String = "bzJpFortune"
        const val yearFortuneMinYear = 1952
        const val yearFortuneMaxYear = 2005
    }

    /**
     * All child views are looked up once, when the holder is created. Each tab has a frame that
     * takes the click, a text label and an indicator view whose background shows the selection.
     */
    class CardCalculateViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val flYearFortune: FrameLayout = itemView.findViewById(R.id.fl_year_fortune)
        val tvYearFortune: TextView = itemView.findViewById(R.id.tv_year_fortune)
        val vwYearFortune: View = itemView.findViewById(R.id.vw_year_fortune)
        val flZodiacFortune: FrameLayout = itemView.findViewById(R.id.fl_zodiac_fortune)
        val tvZodiacFortune: TextView = itemView.findViewById(R.id.tv_zodiac_fortune)
        val vwZodiacFortune: View = itemView.findViewById(R.id.vw_zodiac_fortune)
        val flWealthFortune: FrameLayout = itemView.findViewById(R.id.fl_wealth_fortune)
        val tvWealthFortune: TextView = itemView.findViewById(R.id.tv_wealth_fortune)
        val vwWealthFortune: View = itemView.findViewById(R.id.vw_wealth_fortune)
        val flBzJpFortune: FrameLayout = itemView.findViewById(R.id.fl_bz_jp)
        val tvBzJpFortune: TextView = itemView.findViewById(R.id.tv_bz_jp)
        val vwBzJpFortune: View = itemView.findViewById(R.id.vw_bz_jp)
        val inputName: EditText = itemView.findViewById(R.id.ed_input_name)
        val llSexMan: LinearLayout = itemView.findViewById(R.id.ll_sex_man)
        val ivSexMan: ImageView = itemView.findViewById(R.id.iv_sex_man)
        val llSexWoman: LinearLayout = itemView.findViewById(R.id.ll_sex_woman)
        val ivSexWoman: ImageView = itemView.findViewById(R.id.iv_sex_woman)
        val llBirthday: LinearLayout = itemView.findViewById(R.id.ll_birthday_day)
        val tvBirthday: TextView = itemView.findViewById(R.id.tv_birthday_day)
        val llCalculateTime: LinearLayout = itemView.findViewById(R.id.ll_calculate_time)
        val tvCalculateTime: TextView = itemView.findViewById(R.id.tv_calculate_time)
        val tvCalculateLook: TextView = itemView.findViewById(R.id.calculate_look)
        val birthdayView: View = itemView.findViewById(R.id.iv_birthday_view)
        val timeView: View = itemView.findViewById(R.id.iv_time_view)
    }
}
