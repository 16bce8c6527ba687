/*
 * Reads one stored preference for a request. The message bundle carries a PreferenceBean whose
 * first non-null default field picks the value type. The value is read through PrefProperty with
 * that default under the bean's key. The handler answers with a new PreferenceBean that holds only
 * the key and that value. A bundle without a PreferenceBean yields a parse-error Response that
 * carries a failure message.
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
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog

class GetSpHandler : RequestHandler {

    private val tag: String = "GetPreferenceHandler"

    override fun handle(request: Request): Response {
        SDKLog.INSTANCE.d(tag, "GetPreferenceHandler")
        // The class loader must be set before getParcelable so the bundle can unmarshal the
        // PreferenceBean class it carries.
        request.message.bundle.classLoader = MessageUtil.INSTANCE.javaClass.classLoader
        val preferenceBean = request.message.bundle.getParcelable<Parcelable>(
            "msg_body_data"
        ) as? PreferenceBean ?: return Response(
            request,
            ApiException.generateApiException(
                ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY
            ),
            MessageStringBean("Failed to get sp data")
        )
        return Response(
            request,
            ApiException.SUCCESS_RESULT,
            buildResponseBean(preferenceBean)
        )
    }

    private fun buildResponseBean(bean: PreferenceBean): PreferenceBean {
        // Defaults are checked in the fixed order Long, String, Int, Boolean, Float, and the first
        // non-null one decides the type. A bean with both defaultLong and defaultInt set is
        // therefore read and answered as a Long.
        return if (bean.defaultLong != null) {
            // The delegated local is read only when it is passed to the PreferenceBean
            // constructor, and that read is when PrefProperty fetches the stored value.
            val valueLong: Long by PrefProperty(bean.key, bean.defaultLong as Long)
            PreferenceBean(bean.key, valueLong)
        } else if (bean.defaultString != null) {
            val valueString: String by PrefProperty(bean.key, bean.defaultString as String)
            PreferenceBean(bean.key, valueString = valueString)
        } else if (bean.defaultInt != null) {
            val valueInt: Int by PrefProperty(bean.key, bean.defaultInt as Int)
            PreferenceBean(bean.key, valueInt = valueInt)
        } else if (bean.defaultBoolean != null) {
            val valueBoolean: Boolean by PrefProperty(bean.key, bean.defaultBoolean as Boolean)
            PreferenceBean(bean.key, valueBoolean = valueBoolean)
        } else if (bean.defaultFloat != null) {
            val valueFloat: Float by PrefProperty(bean.key, bean.defaultFloat as Float)
            PreferenceBean(bean.key, valueFloat = valueFloat)
        } else {
            // Reached when every default field is null. handle does not catch this, so the
            // exception propagates to its caller instead of becoming an error Response.
            throw IllegalArgumentException("GetPreferenceHandler This type of data cannot be saved!")
        }
    }
}
