/*
 * Shows an outer notify message as a banner window pinned to the top of the screen, which slides
 * down, stays, then slides back up and closes. start() puts the serialized message into the
 * intent. onCreate builds an OuterNotifyItem from it and sizes the window to the card height plus
 * the status bar, and the activity finishes when no item or view results. onStart reports exposure
 * and runs the enter/exit animation, whose end calls finish. onStop cancels the animation and
 * finishes, so the banner never waits in the background. onDestroy asks the item to report a
 * non-click.
 */
package com.bellerio.push.outernotify

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.hs.calendar.http.entity.OuterNotifyConfig

import com.bellerio.push.outernotify.card.OuterNotifyItem
import com.hs.calendar.utils.applyStatusBarPadding
import com.hs.calendar.utils.getStatusBarHeight
import com.hs.calendar.utils.prefs.LocalPushPrefs

class OuterNotifyActivity : AppCompatActivity() {

    companion object {
        private const val KEY_MESSAGE = "key_outer_notify_message"
        private const val ANIM_DURATION = 500L

        /**
         * Does nothing if either argument is null; NEW_TASK is needed because OuterNotifyHandler
         * passes the application context, not an activity.
         */
        fun start(context: Context?, message: OuterNotifyConfig.NotifyMessage?) {
            if (context == null || message == null) return
            val intent = Intent(context, OuterNotifyActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            // The message is stored as Serializable, matching the getSerializableExtra read in
            // onCreate.
            intent.putExtra(KEY_MESSAGE, message)
            context.startActivity(intent)
        }
    }

    private var viewHolder: OuterNotifyItem? = null
    private var contentView: View? = null
    /**
     * Card height plus status bar height, used both as the window height and as the off-screen
     * offset for both slides.
     */
    private var windowHeight: Int = 0
    private var animatorSet: AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val message = intent?.getSerializableExtra(KEY_MESSAGE) as? OuterNotifyConfig.NotifyMessage
        viewHolder = OuterNotifyItem.Factory.create(this, message)
        if (viewHolder != null) {
            // E.g. a 300 px card and a 72 px status bar give a 372 px window, and the frame starts
            // at translationY -372, fully above the screen.
            windowHeight = viewHolder!!.height + getStatusBarHeight(window)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The content is laid out behind a transparent status bar, so applyStatusBarPadding is
            // applied to the frame below.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            val params = window.attributes
            params.height = windowHeight
            params.gravity = Gravity.TOP
            params.x = 0
            params.y = 0
            // FLAG_NOT_TOUCH_MODAL lets touches outside the banner reach whatever is underneath.
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            window.attributes = params
            val view = viewHolder?.createView()
            if (view == null) {
                finish()
            } else {
                val frameLayout = FrameLayout(this)
                frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight)
                frameLayout.addView(view)
                // The frame starts hidden so the enter animation in onStart can slide it into
                // view.
                frameLayout.translationY = -windowHeight.toFloat()
                this.contentView = frameLayout
                applyStatusBarPadding(window, frameLayout)
                setContentView(frameLayout)
            }
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Animator.cancel also fires onAnimationEnd, so the listener's finish can run here too.
        animatorSet?.cancel()
        viewHolder?.reportNotClicked()
    }

    override fun onStart() {
        super.onStart()
        viewHolder?.reportExposure()
        val view = contentView ?: return
        // E.g. 5 seconds gives a 500 ms slide in, a 5000 ms pause, then a 500 ms slide out, about
        // 6 s before finish.
        val totalSeconds = LocalPushPrefs.getOuterNotifyShowSeconds()
        val animatorEnter = ObjectAnimator.ofFloat(view, "translationY", -windowHeight.toFloat(), 0f).setDuration(ANIM_DURATION)
        val animatorExit = ObjectAnimator.ofFloat(view, "translationY", 0f, -windowHeight.toFloat()).setDuration(ANIM_DURATION)
        animatorExit.startDelay = totalSeconds * 1000L
        val set = AnimatorSet()
        set.playSequentially(animatorEnter, animatorExit)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Finishes when the exit slide ends, or when the set is canceled in onStop or
            // onDestroy.
            override fun onAnimationEnd(animation: Animator) {
                finish()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        set.start()
        animatorSet = set
    }

    override fun onStop() {
        super.onStop()
        animatorSet?.cancel()
        // Leaving the foreground ends the banner instead of letting it reappear later.
        finish()
    }

    /**
     * Back is swallowed; the banner closes only through the animation or onStop.
     */
    override fun onBackPressed() {
        // intercept back press
    }
}
