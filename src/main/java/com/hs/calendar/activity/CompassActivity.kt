/*
 * Runs a compass over a live back-camera preview. Orientation sensor headings rotate binding.cv,
 * and when that view calls onGodPointed, the matching Lottie animation plays and a recommend panel
 * with a pulsing button may appear. The panel shows only if CompassPresenter delivered data for
 * that god and the user has not closed it. Tab clicks go through handleGodSelect, which undoes the
 * previous selection and shows direction text from godDirections. Camera binding starts only after
 * permission is granted: the Preview is built first, the other use cases after layout, and binding
 * happens once ProcessCameraProvider resolves.
 */
@file:OptIn(kotlin.contracts.ExperimentalContracts::class)

package com.hs.calendar.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.common.util.concurrent.ListenableFuture
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.databinding.ActivityCompassBinding
import com.hs.calendar.home.huangli.presenter.CompassPresenter
import com.hs.calendar.home.huangli.view.CompassView
import com.hs.calendar.home.huangli.view.ICompassView
import com.hs.calendar.http.entity.CompassEntity
import com.hs.calendar.permission.PermissionHelper
import com.hs.calendar.utils.CompassHandler
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.UrlRouter
import com.hs.calendar.view.CompassIntroductionDialog
import com.galdetix.permissionsdk.bean.PermissionInfo
import com.galdetix.permissionsdk.callback.IPermissionCallback
import com.rj.util.AppInfo
import com.rj.util.EventTracker
import kotlin.math.abs

/**
 * Every clickable view gets a LimitClickWrapper around this activity, so one onClick handles them
 * all by view id. The sensor, pointing, presenter and click callbacks all share the flag and view
 * fields below on the main thread.
 */
class CompassActivity : CalendarBaseActivity(), SensorEventListener, CompassView.OnGodPointedCallback, OnLimitClickListener, ICompassView {

    private lateinit var binding: ActivityCompassBinding

    /**
     * sm and sensor stay null-checked throughout; sensor is null on devices without an orientation
     * sensor, and then no listener is ever registered.
     */
    private var sm: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * Negated heading of the last update applied to the compass view. It starts at 0, so a first
     * reading below 1 degree is dropped.
     */
    private var currentDegree = 0f

    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var imageCapture: ImageCapture?= null
    private var imageAnalysis: ImageAnalysis?= null

