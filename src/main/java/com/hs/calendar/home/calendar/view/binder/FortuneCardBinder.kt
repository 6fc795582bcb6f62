/*
 * Shows the home-screen fortune card in a RecyclerView and can turn it into a shareable image. The
 * binder inflates the card layout, remembers the last bound model in fortuneCardCache and passes
 * the model to the view holder. The holder picks one of three states: real fortune data for a
 * valid user, an error panel with a retry tap when today's data is missing, or a demo card when
 * there is no valid user. The holder also inflates a detached share layout once when it is built.
 * Tapping the title fills that layout from FortuneDataManager's today page, renders it to a bitmap
 * file in the cache directory and opens ShareActivity. A tap on the rest of the card goes to the
 * user-information screen or the fortune detail, depending on the state set by the most recent
 * bind.
 */
package com.hs.calendar.home.calendar.view.binder

import core.app.common.user.UserInfoManager
import core.app.common.data.JsonUtils
import com.hs.calendar.home.base.binder.BaseTabBinder
import core.app.common.data.model.calendar.FortuneCardModel
import core.app.common.stat.AnalyticsReporter
import core.app.common.stat.UserActionReporter
import core.app.common.util.AppInfo
import core.app.common.util.BitmapUtils
import core.app.common.util.DensityUtils
import core.app.common.util.JulianDayUtil
import core.app.common.util.LimitClickWrapper
import core.app.common.util.NetworkUtils
import core.platform.util.ToastUtils
import core.platform.util.thread.TaskScheduler
import core.platform.util.track.EventTracker

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.hs.calendar.R
import com.bellerio.activity.FortuneActivity
import com.hs.calendar.activity.ShareActivity
import com.hs.calendar.activity.UserInformationActivity
import com.hs.calendar.bean.FortuneGeneralInterface
import com.hs.calendar.data.FortuneDataManager
import com.hs.calendar.home.ui.cards.CardTitleView
import com.hs.calendar.http.entity.tab.FortuneTabEntity
import com.hs.calendar.statistics.AnalyzeEventName
import com.hs.calendar.view.DonutProgress
import com.hs.calendar.view.OneFortuneView
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.base.BaseApplication

import java.io.File
import java.util.Calendar

class FortuneCardBinder: BaseTabBinder<FortuneCardModel, FortuneCardBinder.FortuneCardViewHolder>() {

