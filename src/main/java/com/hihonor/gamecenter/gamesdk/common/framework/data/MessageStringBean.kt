/*
 * Wraps a single String in a Parcelable data class, with two string constants declared in its
 * companion.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MessageStringBean(
    val message: String
) : Parcelable {

    /**
     * Because these are const val, callers get the values "0" and "1" inlined at compile time.
     */
    companion object {
        const val OTHER = "0"

        const val REAL_NAME = "1"
    }

}
