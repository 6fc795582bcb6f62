/*
 * Detects a shake from accelerometer readings, vibrates once with a fixed pattern and calls the
 * OnShakeListener. The sensor manager, accelerometer and vibrator are looked up once in init, and
 * any of them may stay null, in which case the calls on it are skipped. mHasRegistered makes
 * repeated register and unregister calls no-ops. A detected shake unregisters the listener, so the
 * caller must call register again to catch the next one. destroy unregisters and clears every
 * reference.
 */
package com.bellerio.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.VibrationEffect
import android.os.Vibrator
import com.bellerio.notification.ResidentNotificationHelper
import com.rj.base.BaseApplication
import kotlin.math.abs

class SensorManagerHelper : SensorEventListener {

    private var mSensorManager: SensorManager? = null
    private var mAccelerometerSensor: Sensor? = null
    private var mVibrator: Vibrator? = null
    private var mOnShakeListener: OnShakeListener? = null
    private var mIsShaking = false
    private var mHasRegistered = false

    fun destroy() {
        unregister()
        mSensorManager = null
        mAccelerometerSensor = null
        mVibrator = null
        mOnShakeListener = null
    }

    fun register() {
        if (mHasRegistered) {
            return
        }
        try {
            mSensorManager?.registerListener(
                this,
                mAccelerometerSensor,
                SensorManager.SENSOR_DELAY_NORMAL
            )
            // The flag is set only when registerListener did not throw.
            mHasRegistered = true
        } catch (_: Throwable) {

        }
    }

    fun setOnShakeListener(listener: OnShakeListener?) {
        mOnShakeListener = listener
    }

    fun unregister() {
        if (!mHasRegistered) {
            return
        }
        try {
            mSensorManager?.unregisterListener(this)
            mHasRegistered = false
        } catch (_: Throwable) {

        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null || event.sensor?.type != Sensor.TYPE_ACCELEROMETER) {
            return
        }
        // Destructuring takes values[0], values[1] and values[2], the accelerometer's x, y and z
        // in m/s² including gravity.
        val (x, y, z) = event.values
        // Example: x = 18 exceeds 17 and triggers. With the phone flat, z ≈ 9.81, so only |z|
        // above 26.81 triggers on that axis. The x and y checks subtract no gravity.
        if (!mIsShaking && (abs(x) > SHAKE_THRESHOLD || abs(y) > SHAKE_THRESHOLD || abs(z) - GRAVITY_EARTH > SHAKE_THRESHOLD)
        ) {
            mIsShaking = true
            // Unregistering first stops further events from arriving while the vibration and
            // callback run.
            unregister()
            if (ResidentNotificationHelper.isOreoOrLater) {
                // A repeat index of -1 plays the pattern once: 200 ms off, 300 on, 200 off, 300
                // on.
                mVibrator?.vibrate(VibrationEffect.createWaveform(VIBRATE_PATTERN, -1))
            } else {
                //间隔时间震动一次
                @Suppress("DEPRECATION")
                mVibrator?.vibrate(VIBRATE_PATTERN, -1)
            }

            mOnShakeListener?.onShake()
            // mIsShaking is cleared as soon as the listener returns, so it only guards re-entry
            // during this one call.
            mIsShaking = false
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    interface OnShakeListener {
        fun onShake()
    }

    companion object {
        private const val GRAVITY_EARTH = 9.81
        private const val SHAKE_THRESHOLD = 17
        private val VIBRATE_PATTERN = longArrayOf(200, 300, 200, 300)
    }

    init {
        try {
            mSensorManager =
                BaseApplication.getContext().getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            mAccelerometerSensor =
                mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            mVibrator =
                BaseApplication.getContext()
                    .getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        } catch (_: Throwable) {

        }
    }

}
