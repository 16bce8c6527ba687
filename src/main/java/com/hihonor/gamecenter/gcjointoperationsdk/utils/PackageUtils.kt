package com.hihonor.gamecenter.gcjointoperationsdk.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog

object PackageUtils {
    private const val TAG = "PackageUtils"

    /**
     * Null when the context is null or the package is not installed.
     */
    fun getPackageInfo(context: Context?, packageName: String): PackageInfo? {
        // An empty name returns null without asking the package manager.
        if (context == null || packageName.isEmpty()) {
            return null
        }
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } catch (e: RuntimeException) {
            GCLog.e(TAG, "getPackageInfo error: ${e.message}")
            null
        }
    }

    /**
     * The package of the game that hosts the SDK.
     */
    fun getSdkPackageName(): String {
        return AppTraces.application.packageName
    }

    /**
     * Version code of the game that hosts the SDK, 0 when it cannot be read.
     */
    fun getVersionCode(): Long {
        val info = getPackageInfo(AppTraces.application, getSdkPackageName()) ?: return 0L
        // longVersionCode exists from API 28 on. Before that, the int versionCode is widened.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    }
}
