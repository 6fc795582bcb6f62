/*
 * Drives a detail screen where a user pays for and submits one question in a question-and-answer
 * feature. onCreate reads the question id and calls fetchQuestionDetail, which fills the page and,
 * for a logged-in user, calls fetchUserCoins; that result feeds setUserInfo, which picks the
 * current questioner and sets mState. The mState value then decides what tv_submit_question does:
 * log in, add questioner info, recharge, pay, submit, or retry loading the coins. Paid submits
 * either finish at once or go through PayManager, and a PayResultEvent later brings the page to
 * its done state. The mCurrent* fields are shared by setUserInfo, onActivityResult,
 * formatBirthDate and submitQuestion, so they must be assigned before any of those reads them.
 */
package com.bellerio.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import com.bellerio.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.bean.PayExtra
import com.bellerio.home.CacheStore
import com.bellerio.data.UserInfoStore
import com.bellerio.databinding.ActivityQuestionDetailBinding
import com.hs.calendar.event2.LoginStatusChangedEvent
import com.hs.calendar.event2.PayResultEvent
import com.bellerio.eventbus.QuestionPaySuccessEvent
import com.hs.calendar.home.questionandanswer.http.IQuestionView
import com.hs.calendar.activity.MyQuestionsActivity
import com.hs.calendar.activity.QuestionAndAnswerActivity
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.pay.OrderEntity
import com.bellerio.http.entity.questionandanswer.CoinEntity
import com.bellerio.http.entity.questionandanswer.QuestionEntity
import com.bellerio.http.entity.questionandanswer.RelationShipEntity
import com.hs.calendar.pay.view.PayPlatformDialog2
import com.hs.calendar.pay.PayManager
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.ActivityUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ImageLoader2
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.NetworkUtils
import com.hs.calendar.utils.OnLimitClickListener
import com.bellerio.utils.UrlOpener
import com.bellerio.utils.preferences.AppSwitchStore
import com.hs.calendar.activity.RelationShipListTypeToken
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.JsonUtils
import com.rj.util.statistic.StatisticHelper
import com.rj.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 有问必答详情页
 */
class QuestionDetailActivity : CalendarBaseActivity(), OnLimitClickListener, IQuestionView {

