/*
 * Gathers device and app facts into a data class and turns them into an encoded cookie value.
 * createDefault probes the proxy and cached root flags and leaves udid, package name, model and
 * version code to the constructor defaults, which Kotlin evaluates anew at each construction.
 * toCookieData then serializes the instance with Gson and encodes the UTF-8 bytes through
 * PayloadCodec.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie

import androidx.annotation.Keep

import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.util.PayloadCodec
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils
import com.hihonor.gamecenter.gcjointoperationsdk.utils.PackageUtils
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.google.gson.Gson

/**
 * Keep stops shrinking from renaming the properties, so the JSON keys Gson writes stay the
 * property names.
 */
@Keep
data class DeviceInfo(
    val udid: String = GameCookieWriter.INSTANCE.getCachedUdid(),
    val rootStatus: String = "0",
    val proxyStatus: String,
    val pkgName: String = AppTraces.application.packageName,
    val deviceCategory: String = android.os.Build.MODEL,
    val appVersion: String =PackageUtils.getVersionCode().toString()
) {
    companion object {
        private const val VALUE_YES = "1"
        private const val VALUE_NO = "0"

        fun createDefault(): DeviceInfo {
            val proxyStatus = if (DeviceUtils.isProxyEnabled()) "1" else "0"
            // Only a cached flag equal to true gives "1"; false or null gives "0".
            val rootStatus = if (DeviceUtils.getCachedFlag() == true) "1" else "0"
            return DeviceInfo(
                rootStatus = rootStatus,
                proxyStatus = proxyStatus
            )
        }
    }

    // Serializes to JSON and encodes it for the cookie; empty before Android O.
    fun toCookieData(): String {
        val jsonStr = Gson().toJson(this)
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            PayloadCodec.encodeToText(jsonStr.toByteArray(Charsets.UTF_8))
        } else {
            ""
        }
    }
}
