package com.hihonor.gamecenter.gcjointoperationsdk.utils

import android.content.Context
import com.hihonor.secure.android.common.detect.ProxyDetector

/**
 * Whether the device sends its traffic through a proxy.
 */
class ProxyChecker(private val context: Context) {
    fun check(): Boolean {
        // Delegates to the library's detector; the context is only passed on.
        return ProxyDetector.isProxyEnabled(context)
    }
}
