/*
 * Watches the device's physical orientation and reports display rotation changes in degrees to a
 * single callback. startListening replaces the callback, disables any earlier listener and enables
 * a new one. Each sensor reading is placed into one of four angle ranges. The callback fires only
 * when the display's current rotation matches that range and differs from the last reported value.
 * currentRotation lives in the object, so that last value carries over when a listener is
 * replaced.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface
import android.view.WindowManager

object OrientationUtils {

    /**
     * A value of -1 means nothing has been reported yet, so the first matching reading always
     * fires.
     */
    private var currentRotation: Int = -1
    private var orientationListener: OrientationEventListener? = null
    private var rotationCallback: RotationCallback? = null

    /**
     * The Surface constants are 0 to 3, so multiplying by 90 gives degrees; for example
     * ROTATION_90 (1) becomes 90.
     */
    val rotation0 = Surface.ROTATION_0 * 90
    val rotation90 = Surface.ROTATION_90 * 90
    val rotation180 = Surface.ROTATION_180 * 90
    val rotation270 = Surface.ROTATION_270 * 90

    interface RotationCallback {
        fun onRotationChanged(rotation: Int)
    }

    class OrientationListener(private val context: Context) : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {

            // Readings are dropped while no callback is registered.
            if (rotationCallback == null)return

            // 获取设备的当前旋转角度
            when (orientation) {
                in 45..135 -> { // 对应reverse landscape
                    if (currentRotation == rotation90) return // 如果当前方向不变则直接返回
                    // Sensor angle and display rotation are paired inversely: a reading of 100
                    // reports 90 only once the display is at ROTATION_270. Otherwise nothing
                    // changes, and a later reading tries again.
                    if (getDisplayRotation(context) == Surface.ROTATION_270) {
                        rotationCallback!!.onRotationChanged(rotation90)
                        currentRotation = rotation90
                    }
                }

                in 136..225 -> { // 对应 portrait reverse
                    if (currentRotation == rotation180) return
                    if (getDisplayRotation(context) == Surface.ROTATION_180) {
                        rotationCallback!!.onRotationChanged(rotation180)
                        currentRotation = rotation180
                    }
                }

                in 226..315 -> { // 对应 landscape
                    if (currentRotation == rotation270) return
                    if (getDisplayRotation(context) == Surface.ROTATION_90) {
                        rotationCallback!!.onRotationChanged(rotation270)
                        currentRotation = rotation270
                    }
                }

                else -> {
                    // This branch covers readings 316 to 359, 0 to 44, and -1
                    // (OrientationEventListener.ORIENTATION_UNKNOWN).
                    if (currentRotation == rotation0) return
                    if (getDisplayRotation(context) == Surface.ROTATION_0) {
                        rotationCallback!!.onRotationChanged(rotation0)
                        currentRotation = rotation0
                    }
                }
            }
        }
    }

    fun startListening(
        context: Context,
        listener: RotationCallback,
    ) {
        this.rotationCallback = listener
        // The previous listener is disabled first so that two listeners never deliver readings at
        // once.
        orientationListener?.disable()
        orientationListener = OrientationListener(context)
        enableListener()
    }

    // 获取设备的当前旋转方向
    private fun getDisplayRotation(context: Context): Int {
        val rotation: Int
        val defaultDisplay =
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        // A null display is treated as ROTATION_0.
        rotation = defaultDisplay?.rotation ?: Surface.ROTATION_0
        return rotation
    }

    fun enableListener() {
        // Does nothing before the first startListening call, because the listener is still null
        // then.
        orientationListener?.enable()
    }

}
