/*
 * Binds a WholeFortuneCard into one RecyclerView item and builds a shareable image of it. The item
 * shows an overall score on a circle progress view and four sub-scores on horizontal progress
 * views, each next to its number. It also shows a set of tip title/value pairs and a tappable item
 * image. tabType picks the title, the statistic label and the share date format, and -1 gives a
 * sample layout with no share button. The first bind after construction, or after notHasAnimation,
 * counts the scores up from zero through ProgressUpdateListener; later binds write the final
 * values directly. Tapping share fills a separate layout from the same card, renders it to a
 * bitmap on the UI thread, writes the file on a background thread, then returns to the UI thread
 * to open the share screen or show a toast.
 */
package com.bellerio.home.ui.fragment.fortune.viewholder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.hs.calendar.activity.ShareActivity
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.bean.UserInformation
import com.bellerio.bean.fortune.WholeFortuneCard
import com.bellerio.data.UserInfoStore
import com.hs.calendar.home.ui.fragment.fortune.FortunePagerFragment
import com.bellerio.home.ui.fragment.fortune.view.FortuneCircleProgressView
import com.bellerio.home.ui.fragment.fortune.view.FortuneHorizontalProgressView
import com.bellerio.home.ui.fragment.fortune.view.ShareFortuneHorizontalProgressView
import com.hs.calendar.http.entity.tab.fortune.FortuneIndex
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.AppUtils
import com.bellerio.utils.BitmapUtil
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ImageLoader2
import com.bellerio.utils.RichTextBuilder
import com.bellerio.utils.preferences.FortunePreferences
import com.rj.base.BaseApplication
import com.rj.util.ToastUtils
import com.rj.util.process.ThreadUtils
import com.rj.util.statistic.StatisticHelper
import java.io.File
import java.util.ArrayList
import java.util.Calendar

/**
 * tabType 0, 1 and 2 select the three tab variants and -1 marks the sample card; any other value
 * falls into the default branch of each `when` below.
 */
class CardWholeFortuneViewHolder(itemView: View, val tabType: Int) : RecyclerView.ViewHolder(itemView) {

    private var hasBanner = false
    private var hasWholeAd = false
    /**
     * True only from the start of a count-up until it ends or is cancelled; onBindViewHolder reads
     * it to pick how scores are written.
     */
    private var animating = false
    /**
     * Set on the first bind that starts a count-up and cleared only by notHasAnimation, so the
     * animation plays once per reset rather than once per bind.
     */
    private var hasAnimation = false
    /**
     * Kept so the next bind can cancel a count-up still running for the previous card.
     */
    private var animator: ValueAnimator? = null

