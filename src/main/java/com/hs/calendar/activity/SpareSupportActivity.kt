/*
 * Base activity that wraps each subclass layout in a shared frame with a title area, share button
 * and back button. It also offers helpers for status bar styling, main-thread messages and
 * runnables, and background work. onCreate registers the activity with SpareActivityManager, sets
 * the frame layout and looks up the title views. It then inflates getLayoutId() into the content
 * FrameLayout and calls initCreate, so the title, share and back fields are already set when a
 * subclass runs its setup. All message and runnable helpers share one lazily created handler that
 * holds the activity through a soft reference.
 */
package com.hs.calendar.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bellerio.utils.SafeParser
import com.bellerio.utils.ThreadPoolUtils
import com.hs.calendar.R
import com.jaltetor.commonlib.utils.SystemBarTintManager
import me.yokeyword.fragmentation.SupportActivity
import java.lang.ref.SoftReference

abstract class SpareSupportActivity : SupportActivity() {

    /**
     * Fetched on the first executeRunnableInThread call and reused after that.
     */
    private var threadPoolUtils: ThreadPoolUtils? = null

    /**
     * The handler is built on first use by any post, send or remove helper. Handler() binds to the
     * Looper of the thread making that first call, so that call must happen on a thread that has a
     * Looper.
     */
    private val handlerDelegate = lazy {
        KiiHandler(this)
    }
    private val handler: Handler
        get() {
            return handlerDelegate.value
        }

    /**
     * Only the KitKat branch of enableTranslucentStatusBar sets this field; on every other path it
     * stays null.
     */
    open var mSystemBarTintManager: SystemBarTintManager? = null

    /**
     * Assigned in onCreate, so the finish helpers fall back or do nothing before then.
     */
    private var spareActivityManager: SpareActivityManager? = null

    protected abstract fun getLayoutId(): Int

    /**
     * activity初始化
     */
    protected abstract fun initCreate()

    /**
     * Holds the R.id.rl_title view; the title-bar and title toggles, and changeBaseLayoutBg, all
     * act on this one view.
     */
    private var titleView: TextView? = null
    private var shareButton: View? = null
    private var backButton: View? = null

