/*
 * Finds the name of the current process and caches it for the life of the object. getProcessName
 * tries three sources in turn: the API 28+ Application call, a reflective ActivityThread call, and
 * the ActivityManager process list. A null or empty result from one source moves on to the next.
 * The ActivityManager result is stored even when it is null, so a later call runs every lookup
 * again.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.fallback.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils

object FallbackProcessNameHelper {

    /**
     * Null or empty means no name has been found yet.
     */
    private var cachedProcessName: String? = null

    // Tries Application, then ActivityThread via reflection, then ActivityManager; caches the first hit.
    fun getProcessName(context: Context): String? {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName
        }
        cachedProcessName = processNameFromApplication()
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName
        }
        cachedProcessName = processNameFromActivityThread()
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName
        }
        cachedProcessName = processNameFromActivityManager(context)
        return cachedProcessName
    }

    private fun processNameFromApplication(): String? {
        // Application.getProcessName exists only from API 28 (P), so older devices return null
        // here and move on to the next source.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
    }

    private fun processNameFromActivityThread(): String? {
        return try {
            // The class is loaded without being initialized. Any failure in lookup, access or
            // invoke, and any non-String result, gives null.
            val aClass = Class.forName("android.app.ActivityThread", false,
                Application::class.java.classLoader)
            val method = aClass.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            val result = method.invoke(null) as? String
            result
        } catch (ignore: Throwable) {
            null
        }
    }

    private fun processNameFromActivityManager(context: Context): String? {
        val pid = Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE)
                as ActivityManager
        // runningAppProcesses can be null, which gives null. Otherwise the entry whose pid matches
        // this process supplies the name.
        val processes = am.runningAppProcesses
        processes?.apply {
            forEach {
                if (it.pid == pid) {
                    // This return leaves processNameFromActivityManager itself, not just the
                    // forEach lambda, because the lambda is inline.
                    return it.processName
                }
            }
        }

        return null
    }
}
