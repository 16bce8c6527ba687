/*
 * Parcelable toast request holding a type code plus an optional text content or RemoteViews
 * layout, both of which default to null.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import android.widget.RemoteViews
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ToastBean(
    val toastType: Int,
    val remoteView: RemoteViews? = null,
    val content: String? = null
) : Parcelable {
    /**
     * Codes for toastType; the class never checks that the payload matching the chosen code is
     * non-null.
     */
    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_CUSTOM_LAYOUT = 1
    }
}