    /**
     * Holds the intent key and the six mState values; onClick maps each state to one action of the
     * submit button.
     */
    companion object {
        const val EXTRA_QUESTION_ID = "key_question_id"

        /**
         * mState starts here, so a click before any state is computed asks the user to log in.
         */
        const val STATE_LOGIN = 0
        const val STATE_ADD_USER_INFO = 1
        const val STATE_RECHARGE = 2
        const val STATE_PAY = 3
        const val STATE_SUBMIT = 4
        const val STATE_FETCH_COINS = 5

        /**
         * The id travels in a Bundle under EXTRA_QUESTION_ID; initData reads it back with -1 as
         * the default.
         */
        fun start(context: Context, questionId: Int) {
            val intent = Intent(context, QuestionDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(EXTRA_QUESTION_ID, questionId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Passes only entity.questionId, so the page always reloads the full entity from the
         * server instead of using the one given.
         */
        fun startWithEntity(context: Context, entity: QuestionEntity) {
            start(context, entity.questionId)
        }
    }

    private lateinit var mBinding: ActivityQuestionDetailBinding

    /**
     * Stays -1 when the intent has no id, and -1 is then sent to fetchQuestionDetail as it is.
     */
    private var mQuestionId = -1
    /**
     * Filled only by a successful fetchUserCoins; until then it is 0, so any paid question
     * resolves to STATE_RECHARGE.
     */
    private var mUserCoins = 0

    private var mQuestionEntity: QuestionEntity? = null
    /**
     * Recomputed by setUserInfo, onActivityResult and fetchUserCoins; onClick reads it to decide
     * what the submit button does.
     */
    private var mState = STATE_LOGIN

    // 当前问询信息
    private lateinit var mCurrentName: String
    /**
     * lateinit, so reading any of these four before setUserInfo or onActivityResult assigns them
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mCurrentRelationShip: String
    private lateinit var mCurrentBirthday: String
    private lateinit var mCurrentGender: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        mBinding = ActivityQuestionDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Registration here pairs with unregister in onDestroy, so the pay and login subscribers
        // below receive events for the whole life of the page.
        EventBus.getDefault().register(this)
        // 设置沉浸式状态栏
        setTransparentStatusBar()
        setClipPaddingView(mBinding.rlTitleContainer)

        // 点击事件
        mBinding.ivBack.setOnClickListener(DebouncedClickListener(this))
        mBinding.tvTopRight.setOnClickListener(DebouncedClickListener(this))
        mBinding.tvBackToQuestionListPage.setOnClickListener(DebouncedClickListener(this))
        mBinding.tvToMyQuestionsPage.setOnClickListener(DebouncedClickListener(this))
        mBinding.tvNetworkError.setOnClickListener(DebouncedClickListener(this))
        // 滚动监听
        mBinding.svContainer.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            // 动态设置标题背景的透明度
            if (mBinding.svContainer.visibility == View.VISIBLE) {
                // Fades the title bar in over the first 50dp of scrolling: if 50dp is 150px, a
                // scrollY of 75 gives alpha 0.5, and beyond 150px the bar is fully opaque.
                if (scrollY > 0 && scrollY <= DensityUtils.dp2px(50f)) {
                    mBinding.rlTitleContainer.setBackgroundColor(resources.getColor(R.color.title_bg_color))
                    mBinding.rlTitleContainer.alpha = scrollY.toFloat() / DensityUtils.dp2px(50f)
                } else if (scrollY > DensityUtils.dp2px(50f)) {
                    mBinding.rlTitleContainer.setBackgroundColor(resources.getColor(R.color.title_bg_color))
                    mBinding.rlTitleContainer.alpha = 1f
                } else {
                    // At the top (scrollY 0 or below) the title goes back to the same drawable and
                    // alpha that showContent sets.
                    mBinding.rlTitleContainer.setBackgroundResource(R.drawable.bg_question_detail_title)
                    mBinding.rlTitleContainer.alpha = 1f
                }
            }
        }
        // 初始化数据并获取内容
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering after super.onDestroy stops EventBus from delivering events to this
        // finished page.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        StatisticHelper.onEvent("有问必答详情页-曝光")
    }

    /**
     * The intent is always present for a started activity, but both null checks keep questionId at
     * -1 when the extras or the key are missing.
     */
    private fun initData() {
        val extras = intent
        var questionId = -1
        if (extras != null) {
            val bundle = extras.extras
            if (bundle != null) {
                questionId = bundle.getInt(EXTRA_QUESTION_ID, -1)
            }
        }

        // Must be stored before fetchQuestionDetail, which reads mQuestionId for the request, and
        // before onPayIncenseEvent compares against it.
        mQuestionId = questionId

        // 获取问答详情
        fetchQuestionDetail()
    }

    /**
     * 页面点击事件
     */
    override fun onClick(v: View) {
        // The listeners for tv_login, tv_add_user_info, the switch icon, rl_already_login and
        // tv_submit_question are only attached once the detail has loaded, so those branches
        // cannot fire before mQuestionEntity is set.
        val viewId = v.id
        when (viewId) {
            // 返回按钮
            R.id.iv_back -> {
                finish()
            }
            // 切换现有的提问人信息
            R.id.rl_already_login,
            R.id.iv_switch_new_questioner_info -> {
                // Hands the current questioner to the list screen; results come back through
                // onActivityResult with request code 10000 or 2.
                QuestionersListActivity.start(this, mCurrentName, mCurrentRelationShip, mCurrentBirthday, mCurrentGender)
            }
            // 补充提问人信息
            R.id.tv_add_user_info -> {
                // The result of this screen is handled in onActivityResult under request code 2.
                QuestionersAddOrUpdateActivity.start(this, 2)
            }
            R.id.tv_submit_question -> {
                // mState is set by setUserInfo, fetchUserCoins or onActivityResult; each branch
                // below matches one STATE_ constant.
                when (mState) {
                    STATE_LOGIN -> {
                        // 用户未登录，触发登录
                        CalendarUserCenterHelper.requireLogin(this, null)
                        ToastUtils.showResource(R.string.submit_question_after_login)
                        StatisticHelper.onEvent("有问必答详情页-请登录后提问-点击")
                    }
                    STATE_ADD_USER_INFO -> {
                        // 跳转到补充提问人信息页面
                        QuestionersAddOrUpdateActivity.start(this, 2)
                    }
                    STATE_RECHARGE -> {
                        // 去充值
                        showPayModeDialog(0)
                    }
                    STATE_PAY -> {
                        // 支付
                        val payState = mQuestionEntity
                        // Shows the dialog with the question's coin cost, falling back to 0 when
                        // the entity is null.
                        showPayModeDialog(payState?.coinCost ?: 0)

                    }
                    // 提交问题
                    STATE_SUBMIT -> submitQuestion(0)
                    // Reached when loading the coins failed or the device was offline; tapping
                    // retries the load, which recomputes mState.
                    STATE_FETCH_COINS -> {
                         fetchUserCoins()
                    }
                }
            }
            // 重新加载
            R.id.tv_network_error -> fetchQuestionDetail()
            // Both navigation buttons finish this page after starting the next one, so Back does
            // not return here.
            R.id.tv_to_my_questions_page -> {
                MyQuestionsActivity.start(this)
                finish()
            }
            R.id.tv_back_to_question_list_page -> {
                QuestionAndAnswerActivity.start(this)
                finish()
            }
            // Login itself is left to CalendarUserCenterHelper; after a successful login,
            // onLoginStatusChanged reloads the detail.
            R.id.tv_login -> {
                CalendarUserCenterHelper.requireLogin(this,null)
                ToastUtils.showResource(R.string.confirm_info_after_login)
            }
            // Unlike the two buttons above, this opens the list without finishing the current
            // page.
            R.id.tv_top_right -> {
                // 更多
                QuestionAndAnswerActivity.start(this)
                StatisticHelper.onEvent("有问必答详情页-更多-点击")
            }
        }
    }

    /**
     * 获取问答详情
     */
    private fun fetchQuestionDetail() {
        // 显示数据加载框
        showLoading(getString(R.string.loading_tip), false)
        // The pass id goes with the request so the server can answer for the signed-in user;
        // showLoading above is dismissed in both callbacks.
        val loginPassId = CalendarUserCenterHelper.getPassId(this)
        ApiProvider.apiList
            .fetchQuestionDetail(loginPassId, mQuestionId).enqueue(object : Callback<Response<QuestionEntity>> {
                override fun onResponse(
                    call: Call<Response<QuestionEntity>>?,
                    response: Response<QuestionEntity>?
                ) {
                    // A response that HttpUtils does not count as successful is treated the same
                    // as a null one.
                    val p0 = if (HttpUtils.isSuccess(response)) response else null

                    // On failure, onFailure runs at once (error view shown) and returns Unit, so
                    // the type check below makes onResponse return without touching the page.
                    val result = p0 ?: onFailure(call, Throwable())

                    if (result !is Response<*>) {
                        return
                    }

                    // A successful response with null data takes the same path: error view, then
                    // an early return.
                    val questionEntity = result.data ?: onFailure(call, Throwable())

                    if (questionEntity !is QuestionEntity) {
                        return
                    }

                    // Loading is dismissed only on the success path; the failure paths above
                    // dismiss it inside onFailure.
                    dismissLoading()
                    mQuestionEntity = questionEntity

                    // Reads the field back into a non-null local so the rest of the callback can
                    // use it without further null checks.
                    val localQuestionEntity = mQuestionEntity ?: return

                    val binding = mBinding

                    // 显示内容
                    showContent()
                    // 配图
                    ImageLoader2.loadImage(this@QuestionDetailActivity,localQuestionEntity.detailImageUrl,binding.ivDecoration)
                    // 标题
                    binding.tvQuestionDesc.text = localQuestionEntity.title
                    // 提问人数和好评率
                    binding.tvQuestionersCount.text = "${localQuestionEntity.questioners}  ${localQuestionEntity.goodCommentRate}"
                    // 描述
                    binding.tvQuestionDescModule.text = localQuestionEntity.desc
                    // When logged out, the coin lookup is skipped and mState stays STATE_LOGIN, so
                    // the submit button asks for a login.
                    if(CalendarUserCenterHelper.isLoggedIn(this@QuestionDetailActivity)){
                        // 已登录，获取用户金币
                        fetchUserCoins()
                    }else{
                        binding.vNotLoginTipContainer.visibility = View.VISIBLE
                        binding.tvSubmitQuestion.text =  getString(R.string.submit_question_after_login)
                    }

                    // 回答者信息模块
                    if (localQuestionEntity.answererIntroductionSwitch == 1) {
                        // showContent has already made this container visible, so the GONE branch
                        // below must run after it to hide the section when the switch is not 1.
                        binding.llAnswerersContainer.visibility = View.VISIBLE
                        binding.tvAnswers.text = localQuestionEntity.answererIntroductionTitle
                        ImageLoader2.loadImageWithDefault(this@QuestionDetailActivity,localQuestionEntity.answererIntroductionImageUrl,binding.ivAnswerDecoration,
                            R.drawable.calendar_img_default)
                    } else {
                        binding.llAnswerersContainer.visibility = View.GONE
                    }

                    // 加载支付信息
                    if (localQuestionEntity.coinCost == 0) {
                        // 免费
                        binding.tvPrice.setTypeface(null, Typeface.NORMAL);
                        binding.tvPrice.text = getString(R.string.free)
                    } else {
                        // Price text: a coinCost of 0 shows the free text, isFree() == 1 shows the
                        // free-this-time text, and anything else shows the server's price string
                        // in bold.
                        if (localQuestionEntity.isFree() == 1) {
                            // 本次免费
                            binding.tvPrice.setTypeface(null, Typeface.NORMAL);
                            binding.tvPrice.text = getString(R.string.free_this_time)
                        } else {
                            // 显示价格
                            binding.tvPrice.setTypeface(null, Typeface.BOLD);
                            binding.tvPrice.text = localQuestionEntity.price
                        }
                    }

                    // 绑定点击事件
                    binding.tvLogin.setOnClickListener(DebouncedClickListener(this@QuestionDetailActivity))
                    // Listeners are attached here on each successful load, replacing any earlier
                    // ones on the same views.
                    binding.tvAddUserInfo.setOnClickListener(DebouncedClickListener(this@QuestionDetailActivity))
                    binding.ivSwitchNewQuestionerInfo.setOnClickListener(DebouncedClickListener(this@QuestionDetailActivity))
                    binding.rlAlreadyLogin.setOnClickListener(DebouncedClickListener(this@QuestionDetailActivity))
                    binding.tvSubmitQuestion.setOnClickListener(DebouncedClickListener(this@QuestionDetailActivity))
                }

                // Used for network failures and, through the calls above, for unsuccessful or
                // empty responses; the error view's tv_network_error reloads.
                override fun onFailure(call: Call<Response<QuestionEntity>>?, t: Throwable?) {
                    dismissLoading()
                    showErrorView()
                }
            })
    }

    /**
     * 显示内容页面
     */
    private fun showContent() {
        // Mirrors showErrorView: each view that one shows, the other hides, except
        // rlSubmitQuestionContainer, which both keep hidden and only refreshViewsAfterPay shows.
        val binding = mBinding
        // 透明背景
        binding.svContainer.visibility = View.VISIBLE
        binding.root.setBackgroundColor(Color.TRANSPARENT)
        // 问答描述框架背景图片
        binding.rlTitleContainer.setBackgroundResource(R.drawable.bg_question_detail_title)
        binding.rlTitleContainer.alpha = 1f

        binding.ivDecoration.visibility = View.VISIBLE
        binding.rlQuestionDescContainer.visibility = View.VISIBLE
        binding.rlUserInfoContainer.visibility = View.VISIBLE
        binding.llAnswerersContainer.visibility = View.VISIBLE
        binding.llQuestionDescModuleContainer.visibility = View.VISIBLE
        // This container is the after-submit view, so it stays hidden while the question can still
        // be asked.
        binding.rlSubmitQuestionContainer.visibility = View.GONE
        binding.tvTopRight.visibility = View.VISIBLE

        binding.vErrorContainer.visibility = View.GONE
    }

    /**
     * 显示支付提示框
     */
    private fun showPayModeDialog(price: Int) {
        // The price is only passed to the dialog; what the user picks comes back through the
        // listener below.
        val platformDialog: PayPlatformDialog2 = PayPlatformDialog2(this)
            .setCoinPayEnabled(true)
            .setPrice(price)
            .setOnPlatformListener(object : PayPlatformDialog2.OnPlatformListener {

                // The number the dialog reports is passed straight to submitQuestion as payMode,
                // where 0 and 3 complete without a third-party payment.
                override fun onSelected(rmb: Int) {
                    // 提交问题
                    submitQuestion(rmb)
                    StatisticHelper.onEvent("有问必答-支付弹窗-确认支付-点击")
                }

                override fun onCancel() {
                }

                // Opens the coin page at the index URL plus the stored path, and only when that
                // path is non-empty; coins bought there come back as a PayResultEvent with
                // pageDown 111.
                override fun onCharge(rmb: Int) {
                    // 跳转充值界面
                    val payJumpUrl = AppSwitchStore.getCoinPageUrl()
                    // With an empty path, nothing opens and only the statistic event is logged.
                    if (!TextUtils.isEmpty(payJumpUrl)) {
                        UrlOpener.openUrl(
                            this@QuestionDetailActivity, ApiList.getIndexUrl() + payJumpUrl, ""
                        )
                    }

                    StatisticHelper.onEvent("有问必答-支付弹窗-立即充值-点击")
                }
            })

        // 显示弹窗
        platformDialog.show()

        StatisticHelper.onEvent("有问必答-支付弹窗-曝光")
    }

    private fun showErrorView() {
        // Hides the scroll content and gives the root a solid colour so the error container stands
        // alone; the title bar is forced opaque because the scroll listener only runs while
        // svContainer is visible.
        val binding = mBinding
        // 纯色背景
        binding.svContainer.visibility = View.GONE
        binding.root.setBackgroundColor(Color.parseColor("#f9f1e4"))
        binding.rlTitleContainer.setBackgroundColor(resources.getColor(R.color.title_bg_color))
        binding.rlTitleContainer.alpha = 1f

        binding.ivDecoration.visibility = View.GONE
        binding.rlQuestionDescContainer.visibility = View.GONE
        binding.rlUserInfoContainer.visibility = View.GONE
        binding.llAnswerersContainer.visibility = View.GONE
        binding.llQuestionDescModuleContainer.visibility = View.GONE
        binding.rlSubmitQuestionContainer.visibility = View.GONE
        binding.tvTopRight.visibility = View.GONE

        // 显示错误框
        binding.vErrorContainer.visibility = View.VISIBLE
    }

    /**
     * 设置用户信息，按钮
     */
    private fun setUserInfo() {
        // Order of sources for the questioner: the stored user profile if it has a name, else the
        // first entry of the cached questioner list, else a prompt to add one.
        val user = UserInfoStore.getUserInformation(this)
        val binding = mBinding
        binding.vNotLoginTipContainer.visibility = View.GONE
        // A null user or an empty name both fall through to the cache branch, so the user!! below
        // only runs when a name is present.
        if (!TextUtils.isEmpty(user?.name)) {
            binding.rlAlreadyLogin.visibility = View.VISIBLE
            binding.llAddUserInfoContainer.visibility = View.GONE

            // The profile's own person is always labelled with the self string as the
            // relationship.
            mCurrentName = user!!.name
            binding.tvCurrentName.text = mCurrentName
            mCurrentRelationShip = getString(R.string.self)
            binding.tvCurrentWithUser.text = mCurrentRelationShip
            if (getString(R.string.self) == mCurrentRelationShip) {
                binding.tvCurrentWithUser.setTextColor(Color.parseColor("#e04f4c"))
                binding.tvCurrentWithUser.setBackgroundResource(R.drawable.bg_question_relationship_self)
            } else {
                binding.tvCurrentWithUser.setTextColor(Color.parseColor("#4791e2"))
                binding.tvCurrentWithUser.setBackgroundResource(R.drawable.bg_question_relationship_others)
            }
            // Pads single-digit values: bornMonth 5 becomes "05", while 12 stays the Int 12, so a
            // date becomes for example "公历 1990-05-03 08:30".
            val month =
                if (user.bornMonth < 10) "0" + user.bornMonth else user.bornMonth
            val day =
                if (user.bornDay < 10) "0" + user.bornDay else user.bornDay
            val hourOfDay = // 24小时制
                if (user.bornHour < 10) "0" + user.bornHour else user.bornHour
            val minute =
                if (user.bornMinute < 10) "0" + user.bornMinute else user.bornMinute

            // 24:60 表示生辰不详
            mCurrentBirthday =
                if (hourOfDay == 24 && minute == 60) "公历 " + user.bornYear + "-" + month + "-" + day + " 生辰不详" else "公历 " + user.bornYear + "-" + month + "-" + day + " " + hourOfDay + ":" + minute
            // formatBirthDate reads mCurrentBirthday, so it must be assigned first, as it is
            // above.
            binding.tvCurrentBirth.text = formatBirthDate()
            mCurrentGender =
                if ("male" == user.gender) getString(R.string.user_male) else getString(R.string.user_female)

            // 根据是否免费以及用户的coin，判断按钮的状态
            val payState = mQuestionEntity
            // With no loaded entity, mState and the button text stay as they were; otherwise the
            // state follows the rule below.
            if (payState != null) {
                // With coinCost 30 and isFree() 0: 20 coins gives STATE_RECHARGE, 50 gives
                // STATE_PAY; isFree() == 1 or coinCost 0 gives STATE_SUBMIT whatever the coins.
                mState = if (payState.isFree() == 1 || payState.coinCost == 0)
                // 为免费提问
                    STATE_SUBMIT
                else
                //  用户Coin低于支付价格
                    if (mUserCoins < payState.coinCost) STATE_RECHARGE else STATE_PAY
                binding.tvSubmitQuestion.text = getString(R.string.submit_question_now)
            }
        } else {
            // 从缓存获取保存的问询人信息

            val relationShipInfo = CacheStore.getString(this, "cache_key_questioners_list")
            // Starts empty so that a missing or unparseable cache leaves no entry, and
            // ListUtils.getItem below then yields nothing.
            var entityList: MutableList<RelationShipEntity> =
                ArrayList()

            // Null elements in the cached JSON are dropped by filterNotNull before the first entry
            // is taken.
            if (!TextUtils.isEmpty(relationShipInfo)) {
                var list = JsonUtils.fromJson<List<RelationShipEntity?>?>(
                    relationShipInfo,
                    RelationShipListTypeToken().type
                )

                list?.let {
                    entityList.addAll(it.filterNotNull())
                }
            }

            val localRelationshipEntity = ListUtils.getItem(entityList, 0)

            // Only the first cached questioner is used; its birthday string is taken as stored and
            // then passed through formatBirthDate.
            localRelationshipEntity?.let {
                binding.rlAlreadyLogin.visibility = View.VISIBLE
                binding.llAddUserInfoContainer.visibility = View.GONE

                // 本地读取缓存保存的用户信息
                mCurrentName = localRelationshipEntity.name
                mCurrentRelationShip = localRelationshipEntity.relationship
                mCurrentBirthday = localRelationshipEntity.birthday
                binding.tvCurrentName.text = mCurrentName
                binding.tvCurrentWithUser.text = mCurrentRelationShip
                if (getString(R.string.self) == mCurrentRelationShip) {
                    binding.tvCurrentWithUser.setTextColor(Color.parseColor("#e04f4c"))
                    binding.tvCurrentWithUser.setBackgroundResource(R.drawable.bg_question_relationship_self)
                } else {
                    binding.tvCurrentWithUser.setTextColor(Color.parseColor("#4791e2"))
                    binding.tvCurrentWithUser.setBackgroundResource(R.drawable.bg_question_relationship_others)
                }

                // 设置生日，将拼接的字符串，转换成书面字符串
                binding.tvCurrentBirth.text = formatBirthDate()
                mCurrentGender = localRelationshipEntity.gender

                // 改变状态
                val payStateTemp = mQuestionEntity
                if (payStateTemp != null) {
                    mState = if (payStateTemp.isFree() == 1 || payStateTemp.coinCost == 0)
                    // 为免费提问
                        STATE_SUBMIT
                    else
                    //  用户Coin低于支付价格
                        if (mUserCoins < payStateTemp.coinCost) STATE_RECHARGE else STATE_PAY
                    binding.tvSubmitQuestion.text = getString(R.string.submit_question_now)
                }


            } ?: run {
                // Without any questioner, the submit button sends the user to the add-info screen
                // instead of paying or submitting.
                mState = STATE_ADD_USER_INFO
                binding.tvSubmitQuestion.text = getString(R.string.submit_question_after_add_user_info)
                // 本地没有问询人信息
                binding.llAddUserInfoContainer.visibility = View.VISIBLE
                binding.rlAlreadyLogin.visibility = View.GONE

            }
        }
    }

    /**
     * 获取用户金额
     */
    private fun fetchUserCoins() {
        // When offline, setUserInfo still fills in the questioner, and then mState is overwritten
        // so the next tap on submit retries this method.
        if(!NetworkUtils.isNetworkAvailable()){
            setUserInfo()
            mState = STATE_FETCH_COINS
            mBinding.tvSubmitQuestion.text = getString(R.string.fetch_user_coins)
            ToastUtils.showResource(R.string.calendar_networking_retry)
            return
        }
        // Unlike the detail load, this loading dialog is shown with true as its second argument.
        showLoading(getString(R.string.loading_tip), true)
        // 获取用户
        val loginPassId = CalendarUserCenterHelper.getPassId(application)
        ApiProvider.apiList
            .fetchUserCoins(loginPassId).enqueue(object : Callback<Response<CoinEntity>> {
                override fun onResponse(
                    call: Call<Response<CoinEntity>>?,
                    response: Response<CoinEntity>?
                ) {
                    dismissLoading()
                    // A null, unsuccessful or data-less response falls through to the failure
                    // handling below this block.
                    response?.let{
                        val coinResponse = if (HttpUtils.isSuccess(it)) it else null
                        // The return inside these inline let blocks leaves onResponse itself, so
                        // the failure handling below is skipped on success.
                        coinResponse?.data?.let {
                            // 获取成功，切换状态到 支付
                            mUserCoins = it.coins
                            mBinding.tvUserCoins.visibility = View.VISIBLE
                            setUserInfo()
                            return
                        }
                    }
                    // 失败(接口成功，或者接口失败)
                    val paidEntity = mQuestionEntity
                    paidEntity?.let {
                        // isFree != 1 并且 coinCost > 0 时不能免费提问
                        if (it.isFree() == 1 || it.coinCost <= 0) {
                            // 支持免费提问
                            mBinding.tvUserCoins.visibility = View.VISIBLE
                            setUserInfo()
                            return
                        }
                    }
                    // The coin label is hidden because no count is known; the button text becomes
                    // the retry prompt.
                    mBinding.tvUserCoins.visibility = View.GONE
                    mState = STATE_FETCH_COINS
                    mBinding.tvSubmitQuestion.text = getString(R.string.fetch_user_coins)
                }

                // Same rule as the empty-response path above, except that the coin label's
                // visibility is left unchanged for free questions.
                override fun onFailure(call: Call<Response<CoinEntity>>?, t: Throwable?) {
                    dismissLoading()
                    // 接口失败
                    val paidEntity = mQuestionEntity
                    paidEntity?.let {
                        // isFree != 1 并且 coinCost > 0 时不能免费提问
                        if (it.isFree() == 1 || it.coinCost <= 0) {
                            // 支持免费提问
                            setUserInfo()
                            return
                        }
                    }
                    mBinding.tvUserCoins.visibility = View.GONE
                    mState = STATE_FETCH_COINS
                    mBinding.tvSubmitQuestion.text = getString(R.string.fetch_user_coins)
                }
            })
    }

    /**
     * Only results with RESULT_OK and a non-null extras bundle are handled; anything else just
     * reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val bundle = data?.extras

        if (bundle != null && resultCode == Activity.RESULT_OK) {
            // 结果成功
            when (requestCode) {
                // Request code 2 carries the key_result_* extras; a status other than 1 is
                // ignored.
                2 -> {
                    // The status defaults to 1 when the key is missing, so a bundle without it is
                    // treated as a new questioner.
                    val statusTv = bundle.getInt("key_result_status", 1)
                    if (statusTv == 1) {
                        mCurrentName = bundle.getString("key_result_name", "")
                        mCurrentRelationShip = bundle.getString("key_result_relationship", "")
                        mCurrentBirthday = bundle.getString("key_result_birthday", "")
                        mCurrentGender = bundle.getString("key_result_gender", "")

                        val binding = mBinding
                        // 现有提问人
                        binding.vNotLoginTipContainer.visibility = View.GONE
                        binding.llAddUserInfoContainer.visibility = View.GONE
                        binding.rlAlreadyLogin.visibility = View.VISIBLE
                        binding.tvCurrentName.text = mCurrentName
                        binding.tvCurrentWithUser.text = mCurrentRelationShip
                        if (getString(R.string.self) == mCurrentRelationShip) {
                            binding.tvCurrentWithUser.setTextColor(Color.parseColor("#e04f4c"))
                            binding.tvCurrentWithUser.setBackgroundResource(R.drawable.bg_question_relationship_self)
                        } else {
                            binding.tvCurrentWithUser.setTextColor(Color.parseColor("#4791e2"))
                            binding.tvCurrentWithUser.setBackgroundResource(R.drawable.bg_question_relationship_others)
                        }
                        binding.tvCurrentBirth.text = formatBirthDate()

                        // 改变状态
                        val payState = mQuestionEntity
                        if (payState != null) {
                            mState = if (payState.isFree() == 1 || payState.coinCost == 0)
                            // 为免费提问
                                STATE_SUBMIT
                            else
                            //  用户Coin低于支付价格
                                if (mUserCoins < payState.coinCost) STATE_RECHARGE else STATE_PAY
                            binding.tvSubmitQuestion.text = getString(R.string.submit_question_now)
                        }
                    }
                }
                // Request code 10000 uses key_current_* extras: status 2 rebuilds the questioner
                // from the profile or cache through setUserInfo, and status 3 takes the questioner
                // from the bundle.
                10000 ->
                    when (bundle.getInt("key_result_status", 1)) {
                        2 -> setUserInfo()
                        3 -> {
                            mCurrentName = bundle.getString("key_current_name", "")
                            mCurrentRelationShip = bundle.getString("key_current_relationship", "")
                            mCurrentBirthday = bundle.getString("key_current_birthday", "")
                            mCurrentGender = bundle.getString("key_current_gender", "")

                            val binding = mBinding
                            // 现有提问人
                            binding.vNotLoginTipContainer.visibility = View.GONE
                            binding.llAddUserInfoContainer.visibility = View.GONE
                            binding.rlAlreadyLogin.visibility = View.VISIBLE
                            binding.tvCurrentName.text = mCurrentName
                            binding.tvCurrentWithUser.text = mCurrentRelationShip
                            if (getString(R.string.self) == mCurrentRelationShip) {
                                binding.tvCurrentWithUser.setTextColor(Color.parseColor("#e04f4c"))
                                binding.tvCurrentWithUser.setBackgroundResource(R.drawable.bg_question_relationship_self)
                            } else {
                                binding.tvCurrentWithUser.setTextColor(Color.parseColor("#4791e2"))
                                binding.tvCurrentWithUser.setBackgroundResource(R.drawable.bg_question_relationship_others)
                            }
                            binding.tvCurrentBirth.text = formatBirthDate()

                            // 改变状态
                            val payState = mQuestionEntity
                            if (payState != null) {
                                mState = if (payState.isFree() == 1 || payState.coinCost == 0)
                                // 为免费提问
                                    STATE_SUBMIT
                                else
                                //  用户Coin低于支付价格
                                    if (mUserCoins < payState.coinCost) STATE_RECHARGE else STATE_PAY
                                binding.tvSubmitQuestion.text = getString(R.string.submit_question_now)
                            }
                        }
                    }
            }
        }
        // super runs after the handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 提交问题
     * @param payMode 支付方式，0 和 3 无需调起第三方支付
     */
    private fun submitQuestion(payMode: Int) {
        // Nothing is sent, and no statistic is logged, while no question detail is loaded.
        val paidEntity = mQuestionEntity

        if (paidEntity != null) {
            // 提交数据
            val loginPassId = CalendarUserCenterHelper.getPassId(application)
            // The questioner fields must already be set here, since they are read from the
            // lateinit mCurrent* properties.
            ApiProvider.apiList
                .submitQuestion(
                    loginPassId,
                    paidEntity.questionId,
                    mCurrentRelationShip,
                    mCurrentName,
                    mCurrentBirthday,
                    mCurrentGender,
                    payMode
                ).enqueue(SubmitQuestionCallback(payMode, this, paidEntity))


            // This statistic is logged as soon as the request is queued, before the server
            // answers.
            if (paidEntity.isFree() == 1 || paidEntity.coinCost == 0) {
                // 为免费提问
                StatisticHelper.onEvent("有问必答详情页-免费-马上提问-点击")
            } else {
                // 非免费
                StatisticHelper.onEvent("有问必答详情页-马上提问-点击")
            }
        }
    }

    /**
     * Carries payMode and the entity so the response can choose between finishing at once and
     * starting a third-party payment; it also keeps a reference to the activity for that call.
     */
    private class SubmitQuestionCallback internal constructor(
        private val mPayMode: Int,
        private val mActivity: QuestionDetailActivity,
        private val mPaidEntity: QuestionEntity
    ) :
        Callback<Response<OrderEntity>> {

        override fun onResponse(
            call: Call<Response<OrderEntity>>?,
            response: Response<OrderEntity>?
        ) {
            // An unsuccessful response and a successful one with null data both end in onFailure,
            // which only shows a toast.
            var orderResponse = if (HttpUtils.isSuccess(response)) response else null


            orderResponse?.let {
                it.data?.let {
                    // Pay modes 0 and 3 finish without a payment step; any other mode passes the
                    // order info to PayManager, and the PayExtra records 10 and the question id so
                    // onPayIncenseEvent can match the result.
                    if (mPayMode == 0 || mPayMode == 3) {
                        mActivity.refreshViewsAfterPay(mPaidEntity.questionId)
                    } else {
                        // 调用支付
                        PayManager.payWithThirdParty(
                            mActivity, mPayMode,
                            it.orderInfo,
                            PayExtra(
                                10,
                                it.orderNo,
                                JSONObject().put(EXTRA_QUESTION_ID, mPaidEntity.questionId)
                                    .toString()
                            )
                        )
                    }
                } ?: run {
                    onFailure(call, Throwable())
                }
            } ?: run {
                onFailure(call, Throwable())
            }
        }

        /**
         * The page state, including mState, is left unchanged, so the user can tap submit again.
         */
        override fun onFailure(call: Call<Response<OrderEntity>>?, t: Throwable?) {
            ToastUtils.showResource(R.string.fail_to_submit_question)
        }
    }

    /**
     * Runs on the main thread because it may change views through refreshViewsAfterPay or start a
     * coin load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onPayIncenseEvent(event: PayResultEvent){
        // Only events with code 0 get past this line; every other code leaves extraEntity null and
        // does nothing.
        val payEntity = if(event.code == 0) event else null
        val extraEntity = payEntity?.extra
        if (extraEntity != null) {
            // pageDown 111 is a coin top-up and reloads the balance, which recomputes mState;
            // pageDown 10 is the same number used for PayExtra in SubmitQuestionCallback.
            if (extraEntity.pageDown == 111) {
                // 获取用户的金额
                if (event.code == 0) {
                    // 支付成功
                    fetchUserCoins()
                }
            } else if (extraEntity.pageDown == 10) {
                // The custom extra is the JSON built in SubmitQuestionCallback, holding the
                // question id under EXTRA_QUESTION_ID.
                val  jsonObject = JSONObject(extraEntity.customExtra)
                val  questionId = jsonObject.getInt(EXTRA_QUESTION_ID)
                // 支付成功后
                if (questionId == mQuestionId) {
                    // The id check ignores payments made for other questions while this page is
                    // still registered.
                    refreshViewsAfterPay(questionId)
                }
            }
        }
    }

    /**
     * A login here reloads the whole detail, which then calls fetchUserCoins and sets the
     * questioner and mState again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onLoginStatusChanged(event: LoginStatusChangedEvent){
        // Skips the reload when ActivityUtils reports this page as no longer alive.
        if(!ActivityUtils.isAlive(this)){
            return
        }
        // Logging out does not change the page.
        if(event.isLogin){
          fetchQuestionDetail()
        }
    }

    /**
     * 支付成功后，更新页面状态
     */
    private fun refreshViewsAfterPay(questionId: Int){
        // Same layout as showErrorView, except that it shows the after-submit container instead of
        // the error box.
        val binding = mBinding
        binding.svContainer.visibility = View.GONE
        binding.root.setBackgroundColor(Color.parseColor("#f9f1e4"))
        binding.rlTitleContainer.setBackgroundColor(resources.getColor(R.color.title_bg_color))
        binding.rlTitleContainer.alpha = 1f


        binding.ivDecoration.visibility = View.GONE
        binding.rlQuestionDescContainer.visibility = View.GONE
        binding.rlUserInfoContainer.visibility = View.GONE
        binding.llAnswerersContainer.visibility = View.GONE
        binding.llQuestionDescModuleContainer.visibility = View.GONE
        // The submit container and its two buttons become the only content; tv_top_right is hidden
        // with the rest.
        binding.rlSubmitQuestionContainer.visibility = View.VISIBLE
        binding.tvTopRight.visibility = View.GONE

        // Posted after the views change so other subscribers learn that this question has been
        // paid for and submitted.
        EventBus.getDefault().post(QuestionPaySuccessEvent(questionId))
    }

    /**
     * 获取生辰日期文本
     */
    private fun formatBirthDate():String{
        // Expects mCurrentBirthday as three space-separated parts: calendar label, date, and time
        // in HH:mm.
        val pattern = " "
        // Fewer than three parts skips to the fallback text at the end.
        val birthdayList =  mCurrentBirthday.split(pattern).takeIf { it.size > 2 }
        birthdayList?.let {
            val simpleBirthDayDta = it[0] + pattern + it[1]
            // A third part without a colon also falls through to the fallback text.
            val  birthTimeList =  it[2].split(":").takeIf { list -> list.size > 1 }
            birthTimeList?.let {
              // "公历 1990-05-03 24:xx" becomes the date followed by the unknown-time text; "...
              // 08:60" becomes "公历 1990-05-03 08时".
              return  if (birthTimeList[0] == "24") {
                    // 表示生辰不详
                    "$simpleBirthDayDta 生辰不详"
                } else if (birthTimeList[1] == "60") {
                    // 仅显示时
                    "$simpleBirthDayDta " + birthTimeList[0] + "时"
                } else {
                    // Any other time, such as "08:30", leaves the stored string shown as it is.
                    mCurrentBirthday
                }
            }
        }
        // Shown when the string cannot be split as expected, so the date is not shown in that
        // case.
        return "生辰不详"
    }
}