    private val flRoot = itemView.findViewById<FrameLayout>(R.id.fl_root)
    private val title = itemView.findViewById<TextView>(R.id.tv_fortune_whole_title)
    private val betterThan = itemView.findViewById<TextView>(R.id.tv_better_than)
    private val analysisDesc = itemView.findViewById<TextView>(R.id.tv_fortune_whole_analysis)
    private val colorTitle = itemView.findViewById<TextView>(R.id.tv_color_title)
    private val colorValue = itemView.findViewById<TextView>(R.id.tv_color_value)
    private val numberTitle = itemView.findViewById<TextView>(R.id.tv_number_title)
    private val numberValue = itemView.findViewById<TextView>(R.id.tv_number_value)
    private val positionTitle = itemView.findViewById<TextView>(R.id.tv_position_title)
    private val positionValue = itemView.findViewById<TextView>(R.id.tv_position_value)
    private val foodTitle = itemView.findViewById<TextView>(R.id.tv_food_title)
    private val foodValue = itemView.findViewById<TextView>(R.id.tv_food_value)
    private val stoneTitle = itemView.findViewById<TextView>(R.id.tv_stone_title)
    private val stoneValue = itemView.findViewById<TextView>(R.id.tv_stone_value)
    private val flowerTitle = itemView.findViewById<TextView>(R.id.tv_flower_title)
    private val flowerValue = itemView.findViewById<TextView>(R.id.tv_flower_value)
    private val methodTitle = itemView.findViewById<TextView>(R.id.tv_method_title)
    private val methodValue = itemView.findViewById<TextView>(R.id.tv_method_value)
    /**
     * Assigning `flags` replaces the whole paint flag set with the underline flag, which is why
     * anti-aliasing is switched back on right after.
     */
    private val thingTitle = itemView.findViewById<TextView>(R.id.tv_thing_title).apply {
        paint.also {
            it.flags = Paint.UNDERLINE_TEXT_FLAG
            it.isAntiAlias = true
        }
    }
    private val thingValueIcon = itemView.findViewById<ImageView>(R.id.iv_thing_value)
    private val wholeIndexView = itemView.findViewById<TextView>(R.id.tv_whole_index)
    private val wholeEvaluation = itemView.findViewById<TextView>(R.id.tv_whole_evaluation)
    private val circleProgressView = itemView.findViewById<FortuneCircleProgressView>(R.id.fcpv)
    private val moneyIndexView = itemView.findViewById<TextView>(R.id.tv_money_index)
    private val moneyProgress = itemView.findViewById<FortuneHorizontalProgressView>(R.id.fhpv_money)
    private val healthIndexView = itemView.findViewById<TextView>(R.id.tv_health_index)
    private val healthProgress = itemView.findViewById<FortuneHorizontalProgressView>(R.id.fhpv_health)
    private val workIndexView = itemView.findViewById<TextView>(R.id.tv_work_index)
    private val workProgress = itemView.findViewById<FortuneHorizontalProgressView>(R.id.fhpv_work)
    private val loveIndexView = itemView.findViewById<TextView>(R.id.tv_love_index)
    private val loveProgress = itemView.findViewById<FortuneHorizontalProgressView>(R.id.fhpv_love)
    private val sampleIcon = itemView.findViewById<ImageView>(R.id.iv_sample_icon)
    private val shareIcon = itemView.findViewById<ImageView>(R.id.iv_share)

    /**
     * Inflated again on every share tap by fillShareView and never attached to a window; only the
     * measure and bitmap steps in the share listener read it.
     */
    private var shareView: View? = null

