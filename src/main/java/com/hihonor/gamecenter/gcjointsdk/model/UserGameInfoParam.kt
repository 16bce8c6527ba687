/*
 * Carries a game role's id, name, level, realm, chapter and extra string pairs, and turns them
 * into a Parcel or Java-serialized form. writeToParcel writes the fields in one fixed order.
 * CREATOR passes a Parcel to the secondary constructor, which reads the fields back in that same
 * order.
 */
package com.hihonor.gamecenter.gcjointsdk.model

import android.os.Parcel
import android.os.Parcelable
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep
import java.io.Serializable

@Keep
data class UserGameInfoParam(
    val roleId: String,
    val roleName: String,
    val roleLevel: Int,
    val realmId: String,
    val realmName: String,
    val chapter: String,
    val ext: Map<String, String> = emptyMap()
) : Parcelable, Serializable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or moving a field
     * means changing both places. A null string read back becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readExt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(roleId)
        dest.writeString(roleName)
        dest.writeInt(roleLevel)
        dest.writeString(realmId)
        dest.writeString(realmName)
        dest.writeString(chapter)
        // The ext map is written as a generic map, and readExt is the only code that reads it
        // back.
        dest.writeMap(ext)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserGameInfoParam> {
        override fun createFromParcel(parcel: Parcel): UserGameInfoParam {
            return UserGameInfoParam(parcel)
        }

        override fun newArray(size: Int): Array<UserGameInfoParam?> {
            return arrayOfNulls(size)
        }
        /**
         * Fills a new mutable map using this class's loader, so an empty ext written by
         * writeToParcel comes back as an empty map.
         */
        private fun Parcel.readExt(): Map<String, String> {
            val map = mutableMapOf<String, String>()
            readMap(map, UserGameInfoParam::class.java.classLoader)
            return map
        }
    }
}
