/*
 * Writes one preference taken from the request's PreferenceBean. The first non-null value field
 * picks the type, and assigning that value to a PrefProperty-delegated local stores it under the
 * bean's key. A missing bean gives a parse-error Response, and a completed write gives a fixed
 * success message.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.Request
import com.hihonor.gamecenter.gamesdk.common.framework.Response
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.PreferenceBean
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil
import com.hihonor.gamecenter.gamesdk.sdk.crypto.PrefProperty

class PutSpHandler : RequestHandler {

    override fun handle(request: Request): Response {
        // Set before getParcelable so the PreferenceBean class in the bundle can be unmarshalled.
        request.message.bundle.classLoader = MessageUtil.INSTANCE.javaClass.classLoader
        val preferenceBean = request.message.bundle.getParcelable<Parcelable>(
            "msg_body_data"
        ) as? PreferenceBean ?: return Response(
            request,
            ApiException.generateApiException(
                ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY
            ),
            MessageStringBean("Failed put to SP")
        )
        putPreference(preferenceBean)
        return Response(
            request,
            ApiException.SUCCESS_RESULT,
            MessageStringBean("Success put to SP")
        )
    }

    private fun putPreference(bean: PreferenceBean) {
        // Value fields are checked in the order Long, String, Int, Boolean, Float. Only the first
        // non-null one is written, and any others in the same bean are ignored.
        if (bean.valueLong != null) {
            // The default given here only sets up the delegate. The assignment on the next line
            // goes through the delegate's setter and performs the write.
            var spValue: Long by PrefProperty(bean.key, 0L)
            spValue = bean.valueLong as Long
        } else if (bean.valueString != null) {
            var spValue: String by PrefProperty(bean.key, "")
            spValue = bean.valueString as String
        } else if (bean.valueInt != null) {
            var spValue: Int by PrefProperty(bean.key, 0)
            spValue = bean.valueInt as Int
        } else if (bean.valueBoolean != null) {
            var spValue: Boolean by PrefProperty(bean.key, false)
            spValue = bean.valueBoolean as Boolean
        } else if (bean.valueFloat != null) {
            var spValue: Float by PrefProperty(bean.key, 0f)
            spValue = bean.valueFloat as Float
        } else {
            // Reached when every value field is null. handle does not catch it, so the caller gets
            // this exception rather than a Response.
            throw IllegalArgumentException("PutPreferenceHandler This type of data cannot be saved!")
        }
    }
}