    /**
     * Last model passed to onBindViewHolder. Other classes can read it but only this binder writes
     * it, and it stays null until the first bind.
     */
    var fortuneCardCache: FortuneCardModel? = null
        private set

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.card_fortune_main, parent, false)
        return FortuneCardViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: FortuneCardViewHolder,
        position: Int,
        item: FortuneCardModel
    ) {
        // The cache is updated before binding, so it holds the model even when bindData ends up
        // hiding the card.
        fortuneCardCache = item
        holder.bindData(item)
    }

    /**
     * The exposure event is sent each time the base class calls this hook, not once per bind.
     */
    override fun onViewRealAttachedToWindow(holder: FortuneCardViewHolder) {
        EventTracker.onEvent("首页-运势卡片-曝光")
    }

    /**
     * Holds the visible card views plus a separate, never-attached share layout whose child views
     * are cached in the share fields below.
     */
    class FortuneCardViewHolder(view: View?) : BaseViewHolder(view) {
        private var cardTitleView: CardTitleView? = null
        private var titleIcon: ImageView? = null
        private var cardTitleContent: TextView? = null
        private var cardTitleMoreView: TextView? = null
        private var dividerLine: View? = null
        private var todayFortuneView: OneFortuneView? = null
        private var errorLayout: LinearLayout? = null
        private var errorHint: TextView? = null
        /**
         * Written during binding by refreshCardTitleView and setNoUserState and read by
         * onCardClick, so a tap follows whichever state the last bind chose.
         */
        private var isNoUserState = false

        // 分享相关
        private lateinit var shareView: View
        /**
         * The share fields stay null if their ids are missing from the share layout, and every
         * write to them is null-safe.
         */
        private var shareDonutProgress: DonutProgress? = null
        private var shareUserNameView: TextView? = null
        private var shareUserNameTitle: TextView? = null
        private var shareFortuneLabel: TextView? = null
        private var shareViewNumber: TextView? = null
        private var moneyValue: TextView? = null
        private var healthValue: TextView? = null
        private var moneyDesc: TextView? = null
        private var healthDesc: TextView? = null
        private var workDesc: TextView? = null
        private var workValue: TextView? = null
        private var loveValue: TextView? = null
        private var loveDesc: TextView? = null

        // 按压相关
        private var touchDownX = 0f
        /**
         * Passed to the click tracker in onCardClick as the touch position, together with
         * touchDownX.
         */
        private var touchDownY = 0f

        /**
         * The only caller passes this holder and its own shareView. Each lookup is null-safe, so a
         * null share view leaves every share field null.
         */
        private fun findShareViews(viewHolder: FortuneCardViewHolder, shareView: View?) {
            viewHolder.shareDonutProgress = shareView?.findViewById(R.id.fortune_progress)
            viewHolder.shareUserNameView =
                shareView?.findViewById(R.id.tv_card_fortune_user_name)
            // 分享页面的用户名标题
            viewHolder.shareUserNameTitle = shareView?.findViewById(R.id.tv_user_name_title)
            viewHolder.shareFortuneLabel =
                shareView?.findViewById(R.id.tv_fortune_label)
            viewHolder.shareViewNumber = shareView?.findViewById(R.id.tv_view_number)
            viewHolder.moneyValue = shareView?.findViewById(R.id.tv_fortune_money_value)
            viewHolder.moneyDesc =
                shareView?.findViewById(R.id.tv_card_fortune_sub_desc_money)
            viewHolder.healthValue =
                shareView?.findViewById(R.id.tv_fortune_health_value)
            viewHolder.healthDesc =
                shareView?.findViewById(R.id.tv_card_fortune_sub_desc_health)
            viewHolder.workValue =
                shareView?.findViewById(R.id.tv_fortune_work_value)
            viewHolder.workDesc = shareView?.findViewById(R.id.tv_card_fortune_sub_desc_work)
            viewHolder.loveValue =
                shareView?.findViewById(R.id.tv_fortune_love_value)
            viewHolder.loveDesc =
                shareView?.findViewById(R.id.tv_card_fortune_sub_desc_love)

        }

        /**
         * A negative status gives the down arrow, and zero or positive gives the up arrow (for
         * example -2 gives down and 0 gives up). Bounds are set to the minimum size because
         * setCompoundDrawables draws nothing when a drawable has no bounds.
         */
        private fun getIndexDrawable(indexStatus: Int, context: Context): Drawable {
            val drawable = if (indexStatus < 0) {
                context.resources.getDrawable((R.drawable.ic_fortune_down))
            } else {
                context.resources.getDrawable((R.drawable.ic_fortune_up))
            }
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            return drawable
        }

        /**
         * Fills the share layout with a user's fortune. A null bean returns before anything
         * changes.
         */
        private fun bindFortuneData(
            userName: String?,
            viewNumber: String?,
            fortuneLabel: String?,
            fortuneBean: FortuneGeneralInterface?,
            context: Context
        ) {
            if (fortuneBean == null) {
                return
            }
            val fortuneMoney = fortuneBean.fortuneMoney
            val fortuneHealth = fortuneBean.fortuneHealth
            val fortuneLove = fortuneBean.fortuneLove
            val fortuneWork = fortuneBean.fortuneWork
            // The donut icon uses the same sign rule as getIndexDrawable, applied to the total
            // index status.
            shareDonutProgress?.setAttributeResourceId(
                if (fortuneBean.fortuneTotalIndexStatus < 0)
                    R.drawable.ic_fortune_down
                else
                    R.drawable.ic_fortune_up
            )
            shareDonutProgress?.setProgress(fortuneBean.fortuneTotalIndex)
            shareDonutProgress?.setInnerBottomText(fortuneBean.fortuneTotalEvaluation)
            shareUserNameView?.text = userName
            shareViewNumber?.text = viewNumber
            shareFortuneLabel?.text = fortuneLabel
            // The user name goes into the title format string. With no user it is the empty string
            // from onShareClick.
            shareUserNameTitle?.text = context.resources.getString(R.string.home_fortune_share_title, userName)


            // Each of the four sections updates only when its data is non-null, so a missing
            // section keeps whatever text the share view held from an earlier share.
            if (fortuneMoney != null) {
                moneyDesc?.text = fortuneMoney.analysisTitle
                moneyValue?.text = fortuneMoney.index.toString()
                moneyValue?.setCompoundDrawables(null, null, getIndexDrawable(fortuneMoney.indexStatus, context), null)
            }

            if (fortuneHealth != null) {
                healthDesc?.text = fortuneHealth.analysisTitle
                healthValue?.text = fortuneHealth.index.toString()
                healthValue?.setCompoundDrawables(null, null, getIndexDrawable(fortuneHealth.indexStatus, context), null)
            }

            if (fortuneWork != null) {
                workDesc?.text = fortuneWork.analysisTitle
                workValue?.text = fortuneWork.index.toString()
                workValue?.setCompoundDrawables(null, null, getIndexDrawable(fortuneWork.indexStatus, context), null)
            }

            if (fortuneLove != null) {
                loveDesc?.text = fortuneLove.analysisTitle
                loveValue?.text = fortuneLove.index.toString()
                loveValue?.setCompoundDrawables(null, null, getIndexDrawable(fortuneLove.indexStatus, context), null)
            }
        }

        /**
         * Steps: read the user's name and, from the JSON stored in the user's fortuneKey, the
         * label and view count; stop if there is no page for today; fill the share view; lay it
         * out; then, 300 ms later, write the bitmap and open the share screen.
         */
        private fun onShareClick(shareFileName: String, cardFortuneView: View) {
            Calendar.getInstance()
            val user = UserInfoManager.getUserInformation(cardFortuneView.context)
            val userName: String = user?.name ?: ""
            var viewNumber: String? = null
            var fortuneLabel: String? = null
            val fortuneDayItem = FortuneDataManager.getTodayFortunePage()
            user?.let {
                val fortuneDataEntity = JsonUtils.fromJson(
                    it.fortuneKey,
                    FortuneTabEntity::class.java
                )
                // Only the first daily entry gives the label. An empty or missing list leaves the
                // label null.
                fortuneLabel = fortuneDataEntity?.daily?.getOrNull(0)?.fortuneTotalAnalysisTitle
                viewNumber = fortuneDataEntity?.viewnum
            }
            // This return comes before any view changes, so without today's page a share tap does
            // nothing visible.
            fortuneDayItem ?: return
            bindFortuneData(userName, viewNumber, fortuneLabel, fortuneDayItem, cardFortuneView.context)

            // The share view was never attached to a window, so it is measured and laid out here
            // at full screen size before it can be drawn into a bitmap.
            DensityUtils.layoutView(shareView, DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight())

            TaskScheduler.postDelayed({
                // The file name comes from the caller, which passes the fixed "HomeFortune_Share",
                // so each share replaces the previous image in the cache directory.
                val shareFile = File(AppInfo.getCacheDirPath(), shareFileName)
                if (shareFile.exists()) {
                    shareFile.delete()
                }
                // If viewToBitmap returns null, nothing else happens: there is no share screen and
                // no toast.
                BitmapUtils.viewToBitmap(shareView)?.let { bitmap ->
                    val takeSuccess = BitmapUtils.saveBitmap(bitmap, shareFile)
                    // Opening the result is posted as its own task after the file is saved.
                    TaskScheduler.post {
                        openShareImage(takeSuccess, cardFortuneView, shareFile)
                    }
                }
            }, 300L)
        }

        /**
         * On success the saved file's absolute path goes to ShareActivity. On failure a share-init
         * toast is shown.
         */
        private fun openShareImage(takeSuccess: Boolean, cardView: View, shareFile: File) {
            if (takeSuccess) {
                ShareActivity.start(
                    cardView.context,
                    "",
                    false,
                    shareFile.absolutePath
                )
            } else {
                ToastUtils.show(R.string.share_init_fail)
            }
        }

        /**
         * Both branches send the same analytics click event and user-action report. Only the
         * tracker label and the destination differ: the demo card goes to the user-information
         * screen, and real data opens the fortune detail with "today".
         */
        private fun onCardClick(cardFortuneView: View) {
            if (isNoUserState) {
                AnalyticsReporter.onEvent(AnalyzeEventName.ANALYZE_EVENT_CAL_FORTUNE_CARD_CLICK)
                EventTracker.onEvent("首页-运势-添加个人信息")
                UserInformationActivity.start(cardFortuneView.context)
                reportUserAction()
            } else {
                AnalyticsReporter.onEvent(AnalyzeEventName.ANALYZE_EVENT_CAL_FORTUNE_CARD_CLICK)
                EventTracker.onEvent("首页-运势-进入详情")
                FortuneActivity.start(cardFortuneView.context, "today")
                EventTracker.onClickEvent("XQLM-主界面每周运势-点击", cardFortuneView, touchDownY, touchDownX)
                reportUserAction()
            }
        }

        /**
         * Retry from the error panel starts a fortune load for the current user. On success it
         * broadcasts the update action so that listeners can refresh, and start and failure show
         * toasts.
         */
        private fun onNoDataClick(cardFortuneView: View) {
            FortuneDataManager.loadFortune(
                cardFortuneView.context,
                UserInfoManager.getUserInformation(cardFortuneView.context),
                true,
                0,
                false,
                false, object : FortuneDataManager.LoadCallback {
                    override fun onStart() {
                        ToastUtils.show(R.string.fetch_fortune)
                    }

                    override fun onSuccess() {
                        BaseApplication.getInstance()
                            .sendBroadcast(Intent("action_update_fortune_calendar2345"))
                    }

                    override fun onFailed() {
                        ToastUtils.show(R.string.fetch_fortune_failed)
                    }
                })
            // These reports are sent as soon as loadFortune returns, whichever callback later
            // fires.
            AnalyticsReporter.onEvent(AnalyzeEventName.ANALYZE_EVENT_CAL_FORTUNE_CARD_CLICK)
            reportUserAction()
        }

        /**
         * Sets isNoUserState as well as the title. The demo mode shows the demo subtitle and an
         * invitation text. Otherwise the subtitle is cleared and the view count is added when
         * present: "1200" gives "今日1200人已查看 | 更多运势", while null or "" gives only "更多运势".
         */
        private fun refreshCardTitleView(isDemo: Boolean, viewNumber: String?) {
            if (isDemo) {
                isNoUserState = true
                cardTitleView?.setSubTitle(
                    "示例",
                    BaseApplication.getInstance().resources.getDrawable(R.drawable.card_fortune_sub_title_demo_bg)
                )
                cardTitleView?.setMoreText("点击开启我的运势")
            } else {
                isNoUserState = false
                cardTitleView?.setSubTitle("", null)
                val moreText = if (viewNumber.isNullOrEmpty()) {
                    "更多运势"
                } else {
                    "今日${viewNumber}人已查看 | 更多运势"
                }
                cardTitleView?.setMoreText(moreText)
            }
        }

        private fun reportUserAction() {
            UserActionReporter.report(13)
        }
            
        /**
         * Called by bindData only after a non-null cardFortune, so the first check only matters
         * for other callers. Calling refreshCardTitleView(false) first resets isNoUserState to
         * false, and setNoUserState later switches it back for users who are not valid, so the
         * order of these calls decides how taps are handled.
         */
        private fun refreshView(bean: FortuneCardModel) {
            if (bean.cardFortune == null) {
                setItemVisible(false)
                return
            }
            setItemVisible(true)
            // The title text and the more icon are styled the same way for every state.
            cardTitleContent?.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.white))
            cardTitleMoreView?.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.white))
            val moreIcon = ContextCompat.getDrawable(BaseApplication.getInstance(), R.drawable.icon_fortune_right)
            if (moreIcon != null) {
                moreIcon.setBounds(0, 0, moreIcon.minimumWidth, moreIcon.minimumHeight)
                cardTitleMoreView?.setCompoundDrawables(null, null, moreIcon, null)
            }
            dividerLine?.visibility = View.GONE

            // Today's date is compared with the model's date to decide between the error panel and
            // hiding the card.
            val calendar = Calendar.getInstance()
            val user = UserInfoManager.getUserInformation(itemView.context)
            val fortuneDataEntity = user?.let {
                JsonUtils.fromJson(
                    it.fortuneKey,
                    FortuneTabEntity::class.java
                )
            }
            val userName = user?.name ?: ""

            refreshCardTitleView(false, fortuneDataEntity?.viewnum)


            val isSameDay = JulianDayUtil.isSameDay(calendar, bean.date)
            if (user?.isValid == true) {
                // 真实数据
                val fortuneDayItem = FortuneDataManager.getTodayFortunePage()
                // A valid user with no page for today gets the error panel when the model is for
                // today. For any other day the whole card is hidden.
                if (fortuneDayItem == null) {
                    if (isSameDay) {
                        todayFortuneView?.visibility = View.GONE
                        errorLayout?.visibility = View.VISIBLE
                        // The hint text depends on connectivity when the card is bound. It does
                        // not update later if the network changes.
                        if (NetworkUtils.isNetworkAvailable()) {
                            errorHint?.text =
                                BaseApplication.getInstance().getString(R.string.fortune_main_no_data)
                        } else {
                            errorHint?.text =
                                BaseApplication.getInstance().getString(R.string.fortune_main_no_network)
                        }
                    } else {
                        setItemVisible(false)
                    }
                    return
                }
                // Real data for a valid user: show the fortune view and title icon and hide the
                // error panel.
                todayFortuneView?.setFortuneData(userName, fortuneDayItem)
                todayFortuneView?.visibility = View.VISIBLE
                titleIcon?.visibility = View.VISIBLE
                errorLayout?.visibility = View.GONE
            } else {
                // 无个人信息（无用户）
                setNoUserState(bean)
            }
        }
            
        /**
         * Demo state: the demo user name and the card model itself fill the fortune view, and the
         * title icon is hidden.
         */
        private fun setNoUserState(cardFortune: FortuneCardModel) {
            isNoUserState = true
            refreshCardTitleView(true, "")
            todayFortuneView?.setFortuneData(
                BaseApplication.getInstance().getString(R.string.fortune_demo_user_name),
                cardFortune
            )
            todayFortuneView?.visibility = View.VISIBLE
            titleIcon?.visibility = View.GONE
            errorLayout?.visibility = View.GONE
        }
            
        /**
         * Kotlin runs property initializers and init blocks in declaration order. Because this
         * block comes after every field, the null initializers have already run and do not wipe
         * the views that initView assigns.
         */
        init {
            initView(view)
        }
            
        /**
         * With a null view this returns early. Every field stays null, shareView stays
         * uninitialized and no click listeners are attached, so nothing reaches the share code.
         */
        private fun initView(view: View?) {
            if (view == null) return
            cardTitleView = view.findViewById(R.id.card_fortune_main_title_view)
            titleIcon = view.findViewById(R.id.title_icon)
            cardTitleContent = view.findViewById(R.id.card_title_title_view)
            cardTitleMoreView = view.findViewById(R.id.card_title_more_view)
            dividerLine = view.findViewById(R.id.vw_line)
            // Inflated with no parent, so it stays detached. It is created once per holder and
            // reused for every share.
            shareView = LayoutInflater.from(view.context).inflate(R.layout.view_home_fortune_share, null)
            findShareViews(this, shareView)
            // A tap on the title row starts a share, and a tap anywhere else on the card goes to
            // onCardClick.
            view.findViewById<LinearLayout>(R.id.ll_title)
                .setOnClickListener {
                    onShareClick("HomeFortune_Share", view)
                }
            view.setOnClickListener {
                onCardClick(view)
            }
            errorHint = view.findViewById(R.id.card_fortune_error_hint)
            todayFortuneView = view.findViewById(R.id.today_fortune_view)
            errorLayout = view.findViewById(R.id.card_fortune_main_no_data_layout)
            // The retry tap runs through LimitClickWrapper before it calls onNoDataClick.
            errorLayout?.setOnClickListener(LimitClickWrapper {
                onNoDataClick(view)
            })
        }
            
        /**
         * The title is reset to the "today" text on every bind, before the null checks. A null
         * model or a null cardFortune hides the card, and anything else goes to refreshView.
         */
        fun bindData(item: FortuneCardModel?) {
            cardTitleView?.bindTitle(
                BaseApplication.getInstance().getString(R.string.fortune_today),
                "",
                "",
                ""
            )
            val cardFortune = item?.cardFortune
            if (item == null || cardFortune == null) {
                setItemVisible(false)
                return
            }
            refreshView(item)
            return
        }
    }
            
}