    /**
     * First reads the top of the visible display frame. If that is 0, it falls back to the
     * internal status_bar_height dimension through reflection. If reflection fails, it prints the
     * error and returns 0, which callers treat as unknown.
     */
    private fun getStatusBarHeight(): Int {
        val outRect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(outRect)
        var statusBarHeight = outRect.top

        // 如果没有获取到，使用原始方法获取
        if (statusBarHeight == 0) {
            try {
                // 获取status_bar_height资源的ID
                val statusBar = Class.forName("com.android.internal.R\$dimen")
                val obj = statusBar.newInstance()
                // The reflected field holds an int resource id, which is turned into text and
                // parsed back before resolving it to pixels.
                val id: Int = SafeParser.parseInt(statusBar.getField("status_bar_height")
                        .get(obj).toString())
                statusBarHeight = resources.getDimensionPixelSize(id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return statusBarHeight
    }

    /**
     * 根据系统版本生成状态栏颜色沉浸式体验
     *
     */
    protected fun enableTranslucentStatusBar() {
        // On Lollipop and later, content is laid out under a transparent status bar. On KitKat,
        // the translucent flag is set and a tint view is made transparent. Older versions are left
        // unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            val winParams = window.attributes
            winParams.flags = winParams.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            window.attributes = winParams
            mSystemBarTintManager = SystemBarTintManager(this)
            mSystemBarTintManager?.setStatusBarTintEnabled(true)
            mSystemBarTintManager?.setStatusBarTintColor(Color.TRANSPARENT)
        }
    }

    /**
     * 通过软引用持有Activity，把消息转交给Activity处理
     */
    private class KiiHandler(baseActivity: SpareSupportActivity) : Handler() {
        private val activityRef = SoftReference(baseActivity)

        override fun handleMessage(msg: Message) {
            val baseFragment: SpareSupportActivity? = activityRef.get()
            baseFragment?.handleMessage(msg)
        }
    }

    /**
     * handler信息回调处理
     * @param msg message
     */
    protected fun handleMessage(msg: Message) {

    }


    /**
     * Replaces the background of the title view; this does nothing before onCreate has found that
     * view.
     */
    fun changeBaseLayoutBg(@DrawableRes id: Int) {
        titleView?.background = ContextCompat.getDrawable(this, id)
    }

    /**
     * 结束当前Activity（关闭当前Activity）
     */
    fun finishActivity() {
        // When no manager exists, which is the case before onCreate, the activity simply calls
        // finish() on itself.
        if (spareActivityManager != null) {
            spareActivityManager!!.finishTopActivity()
        } else {
            finish()
        }
    }

    /**
     * 在ThreadPool中执行传入的Runnable
     * @param runnable runnable
     */
    fun executeRunnableInThread(runnable: Runnable) {
        if (threadPoolUtils == null) {
            threadPoolUtils = ThreadPoolUtils.getInstance()
        }
        threadPoolUtils?.execute(runnable)
    }

    /**
     * 结束所有的Activity
     */
    fun finishAllActivity() {
        // Does nothing while the manager is still null.
        if (spareActivityManager != null) {
            spareActivityManager!!.finishAllActivities()
        }
    }

    fun postRunnable(runnable: Runnable) {
        // A delay of 0 makes postRunnable use a plain post.
        postRunnable(runnable, 0)
    }

    fun isVisibleIvShare(isShowShare: Boolean) {
        if (isShowShare) {
            shareButton?.visibility = View.VISIBLE
        } else {
            shareButton?.visibility = View.GONE
        }
    }

    fun isVisibleIvBack(isShowBack: Boolean) {
        if (isShowBack) {
            backButton?.visibility = View.VISIBLE
        } else {
            backButton?.visibility = View.GONE
        }
    }

    fun isVisibleTitleBar(isShowTitleBar: Boolean) {
        if (isShowTitleBar) {
            titleView?.visibility = View.VISIBLE
        } else {
            titleView?.visibility = View.GONE
        }
    }

    /**
     * Has the same effect as isVisibleTitleBar, since both toggle titleView.
     */
    fun isVisibleTvTitle(isShowTitle: Boolean) {
        if (isShowTitle) {
            titleView?.visibility = View.VISIBLE
        } else {
            titleView?.visibility = View.GONE
        }
    }

    protected fun sendMessage(what: Int) {
        sendMessage(what, null)
    }

    fun removeCallbacks(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    /**
     * 向主线程中post一段代码
     * @param runnable 要执行的代码逻辑
     * @param delayTime 要延迟的时间，单位毫秒，如果传入0表示立即执行
     */
    fun postRunnable(runnable: Runnable?, delayTime: Long) {
        // A null runnable is ignored. Any delay of 0 or less, for example -5, posts the runnable
        // immediately.
        if (runnable != null) {
            if (delayTime > 0) {
                handler.postDelayed(runnable, delayTime)
            } else {
                handler.post(runnable)
            }
        }
    }

    protected fun removeMessages(what: Int) {
        handler.removeMessages(what)
    }

    /**
     * 发送一条Message消息
     * @param what Message的what字段的值
     * @param delayTime 发送消息后要延迟的时间，单位毫秒，如果传入0表示立即发送
     */
    protected fun sendMessage(what: Int, delayTime: Long) {
        sendMessage(what, null, delayTime)
    }

    /**
     * 发送一条Message消息
     * @param what Message的what字段的值
     * @param bundle Message的data字段的值
     */
    protected fun sendMessage(what: Int, bundle: Bundle?) {
        sendMessage(what, bundle, 0)
    }

    protected fun sendMessage(what: Int, bundle: Bundle?, delayTime: Long) {
        // A new Message is built for each call. With a delay of 300, for example, it reaches
        // KiiHandler.handleMessage about 300 ms later.
        val message = Message()
        message.what = what
        message.data = bundle
        if (delayTime > 0) {
            handler.sendMessageDelayed(message, delayTime)
        } else {
            handler.sendMessage(message)
        }
    }

    /**
     * 给状态栏设置状态栏的颜色
     */
    protected fun setStatusBarColor() {
        // Matches enableTranslucentStatusBar but uses colorMain. On KitKat the tint manager stays
        // local and is not stored in mSystemBarTintManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.colorMain)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            val winParams = window.attributes
            winParams.flags = winParams.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            window.attributes = winParams
            val systemBarTintManager = SystemBarTintManager(this)
            systemBarTintManager.setStatusBarTintEnabled(true)
            systemBarTintManager.setStatusBarTintColor(resources.getColor(R.color.colorMain))
        }
    }

    /**
     * 设置内嵌类似于ToolBar的View的PaddingTop属性为StatusBar的高度
     * @param clipPaddingView
     */
    fun setClipPaddingView(clipPaddingView: View?) {
        if (clipPaddingView == null) {
            return
        }

        // 设置View的PaddingTop为statusBar的高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 获取系统状态栏高度
            val statusBarHeight = getStatusBarHeight()
            // If the height is 0 (unknown), the view is left unchanged.
            if (statusBarHeight > 0) {
                // 给View设置PaddingTop
                clipPaddingView.setPadding(clipPaddingView.paddingLeft, statusBarHeight,
                        clipPaddingView.paddingRight, clipPaddingView.paddingBottom)
                // 给View的高度设置为原高度加上状态栏高度
                if (clipPaddingView.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT &&
                        clipPaddingView.layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    clipPaddingView.layoutParams.height = clipPaddingView.layoutParams.height + statusBarHeight
                }
            }
        }
    }

    /**
     * Every call resets the shared configuration to defaults, so settings such as font scale go
     * back to their defaults whatever the system settings are.
     */
    override fun getResources(): Resources {
        return super.getResources().let {
            val newConfig = Configuration()
            newConfig.setToDefaults() //设置默认
            it.updateConfiguration(newConfig, it.displayMetrics)
            it
        }
    }

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the activity before any layout work, so the finish helpers can reach the
        // manager from then on.
        spareActivityManager = SpareActivityManager.getInstance()
        spareActivityManager?.pushActivity(this)

        setContentView(R.layout.spare_activity_base)
        this.titleView = findViewById(R.id.rl_title)
        this.shareButton = findViewById(R.id.iv_share)
        this.backButton = findViewById(R.id.iv_back)
        val ffContent: FrameLayout = findViewById(R.id.ff_content)
        // Clears anything already in the container, so only the subclass layout remains in it.
        ffContent.removeAllViews()

        // With a null parent, layout_ attributes on the inflated root are ignored. addView then
        // gives the view FrameLayout's default match_parent parameters.
        val conentView: View = LayoutInflater.from(this).inflate(getLayoutId(), null, false)
        ffContent.addView(conentView)

        // Runs after the subclass content is in place but before the button listeners are
        // attached.
        initCreate()
        this.backButton?.setOnClickListener {
            // This calls SupportActivity's implementation directly, so a subclass override of
            // onBackPressedSupport is not used when the back button is clicked.
            super.onBackPressedSupport()
        }
        this.shareButton?.setOnClickListener {
            onShareButtonClick(it)
        }
    }

    /**
     * 标题分享按钮的点击事件
     * @param view
     */
    private fun onShareButtonClick(view: View) {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

}