    /**
     * Returns at once for null or non-WholeFortuneCard data, so the recycled views keep their
     * previous content.
     */
    fun onBindViewHolder(data: Any?) {
        val card = data as? WholeFortuneCard
        card ?: return
        val isSample = tabType == -1
        // The sample card gets 10dp of top padding; real tabs get none.
        flRoot.setPadding(0, if (isSample) DensityUtils.dp2px(10F) else 0, 0, 0)
        sampleIcon.visibility = if (isSample) View.VISIBLE else View.GONE
        shareIcon.visibility = if (isSample) View.GONE else View.VISIBLE
        // The listener is replaced on every bind, so it always captures the card currently shown.
        shareIcon.setOnClickListener(DebouncedClickListener(View.OnClickListener {
            try {
                // The output name is fixed, so each share overwrites the previous image; the old
                // file is deleted before the new render.
                val file = File(AppUtils.getShareDir(), "Fortune_Day_Share")
                if (file.exists()) {
                    file.delete()
                }
                fillShareView(card)
                // The share view has no parent, so it is measured and laid out by hand at screen
                // width minus 12dp and full screen height; without this viewToBitmap would have no
                // size to draw.
                val width = DensityUtils.getScreenW() - DensityUtils.dp2px(12F)
                val height = DensityUtils.getScreenH()
                DensityUtils.measureAndLayout(shareView, width, height)
                // If the context is not a CalendarBaseActivity the cast throws, the catch below
                // swallows it, and the tap does nothing.
                val activity = itemView.context as CalendarBaseActivity

                // The bitmap is drawn in a posted UI task, and only the file write moves to a
                // background thread.
                activity.post {
                    val bitmap = BitmapUtil.viewToBitmap(shareView)
                    ThreadUtils.runOnBackground { saveBitmap(bitmap, file, activity) }
                }
                // The event is reported as soon as the render is scheduled, whether or not the
                // file is later saved.
                StatisticHelper.reportEvent(when (tabType) {
                    0 -> "运势-日运-分享-点击"
                    1 -> "运势-周运-分享-点击"
                    2 -> "运势-月运-分享-点击"
                    else -> "运势-月运-分享-点击"
                })
            } catch (ignore: Exception) {
            }
        }))
        title.text = when (tabType) {
            0 -> "日运势"
            1 -> "周运势"
            2 -> "月运势"
            -1 -> "日运势"
            else -> "日运势"
        }
        // betterThan is only set when a percent is present, so with no percent it keeps the text
        // from the previous card.
        card.wholeIndex?.let {
            it.betterThanPercent?.let { percent ->
                betterThan.text = RichTextBuilder().append("好于")
                    .appendColored(percent, betterThan.context.resources.getString(R.string.jing_description_color))
                    .append("吉友").build()
            }
            analysisDesc.text = it.analysis
        }
        card.subIndex?.let {
            listOf(BaseApplication.getAppContext().getString(R.string.fortune_category_whole), BaseApplication.getAppContext().getString(R.string.fortune_category_money), BaseApplication.getAppContext().getString(R.string.fortune_category_health), BaseApplication.getAppContext().getString(R.string.fortune_category_work), BaseApplication.getAppContext().getString(R.string.fortune_category_love))
            ArrayList<Int>().let { list ->
                card.wholeIndex?.run { list.add(index) }
                it.money?.run { list.add(index) }
                it.health?.run { list.add(index) }
                it.work?.run { list.add(index) }
                it.love?.run { list.add(index) }
            }
            wholeEvaluation.text = card.wholeIndex?.evaluation
            // Cancelling ends the previous count-up; its end listener also fires on cancel, and
            // animating is cleared here as well so the branch choice below never sees a stale
            // true.
            animator?.cancel()
            animating = false
            /**
             * 首次滑入播放动画
             */
            when {
                (!hasAnimation) -> {
                    // Both flags are set before start. A rebind during the 2000 ms run cancels it
                    // first, so the new card's scores are shown.
                    hasAnimation = true
                    animating = true
                    // The animated value runs linearly from 0 to 1 over 2000 ms and each frame
                    // scales every score by it: a score of 80 shows 40 at the halfway point.
                    animator = ValueAnimator.ofFloat(0F, 1F).setDuration(2000).apply {
                        addListener(object : AnimatorListenerAdapter() {
                            // onAnimationEnd fires on a normal finish and after cancel, so either
                            // way the holder leaves the animating state.
                            override fun onAnimationEnd(animation: Animator?) {
                                animating = false
                            }
                        })
                        interpolator = LinearInterpolator()
                        // The listener keeps this bind's card and sub-index, so later binds do not
                        // change what it draws.
                        addUpdateListener(ProgressUpdateListener(card, it, this@CardWholeFortuneViewHolder))
                    }.also { anim -> anim.start() }
                }
                (hasAnimation && !animating) -> {
                    // Scores missing from the card leave the previous card's numbers and progress
                    // in place.
                    card.wholeIndex?.run {
                        circleProgressView.setProgress(index)
                        wholeIndexView.text = index.toString()
                    }
                    it.money?.run {
                        moneyProgress.setProgress(index)
                        moneyIndexView.text = index.toString()
                    }
                    it.health?.run {
                        healthProgress.setProgress(index)
                        healthIndexView.text = index.toString()
                    }
                    it.work?.run {
                        workProgress.setProgress(index)
                        workIndexView.text = index.toString()
                    }
                    it.love?.run {
                        loveProgress.setProgress(index)
                        loveIndexView.text = index.toString()
                    }
                }
            }
        }
        card.tips?.let {
            it.color?.run {
                colorTitle.text = title
                colorValue.text = value
                // The colour string goes to Color.parseColor; an invalid string throws, the catch
                // ignores it, and the value keeps its previous text colour.
                it.colorValue?.run {
                    try {
                        colorValue.setTextColor(Color.parseColor(this))
                    } catch (ignore: Exception) {
                    }
                }
            }
            it.number?.run {
                numberTitle.text = title
                numberValue.text = value
            }
            it.position?.run {
                positionTitle.text = title
                positionValue.text = value
            }
            it.food?.run {
                foodTitle.text = title
                foodValue.text = value
            }
            it.stone?.run {
                stoneTitle.text = title
                stoneValue.text = value
            }
            it.flower?.run {
                flowerTitle.text = title
                flowerValue.text = value
            }
            it.method?.run {
                methodTitle.text = title
                methodValue.text = value
            }
            // Only the title is taken from `thing`; the image beside it comes from thingAd.
            it.thing?.run {
                thingTitle.text = title
            }
            it.thingAd?.run {
                // The placeholder drawable shows while the image loads.
                ImageLoader2.loadImage(thingValueIcon.context, imgUrl, thingValueIcon, R.drawable.calendar_img_default)
                thingValueIcon.setOnClickListener(DebouncedClickListener(View.OnClickListener {
                    // The tap runs dealWithClickAction with the image view's context, then reports
                    // a statistic event.
                    dealWithClickAction(thingValueIcon.context)
                    StatisticHelper.reportEvent("运势-转运物-点击")
                }))
            }
        }
    }

