package com.hihonor.gamecenter.gcjointoperationsdk.utils

import android.content.Context
import android.content.Intent
import com.hihonor.gamecenter.gcjointoperationsdk.oaid.OaidServiceConnection
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog

/**
 * One-shot binds to the account service app for the OAID and the MMS channel address that the
 * fallback reports carry. Each connection unbinds itself once it has its answer and tells this
 * helper, so a later enable binds again.
 */
object ConnectionHelper {
    private const val TAG = "FallbackReporter"
    private const val SERVICE_PACKAGE = "com.hihonor.id"
    private const val OAID_ACTION = "com.hihonor.cloudservice.oaid.IOAIDService"
    private const val MMS_ACTION = "com.hihonor.android.mms.CHANNEL_SERVICE"

    /**
     * True while a bind is live. disconnect and release reset these flags when their connection
     * finishes.
     */
    private var oaidBound = false
    private var mmsBound = false

    /**
     * Enabling binds whichever connection is not bound yet; disabling leaves bound ones to finish.
     */
    @Synchronized
    fun setEnabled(isEnabled: Boolean) {
        if (!isEnabled) {
            return
        }
        val context = AppTraces.application
        if (!oaidBound) {
            // A failed bind leaves the flag false, so the next enable tries again.
            oaidBound = bind(context, OAID_ACTION, OaidServiceConnection())
        }
        if (!mmsBound) {
            mmsBound = bind(context, MMS_ACTION, MmsServiceConnection())
        }
    }

    /**
     * The OAID connection is done.
     */
    @Synchronized
    fun disconnect() {
        oaidBound = false
    }

    /**
     * The MMS connection is done.
     */
    @Synchronized
    fun release() {
        mmsBound = false
    }

    private fun bind(context: Context, action: String, connection: android.content.ServiceConnection): Boolean {
        val intent = Intent(action)
        // The explicit package limits the intent to that one app, which bindService requires.
        intent.setPackage(SERVICE_PACKAGE)
        val bound = try {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: SecurityException) {
            false
        }
        GCLog.i(TAG, "bind $action result: $bound")
        return bound
    }
}