    /**
     * Showing flags are set to true in calcUIVisibility when a god's panel is filled in. They are
     * set back to false only by the close button, and onResume and setDefaultTab read them to
     * restore the panel and the pulse.
     */
    private var isXiUIShowing = false
    private var isShengUIShowing = false
    private var isFuUIShowing = false
    private var isCaiUIShowing = false
    /**
     * Closed flags, once set by the close button, last for the life of the activity:
     * calcUIVisibility then returns GONE for that god on every later pointing.
     */
    private var isXiUIClosed = false
    private var isShengUIClosed = false
    private var isFuUIClosed = false
    private var isCaiUiClosed = false
    /**
     * Chosen in calcUIVisibility for the pointed god, or null for an unrecognised name; it is the
     * animation that onGodPointed plays and that resetGodUI and onDestroy stop.
     */
    private var mCurrentLottieView: LottieAnimationView?= null
    private lateinit var mXishenLottieView: LottieAnimationView
    private lateinit var mShengmenLottieView: LottieAnimationView
    private lateinit var mFushenLottieView: LottieAnimationView
    private lateinit var mCaishenLottieView: LottieAnimationView
    private lateinit var compassPresenter: CompassPresenter
    /**
     * Filled by onFetchCompassSuccess. A field stays null if the fetch fails or no item carries
     * its name, and a null field keeps that god's panel hidden.
     */
    private var xishenData: CompassEntity.BusinessDistribution?= null
    private var shengmenData: CompassEntity.BusinessDistribution?= null
    private var fushenData: CompassEntity.BusinessDistribution?= null
    private var caishenData: CompassEntity.BusinessDistribution?= null
    private var mHandScaleAnimation: ScaleAnimation?= null
    private var mScaleAnimation: ScaleAnimation?= null
    private lateinit var compassHandler: CompassHandler
    /**
     * Name of the tab last chosen in handleGodSelect; the close and recommend click handlers
     * dispatch on it.
     */
    private var currentSelectedGod = ""
    /**
     * Makes onResume reveal the preview and schedule the default tab only on the first resume.
     */
    private var firstEnterIn = true
    /**
     * Most recent reset task posted by onGodPointed, kept so it can be removed before a restart or
     * in onDestroy.
     */
    private var runnable: Runnable?= null
    /**
     * Taken from the intent extra. onCreate reads index 1 and handleGodSelect reads indexes 0 to
     * 3, so the array needs at least four entries.
     */
    private var godDirections: Array<String>?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCompassBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before anything reads godDirections, and passes them to the compass view; with no
        // intent the activity finishes.
        initDirections(intent)
        binding.ivBack.setOnClickListener(LimitClickWrapper(this))
        godDirections?.let {
            // Index 1 is the entry handleGodSelect uses for the caishen tab, matching the caishen
            // introduction set a few lines below.
            binding.tvGodDirection.text = getString(R.string.god_direction, "", it[1])
        }
        binding.tvGodIntroduction.setOnClickListener(LimitClickWrapper(this))
        binding.ivXishen.setOnClickListener(LimitClickWrapper(this))
        binding.ivCaishen.setOnClickListener(LimitClickWrapper(this))
        binding.ivShengmen.setOnClickListener(LimitClickWrapper(this))
        binding.ivFushen.setOnClickListener(LimitClickWrapper(this))
        binding.tvBriefIntroduction.text = getString(R.string.caishen_brief_introduction)
        binding.btnRecommend.setOnClickListener(LimitClickWrapper(this))
        binding.ivRecommendClose.setOnClickListener(LimitClickWrapper(this))
        binding.cv.setOnGodPointedCallback(this)
        sm = getSystemService(SENSOR_SERVICE) as SensorManager
        // TYPE_ORIENTATION reports azimuth in values[0], which onSensorChanged uses as the
        // heading.
        sensor = sm?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        setTransparentStatusBar()
        setClipPaddingView(binding.rlMain)
        mXishenLottieView = createLottieAnimationView("compass/xishen",binding.lavXishen)
        mCaishenLottieView = createLottieAnimationView("compass/caishen",binding.lavCaishen)
        mShengmenLottieView = createLottieAnimationView("compass/shengmen",binding.lavShengmen)
        mFushenLottieView = createLottieAnimationView("compass/fushen",binding.lavFushen)
        // The fetch answers through onFetchCompassSuccess or onFetchCompassFailure; until then all
        // four data fields are null and no panel can show.
        compassPresenter = CompassPresenter(this)
        compassPresenter.fetchCompassData()
        // Pulse for the recommend button: it scales between 80% and 100% about its centre,
        // reversing every 800 ms without end, and is started only while a panel is visible.
        mHandScaleAnimation = ScaleAnimation(0.8f,1.0f,0.8f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,
            Animation.RELATIVE_TO_SELF,0.5f).apply {
            setRepeatCount(Animation.INFINITE)
            repeatMode = Animation.REVERSE
            duration = 800
        }
        // If nothing is granted or anything is denied, the permission is requested; otherwise the
        // camera starts at once.
        PermissionHelper.checkCameraPermission(this) { grantedList, deniedList ->
            if (grantedList.isNullOrEmpty() || !deniedList.isNullOrEmpty()) {
                requestCameraPermission()
            } else {
                initCamera()
            }
        }
        // Created last. Its only callers post or remove the reset runnable, which exists only
        // after onGodPointed has run.
        compassHandler = CompassHandler(this)
    }

    /**
     * Points the given view at data.json and the images folder under the asset path and loops it
     * forever. It returns the same view, so the lateinit fields are the binding's own views.
     */
    private fun createLottieAnimationView(animationFilePath: String,lav: LottieAnimationView): LottieAnimationView {
        lav.apply {
            setAnimation("$animationFilePath/data.json")
            setImageAssetsFolder("$animationFilePath/images")
            setRepeatCount(ValueAnimator.INFINITE)
        }
        return lav
    }

    /**
     * The camera starts only if something was granted and nothing denied. A hint toast appears
     * only when the denied list is non-empty; other outcomes do nothing.
     */
    private fun requestCameraPermission() {
        PermissionHelper.requestCameraPermission(this, object : IPermissionCallback {
            override fun onRequestPermissionResult(
                grantedList: Array<PermissionInfo>?,
                deniedList: Array<PermissionInfo>?,
                isOpenPermissionPage: Boolean
            ) {
                if (!grantedList.isNullOrEmpty() && deniedList.isNullOrEmpty()) {
                    initCamera()
                } else {
                    if (!deniedList.isNullOrEmpty()) {
                        Toast.makeText(
                            this@CompassActivity,
                            this@CompassActivity.getString(
                                R.string.get_camera_permission_hint, this@CompassActivity.packageName
                            ), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        })
    }

    /**
     * Stops everything that could run after the views are gone: the compass view's countdown, the
     * pulse, the pending reset runnable and the current animation.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.cv.cancelCountDownTimer()
        mHandScaleAnimation?.apply {
            // The pulse is cancelled and released only if it ever started; otherwise the field is
            // left set.
            if (hasStarted()) {
                cancel()
                binding.btnRecommend.clearAnimation()
                mHandScaleAnimation = null
            }
        }
        runnable?.let {
            compassHandler.removeCallbacks(it)
        }
        mCurrentLottieView?.cancelAnimation()
    }

    /**
     * Sorts each non-null item into one of four fields by its godName. An item with an unknown
     * name is ignored, and a later item with the same name replaces an earlier one.
     */
    override fun onFetchCompassSuccess(t: CompassEntity) {
        t.compass?.data?.forEach {
            if (it == null) return@forEach
            when(it.godName) {
                "\u559c\u795e" -> xishenData = it
                "\u751f\u95e8" -> shengmenData = it
                "\u798f\u795e" -> fushenData = it
                "\u8d22\u795e" -> caishenData = it
            }
        }
    }

    /**
     * On failure the data fields keep whatever they held, so panels for missing gods stay hidden.
     */
    override fun onFetchCompassFailure(t: Throwable) {

    }

    /**
     * The Preview is attached to the preview view's surface provider at once. The other use cases
     * are built in a post so the view has a measured size and an attached display. Any exception
     * here is caught, and the camera is then left unbound.
     */
    private fun initCamera() {
        try {
            preview = Preview.Builder().build().also {
                it.setSurfaceProvider(binding.pv.surfaceProvider)
            }
            binding.pv.post {
                initUseCases(this, binding)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Capture rotation follows the preview's display, or ROTATION_0 when it has none. Analysis
     * targets the preview's pixel size and keeps only the latest frame. The provider listener runs
     * on the main executor, so binding happens on the main thread.
     */
    private fun initUseCases(activity: CompassActivity, binding: ActivityCompassBinding) {
        activity.imageCapture = ImageCapture.Builder()
            .setTargetRotation(binding.pv.display?.rotation ?: Surface.ROTATION_0)
            .build()

        activity.imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(Size(binding.pv.width, binding.pv.height))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)
        cameraProviderFuture.addListener({ onCameraProviderReady(activity,cameraProviderFuture) }, ContextCompat.getMainExecutor(activity))
    }

    /**
     * Reads the direction array and hands it to the compass view before any text uses it; a null
     * intent ends the activity.
     */
    private fun initDirections(intent: Intent?) {
        intent?.let { realIntent ->
            godDirections = realIntent.getStringArrayExtra("godDirections")
            binding.cv.setGodsDirection(godDirections)
        } ?: finish()
    }

    /**
     * The listener runs only after the future completes, so get() returns without blocking. A
     * failure leaves cameraProvider null, and setUpCamera then does nothing.
     */
    private fun onCameraProviderReady(activity: CompassActivity, cameraProviderFuture: ListenableFuture<*>) {
        try {
            activity.cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
            activity.setUpCamera()
        } catch (e: Exception) {

        }
    }

    /**
     * unbindAll clears earlier bindings before the back-lens selector binds all three use cases.
     * Binding to this activity's lifecycle lets CameraX start and stop the camera with it.
     */
    private fun setUpCamera() {
        cameraProvider?.let {
            try {
                it.unbindAll()
                val cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                    .build()
                it.bindToLifecycle(this, cameraSelector, imageCapture, imageAnalysis, preview)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Registers at the fastest rate, since each heading change rotates the compass. If a panel was
     * showing before the pause, the pulse that onPause cancelled is restarted.
     */
    override fun onResume() {
        super.onResume()
        sm?.takeIf { sensor != null }?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST)
        if (isXiUIShowing || isCaiUIShowing || isShengUIShowing || isFuUIShowing) {
            mHandScaleAnimation?.apply {
                if (hasEnded() || !hasStarted()) {
                    binding.btnRecommend.startAnimation(this)
                }
            }
        }
        if (firstEnterIn) {
            firstEnterIn = false
            binding.pv.visibility = View.VISIBLE
            // The compass view appears 2000 ms after the first resume, through setDefaultTab's
            // grow-in animation.
            binding.cv.postDelayed({ setDefaultTab(binding, this) }, 2000)
        }
    }

    /**
     * Unregistering stops heading updates while the activity is paused. The pulse is cancelled
     * here and onResume restarts it.
     */
    override fun onPause() {
        super.onPause()
        sm?.takeIf { sensor != null }?.unregisterListener(this)
        mHandScaleAnimation?.takeIf { it.hasStarted() }?.let {
            it.cancel()
        }
    }

    /**
     * Headings that moved less than 1 degree are skipped. Example: after a heading of 90,
     * currentDegree is -90; a reading of 90.5 gives |-90 + 90.5| = 0.5 and is dropped, while 92
     * gives 2, so the view rotates to -92.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ORIENTATION) {
            val degree = event.values[0]
            // currentDegree holds the negated heading, so this is the change since the last update
            if (abs(currentDegree + degree) < 1) return
            binding.cv.setCompassRotation(-degree)
            currentDegree = -degree
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    /**
     * calcUIVisibility is tried for the xishen, caishen, shengmen and fushen data in that order.
     * The first call whose second value is true supplies the result, and the later calls are
     * skipped, so they set no flags and pick no animation.
     */
    override fun onGodPointed(godName: String?) {
        val (visibility, isUpdated) = calcUIVisibility("", godName, isXiUIClosed, xishenData).let {
            if (!it.second) {
                calcUIVisibility("", godName, isCaiUiClosed, caishenData)
            } else {
                it
            }
        }.let {
            if (!it.second) {
                calcUIVisibility("", godName, isShengUIClosed, shengmenData)
            } else {
                it
            }
        }.let {
            if (!it.second) {
                calcUIVisibility("", godName, isFuUIClosed, fushenData)
            } else {
                it
            }
        }
        // The pulse starts only if it is not already running, so repeated pointings do not restart
        // it.
        if (visibility == View.VISIBLE) {
            mHandScaleAnimation?.apply {
                if (hasEnded() || !hasStarted()) {
                    binding.btnRecommend.startAnimation(this)
                }
            }
        }
        // The brief introduction and the recommend panel take turns: one is visible exactly when
        // the other is gone.
        binding.tvBriefIntroduction.visibility = if (visibility == View.GONE) View.VISIBLE else View.GONE
        binding.rlRecommend.visibility = visibility
        binding.ivRecommendClose.visibility = visibility
        // If the chosen animation is already playing, its pending reset is removed and it is
        // rewound to 0, so each pointing plays it from the start under the mask.
        mCurrentLottieView?.let {
            if (it.isAnimating) {
                runnable?.let {
                    compassHandler.removeCallbacks(it)
                }
                it.cancelAnimation()
                it.progress = 0f
            }
            it.playAnimation()
            binding.vMask.visibility = View.VISIBLE
            binding.ivHand.visibility = visibility
            it.visibility = View.VISIBLE
        }
        // The new reset task replaces the stored one, and after 5000 ms it hides the mask, the
        // hand and the animation.
        runnable = Runnable {
            resetGodUI(binding,this)
        }.also {
            compassHandler.postDelayed(it, 5 * 1000L)
        }
    }

    /**
     * Routes to jumpUrl only when data exists; the event is reported either way.
     */
    private fun handleBusinessDistribution(data: CompassEntity.BusinessDistribution?, event: String) {
        data?.apply {
            UrlRouter.route(this@CompassActivity, jumpUrl, "web", jumpUrl, "", "", "", "", "",)
        }
        EventTracker.StatisticReporter.reportEvent(event)
    }

    /**
     * Reselecting the current tab does nothing. Otherwise it undoes the old selection: the compass
     * flag, the mask, the hand, the animation with its pending reset, and the old icon back to 88
     * dp. It then shows the new tab at 98 dp with its direction and introduction, hides the panel
     * and pulse, and stores the name.
     */
    private fun handleGodSelect(godName: String, event: String) {
        if (godName != currentSelectedGod) {
            EventTracker.StatisticReporter.reportEvent(event)
            binding.cv.resetAnimationFlag(currentSelectedGod)
            binding.vMask.visibility = View.GONE
            binding.ivHand.visibility = View.GONE
            mCurrentLottieView?.apply {
                runnable?.let {
                    compassHandler.removeCallbacks(it)
                }
                cancelAnimation()
                progress = 0f
                visibility = View.GONE
            }
            // A stored name that matches none of the four cases leaves every tab icon as it is.
            when(currentSelectedGod) {
                "\u559c\u795e" -> setTabIcon(binding.ivXishen,R.drawable.compass_tab_xishen_default)
                "\u8d22\u795e" -> setTabIcon(binding.ivCaishen,R.drawable.compass_tab_caishen_default)
                "\u751f\u95e8" -> setTabIcon(binding.ivShengmen,R.drawable.compass_tab_shengmen_default)
                "\u798f\u795e" -> setTabIcon(binding.ivFushen,R.drawable.compass_tab_fushen_default)
            }
            godDirections?.let {
                when(godName) {
                    "\u559c\u795e" -> changeUI(binding.ivXishen,R.drawable.compass_tab_xishen_selected,getString(R.string.god_direction, "", it[0]),getString(R.string.xishen_brief_introduction))
                    "\u8d22\u795e" -> changeUI(binding.ivCaishen,R.drawable.compass_tab_caishen_selected,getString(R.string.god_direction, "", it[1]),getString(R.string.caishen_brief_introduction))
                    "\u751f\u95e8" -> changeUI(binding.ivShengmen,R.drawable.compass_tab_shengmen_selected,getString(R.string.god_direction, "", it[2]),getString(R.string.shengmen_brief_introduction))
                    "\u798f\u795e" -> changeUI(binding.ivFushen,R.drawable.compass_tab_fushen_selected,getString(R.string.god_direction, "", it[3]),getString(R.string.fushen_brief_introduction))
                }
            }
            mHandScaleAnimation?.takeIf { it.hasStarted() }?.also {
                it.cancel()
            }
            binding.tvBriefIntroduction.visibility = View.VISIBLE
            binding.rlRecommend.visibility = View.GONE
            binding.ivRecommendClose.visibility = View.GONE
            binding.cv.setSelectedGod(godName)
            currentSelectedGod = godName
        }
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.iv_back -> {
                finish()
            }
            // Marks the current god's panel as closed for the rest of the activity and hides the
            // panel, pulse and hand, showing the brief introduction instead.
            R.id.iv_recommend_close -> {
                when(currentSelectedGod) {
                    "\u559c\u795e" -> {
                        isXiUIClosed = true
                        isXiUIShowing = false
                    }
                    "\u8d22\u795e" ->  {
                        isCaiUiClosed = true
                        isCaiUIShowing = false
                    }
                    "\u751f\u95e8" -> {
                        isShengUIClosed = true
                        isShengUIShowing = false
                    }
                    "\u798f\u795e" -> {
                        isFuUIClosed = true
                        isFuUIShowing = false
                    }
                }
                mHandScaleAnimation?.takeIf {
                    it.hasStarted()
                }?.also {
                    it.cancel()
                }
                binding.tvBriefIntroduction.visibility = View.VISIBLE
                binding.rlRecommend.visibility = View.GONE
                binding.ivRecommendClose.visibility = View.GONE
                binding.ivHand.visibility = View.GONE
            }
            R.id.tv_god_introduction -> {
                // The instructions dialog opens only while no pointing mask is shown.
                if (binding.vMask.visibility != View.VISIBLE) {
                    CompassIntroductionDialog(this).apply {
                        setTitle(getString(R.string.compass_use_instruction))
                        setContent(getString(R.string.compass_use_instruction_content))
                        setCancelable(true)
                        show()
                    }
                    EventTracker.StatisticReporter.reportEvent("")
                }
            }
            R.id.iv_xishen -> {
                handleGodSelect("", "")
            }
            R.id.iv_caishen -> {
                handleGodSelect("", "")
            }
            R.id.iv_shengmen -> {
                handleGodSelect("", "AR\u5409\u51f6\u7f57\u76d8-\u751f\u95e8icon-\u70b9\u51fb")
            }
            R.id.iv_fushen -> {
                handleGodSelect("", "")
            }
            // The data field used is picked by the selected tab; a null field only reports the
            // event and opens nothing.
            R.id.btn_recommend -> {
                when(currentSelectedGod) {
                    "\u559c\u795e" -> handleBusinessDistribution(xishenData,"")
                    "\u751f\u95e8" -> handleBusinessDistribution(shengmenData,"AR\u5409\u51f6\u7f57\u76d8-\u751f\u95e8tab-\u4e1a\u52a1\u5206\u53d1-\u70b9\u51fb")
                    "\u798f\u795e" -> handleBusinessDistribution(fushenData,"")
                    "\u8d22\u795e" -> handleBusinessDistribution(caishenData,"")
                }      
            }
        }
    }

    /**
     * Grows the compass view from nothing to full size about its centre in 1000 ms. When the
     * animation ends, the labels and tab bar appear, and the panel too if any showing flag was set
     * during the wait.
     */
    private fun setDefaultTab(binding: ActivityCompassBinding, activity: CompassActivity) {
        binding.cv.visibility = View.VISIBLE
        val scaleAnimation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,Animation.RELATIVE_TO_SELF,0.5f,
            Animation.RELATIVE_TO_SELF,0.5f).apply {
            duration = 1000
            setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    binding.tvGodDirection.visibility = View.VISIBLE
                    binding.tvGodIntroduction.visibility = View.VISIBLE
                    binding.tvBriefIntroduction.visibility = View.VISIBLE
                    binding.llTab.visibility = View.VISIBLE
                    if (activity.isXiUIShowing || activity.isCaiUIShowing || activity.isShengUIShowing || activity.isFuUIShowing) {
                        binding.tvBriefIntroduction.visibility = View.GONE
                        binding.rlRecommend.visibility = View.VISIBLE
                        binding.ivRecommendClose.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {

                }

            })
        }
        binding.cv.startAnimation(scaleAnimation)
    }

    /**
     * The selected tab's icon becomes a 98 dp square, against the 88 dp that setTabIcon restores;
     * the direction and introduction texts change with it.
     */
    private fun changeUI(
        ivGod: ImageView,
        drawableResId: Int,
        direction: String,
        introduction: String
    ) {
        binding.tvGodDirection.text = direction
        binding.tvBriefIntroduction.text = introduction
        val layoutParams = ivGod.layoutParams
        layoutParams.height = DisplayUtils.dp2px(98f)
        layoutParams.width = layoutParams.height
        ivGod.setImageResource(drawableResId)
    }

    private fun setTabIcon(iv: ImageView, resourceId: Int) {
        iv.layoutParams.apply {
            height = DisplayUtils.dp2px(88f)
            width = height
        }
        iv.setImageResource(resourceId)
    }

    /**
     * Run by the 5-second runnable, it hides only the mask, the hand and the current animation,
     * rewinding it to 0; the recommend panel is left as it is.
     */
    private fun resetGodUI(
        binding: ActivityCompassBinding,
        activity: CompassActivity,
    ) {
        binding.vMask.visibility = View.GONE
        binding.ivHand.visibility = View.GONE
        activity.mCurrentLottieView?.apply {
            cancelAnimation()
            progress = 0f
            visibility = View.GONE
        }
    }

    // Returns the recommend panel visibility and whether the pointed god is godName
    private fun calcUIVisibility(godName: String, pointedGodName: String?, closed: Boolean, godData: CompassEntity.BusinessDistribution?): Pair<Int,Boolean> {

        // Visibility starts as VISIBLE. It becomes GONE only when the name matches and either the
        // data is null or the panel was closed; a non-matching call returns VISIBLE with false.
        var visibility = View.VISIBLE
        var isUpdated = false

        if (godName == pointedGodName) {
            isUpdated = true
            if (godData != null) {
                if (!closed) {
                    visibility = View.VISIBLE
                    when(godName) {
                        "\u559c\u795e" -> {
                            isXiUIShowing = true
                        }
                        "\u8d22\u795e" -> {
                            isCaiUIShowing = true

                        }
                        "\u751f\u95e8" -> {
                            isShengUIShowing = true
                        }
                        "\u798f\u795e" -> {
                            isFuUIShowing = true
                        }
                    }
                    // The panel's text and button label come from the data. Each god's drawable is
                    // both placeholder and error image for the remote picture, and an unmatched
                    // name falls back to the caishen image.
                    binding.tvRecommend.text = godData.instruction
                    binding.btnRecommend.text = godData.buttonText
                    val defaultImage = when(godName) {
                        "\u559c\u795e" -> R.drawable.compass_xishen
                        "\u8d22\u795e" -> R.drawable.compass_caishen
                        "\u751f\u95e8" -> R.drawable.compass_shengmen
                        "\u798f\u795e" -> R.drawable.compass_fushen
                        else -> R.drawable.compass_caishen
                    }
                    ImageLoadUtils.loadImageWithPlaceholderAndError(
                        this,
                        godData.imageUrl,
                        binding.ivRecommendGod,
                        defaultImage,
                        defaultImage
                    )
                } else {
                    visibility = View.GONE
                }
            }

            // The event and the animation choice happen on any match, even without data, so the
            // animation can play while the panel stays gone.
            when(godName) {
                "\u559c\u795e" -> {
                    EventTracker.StatisticReporter.reportEvent("")
                    mCurrentLottieView = mXishenLottieView
                }
                "\u8d22\u795e" -> {
                    EventTracker.StatisticReporter.reportEvent("")
                    mCurrentLottieView = mCaishenLottieView
                }
                "\u751f\u95e8" -> {
                    EventTracker.StatisticReporter.reportEvent("")
                    mCurrentLottieView = mShengmenLottieView
                }
                "\u798f\u795e" -> {
                    EventTracker.StatisticReporter.reportEvent("")
                    mCurrentLottieView = mFushenLottieView
                }
                else -> mCurrentLottieView = null
            }

            // Without data the branch above was skipped and visibility would still be VISIBLE, so
            // this forces GONE.
            if (godData == null) {
                visibility = View.GONE
            }
        }

        return Pair(visibility, isUpdated)

    }

}