    /**
     * Only clears the flag, so the next bind counts the scores up again; a count-up already
     * running is not stopped here.
     */
    fun notHasAnimation() {
        hasAnimation = false
    }

    /**
     * Inflating with a null parent means the root's XML layout params are not applied; the caller
     * sizes the result with measureAndLayout.
     */
    private fun fillShareView(card: WholeFortuneCard) {
        shareView = LayoutInflater.from(itemView.context).inflate(R.layout.share_fortune_layout, null)
        shareView?.run {
            val date = findViewById<TextView>(R.id.tv_date)
            val fortuneType = findViewById<TextView>(R.id.tv_fortune_type)
            val owner = findViewById<TextView>(R.id.tv_owner)
            val wholeIndex = findViewById<TextView>(R.id.tv_whole_index)
            val wholeEvaluation = findViewById<TextView>(R.id.tv_whole_evaluation)
            val moneyProgress = findViewById<ShareFortuneHorizontalProgressView>(R.id.sfhpv_money)
            val healthProgress = findViewById<ShareFortuneHorizontalProgressView>(R.id.sfhpv_health)
            val workProgress = findViewById<ShareFortuneHorizontalProgressView>(R.id.sfhpv_work)
            val loveProgress = findViewById<ShareFortuneHorizontalProgressView>(R.id.sfhpv_love)
            val colorTitle = findViewById<TextView>(R.id.tv_color_title)
            val colorValue = findViewById<TextView>(R.id.tv_color_value)
            val numberTitle = findViewById<TextView>(R.id.tv_number_title)
            val numberValue = findViewById<TextView>(R.id.tv_number_value)
            val positionTitle = findViewById<TextView>(R.id.tv_position_title)
            val positionValue = findViewById<TextView>(R.id.tv_position_value)
            val foodTitle = findViewById<TextView>(R.id.tv_food_title)
            val foodValue = findViewById<TextView>(R.id.tv_food_value)
            val suggestValue = findViewById<TextView>(R.id.tv_suggest)
            val notSuggestValue = findViewById<TextView>(R.id.tv_not_suggest)
            // Any tabType other than 0 or 1, including the sample value -1, gets the month label.
            fortuneType.text = when (tabType) {
                0 -> resources.getString(R.string.fortune_today)
                1 -> resources.getString(R.string.fortune_this_week)
                else -> resources.getString(R.string.fortune_this_month)
            }
            date.text = formatDate(card.fortuneDateData)
            // A logged-in user sees the login or related profile, depending on whether
            // showFortuneOrRelated is 0; a guest sees the guest profile.
            var userInfo: UserInformation? = if (CalendarUserCenterHelper.isLoggedIn(context)) {
                if (FortunePreferences.showFortuneOrRelated == 0) {
                    UserInfoStore.getLoginUserInfo(context)
                }  else {
                    UserInfoStore.getRelatedUserInfo(context)
                }
            }else {
                UserInfoStore.getGuestUserInfo(context)
            }
            // With no user info the owner view keeps its inflated text.
            userInfo?.run {
                owner.text = name
            }
            card.wholeIndex?.run {
                wholeIndex.text = index.toString()
            }
            wholeEvaluation.text = card.wholeIndex?.evaluation
            card.subIndex?.run {
                money?.run { moneyProgress.setProgress(index) }
                health?.run { healthProgress.setProgress(index) }
                work?.run { workProgress.setProgress(index) }
                love?.run { loveProgress.setProgress(index) }
            }
            card.tips?.run tips@{
                color?.run {
                    colorTitle.text = title
                    colorValue.text = value
                    this@tips.colorValue?.run {
                        try {
                            colorValue.setTextColor(Color.parseColor(this))
                        } catch (ignore: Exception) {
                        }
                    }
                }
                number?.run {
                    numberTitle.text = title
                    numberValue.text = value
                }
                position?.run {
                    positionTitle.text = title
                    positionValue.text = value
                }
                food?.run {
                    foodTitle.text = title
                    foodValue.text = value
                }
                suggest?.run {
                    suggestValue.text = this
                }
                notSuggest?.run {
                    notSuggestValue.text = this
                }
            }
        }
    }

