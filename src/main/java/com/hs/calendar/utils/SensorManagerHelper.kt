/*
 * Detects a shake from accelerometer readings, then vibrates and notifies the listener. The sensor
 * manager and vibrator come from BaseApplication at construction, and any failure there leaves
 * them null, which turns later calls into no-ops. register and unregister are guarded by
 * mHasRegistered so repeated calls do nothing. A detected shake unregisters the helper, so the
 * caller must call register again to catch the next one; destroy unregisters and drops all
 * references.
 */
package com.hs.calendar.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.VibrationEffect
import android.os.Vibrator
import com.hs.calendar.notification.NotificationHelper
import com.rj.base.BaseApplication
import kotlin.math.abs

class SensorManagerHelper : SensorEventListener {

    companion object {
        /**
         * Per-axis acceleration limit in m/s².
         */
        private const val SHAKE_THRESHOLD = 17
        /**
         * Subtracted from the z reading to allow for gravity.
         */
        private const val GRAVITY_EARTH = 9.81
        /**
         * Alternating off and on durations in ms, starting with off: 200 off, 300 on, 200 off, 300
         * on; repeat index -1 plays it once.
         */
        private val VIBRATE_PATTERN = longArrayOf(200, 300, 200, 300)
    }

    private var mSensorManager: SensorManager? = null
    private var mAccelerometerSensor: Sensor? = null
    private var mVibrator: Vibrator? = null
    private var mOnShakeListener: OnShakeListener? = null
    private var mIsShaking: Boolean = false
    private var mHasRegistered: Boolean = false

    init {
        try {
            mSensorManager = BaseApplication.getInstance().getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            mAccelerometerSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            mVibrator = BaseApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        } catch (e: Throwable) {
        }
    }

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
            mSensorManager?.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL)
            // The flag is set only if registerListener returns without throwing.
            mHasRegistered = true
        } catch (e: Throwable) {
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
        } catch (e: Throwable) {
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return
        if (event.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
            val values = event.values
            val x = values[0]
            val y = values[1]
            val z = values[2]
            // Example: x = 18 triggers; on z the gravity allowance means a reading of 26 gives 26
            // − 9.81 = 16.19, which is not enough, so z must exceed 26.81.
            if (!mIsShaking && (abs(x) > SHAKE_THRESHOLD || abs(y) > SHAKE_THRESHOLD || abs(z) - GRAVITY_EARTH > SHAKE_THRESHOLD)) {
                mIsShaking = true
                // Unregistering before vibrating stops further events from firing more shakes
                // until register is called again.
                unregister()
                // Uses VibrationEffect when NotificationHelper.SUPPORTS_CHANNELS is true,
                // otherwise the deprecated pattern overload.
                if (NotificationHelper.SUPPORTS_CHANNELS) {
                    mVibrator?.vibrate(VibrationEffect.createWaveform(VIBRATE_PATTERN, -1))
                } else {
                    @Suppress("DEPRECATION")
                    mVibrator?.vibrate(VIBRATE_PATTERN, -1)
                }
                mOnShakeListener?.onShake()
                // Reset only after the listener returns.
                mIsShaking = false
            }
        }
    }

    interface OnShakeListener {
        fun onShake()
    }
}
