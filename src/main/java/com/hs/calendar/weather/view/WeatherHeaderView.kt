/*
 * A weather detail header that fills its child views from a WeatherInfo, drives a text-to-speech
 * summary, shows a side ad icon and keeps a four-card grid whose layout stays hidden. refresh is
 * the main entry point. It stores the info for later speech, drops a "now" reading that is not
 * from today, and reads today's cached daily weather for the air-quality badge. It then updates
 * each child view and builds the speech player on the first call. The update time and background
 * level go out through EventBus, while the background drawable goes to an optional
 * WeatherChangeListener. Hosts call refreshAdSide, onPause, onResume and resetTTs separately to
 * manage the ad icon and any speech in progress.
 */
package com.hs.calendar.weather.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.hs.calendar.R
import com.hs.calendar.bean.CommonCity
import com.hs.calendar.data.CityPrefs
import com.hs.calendar.event2.LevelHolder
import com.hs.calendar.event2.TextHolder
import com.hs.calendar.home.huangli.view.card.FourCardAdapter
import com.hs.calendar.http.entity.ad.AdMultiSource
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.http.entity.card.CardCommon.CardItem
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.hs.calendar.http.entity.weather.WeatherDetailEntity.DailyWeather
import com.hs.calendar.http.entity.weather.WeatherDetailEntity.Weather
import com.hs.calendar.tts.SpeechCallback
import com.hs.calendar.tts.SpeechPlayer
import com.hs.calendar.tts.SpeechPlayerFactory
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.ClickGuard
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.NumberParser
import com.hs.calendar.utils.prefs.WeatherPrefs
import com.hs.calendar.view.AdSideIconView
import com.hs.calendar.view.CalendarCheckBox
import com.hs.calendar.weather.WeatherManager
import com.rj.base.BaseApplication
import com.rj.util.log.StatisticReporter

import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * The view stays GONE from construction until refresh receives a non-null WeatherInfo.
 */
class WeatherHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in init after inflation; the speech player, resource lookups and card clicks all
     * use it.
     */
    private val context: Context

    /**
     * Set to GONE in init and on every path of refreshCardOperationView, so the grid adapter is
     * filled without ever being visible here.
     */
    private val cardOperateLayout: LinearLayout //四宫格运营位
    private val cardOperationListView: GridView
    private val tvCurrentWeather: TextView

    //语音
    private val ttsButton: CalendarCheckBox
    /**
     * Null until the first initTTs call that gets past the speechEnable check; after that the same
     * player is reused for the life of the view.
     */
    private var ttsManager: SpeechPlayer? = null
    private val tvRecentWeather: TextView
    private val tvCurrentTemp: TextView
    private val tvAirQuality: TextView
    private val adSideIconView: AdSideIconView

    //悬浮广告是否已展示
    private var hasAdSideShow = false
    /**
     * Holds the last non-null info passed to refresh; speechText reads it when the button is
     * checked, so the spoken text follows the latest refresh.
     */
    private var weatherInfo: WeatherDetailEntity.WeatherInfo? = null

    private val toolsAdapter: FourCardAdapter
    private var changeListener: WeatherChangeListener? = null

    //天气是否支持悬浮广告
    private var canAdSideShow = false

    /**
     * Inflation must come before the findViewById calls. If the font asset fails to load, the
     * exception is swallowed and the temperature keeps the default typeface.
     */
    init {
        inflate(context, R.layout.view_weather_header, this)
        this.context = context
        visibility = GONE
        cardOperateLayout = findViewById(R.id.ll_card_four_square)
        cardOperationListView = findViewById(R.id.card_free_tools_grid_view)
        cardOperateLayout.visibility = GONE
        tvCurrentWeather = findViewById(R.id.tv_current_weather)
        ttsButton = findViewById(R.id.cb_weather_voice)
        tvRecentWeather = findViewById(R.id.tv_recent_weather)
        tvCurrentTemp = findViewById(R.id.tv_current_temp)
        tvAirQuality = findViewById(R.id.tv_air_quality)
        adSideIconView = findViewById(R.id.view_ad_side_icon)
        adSideIconView.setPageFrom(4)
        toolsAdapter = FourCardAdapter(context, R.layout.item_card_operation_layout)
        cardOperationListView.setAdapter(toolsAdapter)
        try {
            val fontPath = "fonts/DIN_Medium.otf"
            val tf = Typeface.createFromAsset(getContext().assets, fontPath)
            tvCurrentTemp.typeface = tf
        } catch (e: Exception) {
        }
    }

    private fun initTTs(speechEnable: Int?) {
        // run is inline, so the return below leaves initTTs itself, and with -1 no player is
        // created. A null speechEnable leaves the button's visibility as it was and still builds
        // the player if none exists yet.
        speechEnable?.run {
            if (speechEnable == -1) {
                //隐藏语音按钮
                ttsButton.visibility = View.GONE
                return
            } else {
                ttsButton.visibility = View.VISIBLE
            }
        }
        // Once a player exists, later calls only adjust the button's visibility, so the listener
        // and callback are registered once.
        if (ttsManager != null) return
        ttsManager = SpeechPlayerFactory.createPlayer(1)
        ttsManager?.run {
            ttsManager!!.initialize(context)
            // The player is asked to speak only when the box becomes checked and nothing is being
            // spoken; the text is built at that moment. Unchecking, or a check while already
            // speaking, stops speech and resets the background music.
            ttsButton.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                if (isChecked && !isSpeaking()) {
                    WeatherSoundPlayer.play(context, R.raw.weather_bg_music, false)
                    speak(speechText)
                    StatisticReporter.reportEvent("天气-语音播报-开启点击")
                } else {
                    stop()
                    WeatherSoundPlayer.reset()
                    StatisticReporter.reportEvent("天气-语音播报-暂停-点击")
                }
            }

            setCallback(object : SpeechCallback {
                override fun onSpeechStart() {}
                // Unchecks the button and resets the background music, so the next tap starts a
                // fresh reading.
                override fun onSpeechFinish() {
                    ttsButton.setChecked(false, false)
                    WeatherSoundPlayer.reset()
                }

                override fun onError() {
                    ttsButton.setChecked(false, false)
                }
            })
        }
    }

    private fun onCardItemClick(item: CardItem?) {
        item?.onClick(context, "free", false, "", "天气-四宫格运营位-")
    }

    /**
     * Maps the AQI to a description string (aqiDesColor) and a badge drawable (aqiDescColor) by
     * band. For example, 120 gives level_2 and weather_aqi_2. Values above 300 keep the initial
     * level_5 description, with weather_aqi_5 up to 500 and weather_aqi_6 beyond. A null or
     * unparseable aqi becomes -1 and the badge is hidden.
     */
    private fun refreshAirQuality(weather: DailyWeather?) {
        val aqi = NumberParser.parseIntOrDefault(weather?.aqi, -1)
        var aqiDescColor = -1
        var aqiDesColor = R.string.weather_aqi_level_5_description
        if (aqi < 0) {
            aqiDesColor = -1
        } else if (aqi <= 50) {
            aqiDesColor = R.string.weather_aqi_level_0_description
            aqiDescColor = R.drawable.weather_aqi_0
        } else if (aqi <= 100) {
            aqiDesColor = R.string.weather_aqi_level_1_description
            aqiDescColor = R.drawable.weather_aqi_1
        } else if (aqi <= 150) {
            aqiDesColor = R.string.weather_aqi_level_2_description
            aqiDescColor = R.drawable.weather_aqi_2
        } else if (aqi <= 200) {
            aqiDesColor = R.string.weather_aqi_level_3_description
            aqiDescColor = R.drawable.weather_aqi_3
        } else if (aqi <= 300) {
            aqiDesColor = R.string.weather_aqi_level_4_description
            aqiDescColor = R.drawable.weather_aqi_4
        } else if (aqi <= 500) {
            aqiDescColor = R.drawable.weather_aqi_5
        } else {
            aqiDescColor = R.drawable.weather_aqi_6
        }

        // Only the negative-aqi branch leaves an id at -1, so this test fails just for missing
        // data; INVISIBLE keeps the badge's space in the layout.
        if (aqiDesColor > 0 && aqiDescColor > 0) {

            val sideColor = ContextCompat.getDrawable(BaseApplication.getContext(), aqiDescColor)
            // setCompoundDrawables draws using the drawable's own bounds, so they are fixed here
            // at 20dp square.
            sideColor?.setBounds(0, 0, DisplayUtils.dp(20f), DisplayUtils.dp(20f))
            tvAirQuality.setCompoundDrawables(sideColor, null, null, null)

            val airDesc = BaseApplication.getContext().getString(aqiDesColor)
            // 显示的数值最大为550
            val spannableStringBuilder = SpannableStringBuilder("$airDesc ${550.coerceAtMost(aqi)}   ")
            spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(15, true),
                airDesc.length + 1,
                spannableStringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvAirQuality.text = spannableStringBuilder
            tvAirQuality.visibility = View.VISIBLE
        } else {
            tvAirQuality.visibility = View.INVISIBLE
        }
    }

    /**
     * A null card or an empty item list hides the layout and returns early. Otherwise the exposure
     * event is reported, clicks are wired and the adapter is filled, even though the layout is
     * still set to GONE.
     */
    private fun refreshCardOperationView(common: CardCommon?) {
        if (common == null) {
            cardOperateLayout.visibility = GONE
            return
        }

        //处理为空的情况
        val list: MutableList<CardItem>? = common.validItems?.toMutableList()
        if (list == null || ListUtils.sizeOf(list) <= 0) {
            cardOperateLayout.visibility = GONE
            return
        }
        //屏蔽掉运营位
        cardOperateLayout.visibility = GONE
         StatisticReporter.reportEvent("天气-底层-四宫格运营位-曝光")


        // Taps that ClickGuard reports as too fast are dropped; other taps pass the adapter item
        // at that position to onCardItemClick.
        cardOperationListView.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            if (ClickGuard.isFastClick()) {
                return@setOnItemClickListener
            }
            onCardItemClick(toolsAdapter?.getItem(position))
        }
        toolsAdapter.setItems(list)
        toolsAdapter?.notifyDataSetChanged()
    }

    /**
     * INVISIBLE rather than GONE keeps the header layout stable when the temperature is missing or
     * blank.
     */
    private fun refreshCurrentTemp(weather: Weather?) {
        if (weather == null || weather.temp.isNullOrBlank()) {
            tvCurrentTemp.visibility = INVISIBLE
        } else {
            tvCurrentTemp.text = weather.temp
            tvCurrentTemp.visibility = VISIBLE
        }
    }

    private fun refreshCurrentWeather(weather: Weather?) {
        if (weather == null || weather.weather.isNullOrBlank()) {
            tvCurrentWeather.visibility = INVISIBLE
        } else {
            tvCurrentWeather.visibility = VISIBLE
            tvCurrentWeather.text = weather.weather
        }
    }

    /**
     * Uses the day or night image code depending on whether weatherCalendar falls in daytime.
     * Codes not listed keep the sun background.
     */
    private fun refreshHeaderBg(weather: DailyWeather?) {
        if (weather == null) return
        val dayNight = if (CalendarUtils.isDaytime(weather.weatherCalendar)) weather.dayImg
        else weather.nightImg
        var bgId = R.drawable.weather_detail_sun
        when (dayNight) {
            "26" -> bgId =
                R.drawable.weather_detail_overcast // 阴天
            "28" -> bgId = R.drawable.weather_detail_cloudy // 云
            "13", "14", "16", "41", "42" -> bgId =
                R.drawable.weather_detail_snow // 雪
            "10", "11", "12", "37", "39", "40", "60", "61", "64" -> bgId =
                R.drawable.weather_detail_rain // rain
            else -> {}
        }

        // Subscribers receive the resource id; the listener below receives the loaded drawable as
        // fg, with bg always null.
        EventBus.getDefault().post(LevelHolder(bgId))

        //传出去背景色
        if (changeListener != null) changeListener!!.onHeaderBgChanged(
            null,
            ContextCompat.getDrawable(BaseApplication.getContext(), bgId)
        )
    }

    /**
     * With no current city nothing is posted. Otherwise the age of the last request picks the
     * text. A negative age, from a request time in the future, gives the error string. Under one
     * minute gives "just now". Under 30 minutes gives whole minutes, so 5.5 minutes gives 5. Older
     * requests from the same day give the hour and minute. Anything older from another day leaves
     * desc at its initial value.
     */
    private fun refreshUpdateTime() {
        val currentCity: CommonCity? = CityPrefs.getCurrentCity(BaseApplication.getContext())
        if (currentCity != null) {
            val lastRequestTime: Long = WeatherPrefs.getLastRequestTime(currentCity.cityId)
            val now = System.currentTimeMillis()
            val delta = now - lastRequestTime
            var desc = ""
            if (delta < 0) {
                desc = BaseApplication.getContext()
                    .getString(R.string.weather_update_time_err_date)
            } else if (delta < 60 * 1000) { // 小于1分钟
                desc = BaseApplication.getContext()
                    .getString(R.string.weather_update_time_just_now)
            } else if (delta < 30 * 60 * 1000) { // 小于30分钟
                desc = BaseApplication.getContext().getString(
                    R.string.weather_format_update_time,
                    delta / (60 * 1000)
                )
            } else if (CalendarUtils.isSameDay(lastRequestTime, now)) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = lastRequestTime
                val hourOfDay = calendar[Calendar.HOUR_OF_DAY]
                val minute = calendar[Calendar.MINUTE]
                desc =
                    String.format(Locale.getDefault(), BaseApplication.getContext().getString(R.string.weather_format_publish_time), hourOfDay, minute);
            }
            EventBus.getDefault().post(TextHolder(desc))
        }
    }

    /**
     * Only a null info hides the text; rainWithInHour is shown as given.
     */
    private fun refreshRecentWeather(weatherInfo: WeatherDetailEntity.WeatherInfo?) {
        if (weatherInfo == null) {
            tvRecentWeather.setVisibility(INVISIBLE)
        } else {
            tvRecentWeather.setVisibility(VISIBLE)
            tvRecentWeather.setText(weatherInfo.rainWithInHour)
        }
    }

    /**
     * Steps run in this order so that weatherInfo is stored before initTTs, because the speech
     * listener reads it through speechText.
     */
    fun refresh(
        weatherInfo: WeatherDetailEntity.WeatherInfo?,
        currentCity: CommonCity?,
        commonCard: CardCommon?,
        weatherSide: AdMultiSource?,
        speechEnable: Int?
    ) {
        if (weatherInfo == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        this.weatherInfo = weatherInfo
        // 正在直播的应该是当前天气
        val now = Calendar.getInstance()
        var currentWeather = weatherInfo.now
        // nowtime is parsed as epoch seconds. A reading from yesterday becomes null, which makes
        // the temperature and condition views INVISIBLE.
        if (!CalendarUtils.isSameDay(
                CalendarUtils.parseEpochSeconds(currentWeather?.nowtime),
                now
            )
        ) {
            currentWeather = null
        }
        // Today's daily entry comes from the WeatherManager cache, keyed by city and date integer,
        // and feeds only the air-quality badge.
        val todayWeather = WeatherManager.getCachedDailyWeather(
            currentCity,
            CalendarUtils.toDateInt(now)
        )
        refreshCurrentTemp(currentWeather)
        refreshCurrentWeather(currentWeather)
        refreshRecentWeather(weatherInfo)
        refreshUpdateTime()
        refreshAirQuality(todayWeather)
        refreshCardOperationView(commonCard)
        initTTs(speechEnable)
    }

    /**
     * Stops any pending slide-in of the ad icon while the page is paused.
     */
    fun onPause() {
        adSideIconView.cancelSlideIn()
    }

    fun onResume() {
        adSideIconView.dismiss()
    }

    /**
     * When prefs disable the ad, the icon is hidden without changing hasAdSideShow. When enabled,
     * only the first call loads the ad source; later calls do nothing unless forceRefresh is true.
     */
    fun refreshAdSide(forceRefresh: Boolean, weatherSide: AdMultiSource?) {
        canAdSideShow = WeatherPrefs.isAdSideEnabled()
        if (!canAdSideShow) {
            adSideIconView.visibility = INVISIBLE
            return
        }
        if (hasAdSideShow && !forceRefresh) return
        hasAdSideShow = true
        adSideIconView.visibility = VISIBLE
        adSideIconView.setAdSource(weatherSide, true)
    }

    /**
     * Returns nothing to speak when no info has been stored. The greeting comes from the first
     * matching time-of-day check, and none is added when all three checks fail.
     */
    private val speechText: String
        /**
         * 1.问候（早上，中午，晚上）
         * 2.实时位置
         * 3.当日的温度
         * 4.头晚温度、白天温度
         */
        private get() {
            val info = weatherInfo ?: return ""
            var greeting = ""
            if (CalendarUtils.isMorning()) {
                greeting = context.resources.getString(R.string.good_morning)
            } else if (CalendarUtils.isAfternoon()) {
                greeting = context.resources.getString(R.string.good_afternoon)
            } else if (CalendarUtils.isEvening()) {
                greeting = context.resources.getString(R.string.good_evening)
            }
            val builder = StringBuilder().append(greeting)
            val locator = info.cityName
            var temp: String? = null
            var nightTemp: String? = null
            var weatherDesc: String? = null
            var dayTemp: String? = null
            val now = info.now
            if (now != null) {
                temp = now.temp
                weatherDesc = now.weather
            }
            val today = CalendarUtils.toDateInt(Calendar.getInstance())
            val weather = info.weather
            if (weather != null) {
                // The loop has no break, so if several entries fall on today, the last one
                // supplies the day and night temperatures; null entries are skipped.
                for (daily in weather) {
                    if (daily == null) continue
                    val day = CalendarUtils.parseEpochSeconds(daily.time)
                    val currentDay = CalendarUtils.toDateInt(day)
                    if (today == currentDay) {
                        dayTemp = daily.dayTemp
                        nightTemp = daily.nightTemp
                    }
                }
            }

            //天气播报
            builder.append(
                String.format(
                    context.resources.getString(R.string.weather_speech_text),
                    locator, temp, weatherDesc, dayTemp, nightTemp
                )
            )
            return builder.toString()
        }

    /**
     * Acts only while the player is speaking. It stops speech and music and unchecks the button,
     * for example when the page is left mid-sentence.
     */
    fun resetTTs() {
        if (ttsManager != null && ttsManager!!.isSpeaking()) {
            ttsManager!!.stop()
            WeatherSoundPlayer.reset()
            ttsButton.setChecked(false, false)
        }
    }

    /**
     * Passing null clears the listener, and refreshHeaderBg then skips the callback.
     */
    fun setWeatherChangeListener(listener: WeatherChangeListener?) {
        changeListener = listener
    }

    /**
     * refreshHeaderBg is the only caller shown here; it always passes null for bg and the loaded
     * background as fg.
     */
    interface WeatherChangeListener {
        fun onHeaderBgChanged(bg: Drawable?, fg: Drawable?)
    }
}