    /**
     * Returns null when there is no date data and an empty string if building the text throws;
     * otherwise the format depends on tabType.
     */
    private fun formatDate(fortuneDateData: FortunePagerFragment.FortuneDateData?): String? {
        fortuneDateData?.run {
            try {
                Calendar.getInstance().also {
                    it.set(Calendar.YEAR, year)
                    // Calendar months start at zero, while the data's month starts at one.
                    it.set(Calendar.MONTH, month - 1)
                    it.set(Calendar.DATE, day)
                    return when (tabType) {
                        // The day format uses the raw fields and does not read the calendar, so it
                        // prints exactly the values it was given.
                        0 -> {
                            "${month}.${day} | ${year}"
                        }
                        1 -> {
                            // The week range starts six days before the given day; moving the time
                            // back lets Calendar roll over month boundaries, so the start shows
                            // the earlier month's number.
                            it.timeInMillis = it.timeInMillis - 6 * 24 * 60 * 60 * 1000L
                            "${it.get(Calendar.MONTH) + 1}.${it.get(Calendar.DATE)}-${month}.${day}"
                        }
                        else -> {
                            "${month}月 | ${year}年"
                        }
                    }
                }
            } catch (ignore: Exception) {
            }
            return ""
        }
        return null
    }

    /**
     * Runs on the background thread; the UI step is skipped when the activity is already
     * finishing.
     */
    private fun saveBitmap(bitmap: Bitmap?, file: File, activity: CalendarBaseActivity) {
        val result = BitmapUtil.saveToFile(bitmap, file)
        if (!activity.isFinishing) {
            activity.runOnUiThread { showShareResult(result, activity, file) }
        }
    }

    /**
     * On success the share screen opens with the saved file's absolute path; on failure only a
     * toast is shown.
     */
    private fun showShareResult(result: Boolean, activity: CalendarBaseActivity, file: File) {
        if (result) {
            ShareActivity.start(activity, "", true, file.absolutePath)
        } else {
            ToastUtils.showResource(R.string.share_init_fail)
        }
    }

    /**
     * Because this is a nested class and not an inner one, the holder is passed in explicitly so
     * each frame can write to its private views. Inside each `run` block, `index` is the
     * receiver's own score and not the constructor's FortuneIndex, so `index.money` reads the
     * constructor value and the `index` inside its block is the money score.
     */
    class ProgressUpdateListener(private val card: WholeFortuneCard, private val index: FortuneIndex, private val viewHolder: CardWholeFortuneViewHolder) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            card.wholeIndex?.run {
                ((index * animation.animatedFraction).toInt()).let {
                    viewHolder.apply {
                        circleProgressView.setProgress(it)
                        wholeIndexView.text = it.toString()
                    }
                }
            }
            index.money?.run {
                ((index * animation.animatedFraction).toInt()).let {
                    viewHolder.apply {
                        moneyProgress.setProgress(it)
                        moneyIndexView.text = it.toString()
                    }
                }
            }
            index.health?.run {
                ((index * animation.animatedFraction).toInt()).let {
                    viewHolder.apply {
                        healthProgress.setProgress(it)
                        healthIndexView.text = it.toString()
                    }
                }
            }
            index.work?.run {
                ((index * animation.animatedFraction).toInt()).let {
                    viewHolder.apply {
                        workProgress.setProgress(it)
                        workIndexView.text = it.toString()
                    }
                }
            }
            index.love?.run {
                ((index * animation.animatedFraction).toInt()).let {
                    viewHolder.apply {
                        loveProgress.setProgress(it)
                        loveIndexView.text = it.toString()
                    }
                }
            }
        }
    }
}
