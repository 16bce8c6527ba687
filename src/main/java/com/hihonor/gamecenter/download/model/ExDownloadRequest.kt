/*
 * Parcelable request for an external download whose identity is its package name plus version
 * code. equals, hashCode and toString all go through pkgVerName, so the other fields play no part
 * in equality.
 */
package com.hihonor.gamecenter.download.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ExDownloadRequest(
    var pkgName: String = "",
    val versionCode: Int = 0,
    var forceUpdate: Boolean = false,
    var externalId: String = "",
    var externalJson: String = "",
    val downloadType: String? = ""
) : Parcelable {
    /**
     * Identity key built from the package name and the version code.
     */
    val pkgVerName: String
        get() = "${pkgName}_$versionCode"

    override fun equals(other: Any?): Boolean {
        if (other !is ExDownloadRequest) {
            return false
        }
        // Requests differing only in forceUpdate, externalId, externalJson or downloadType are
        // equal: pkgName "a" and versionCode 3 give "a_3" for both.
        return this.pkgVerName == other.pkgVerName
    }

    override fun hashCode(): Int {
        // pkgName is mutable, so changing it after the request enters a hash set or map changes
        // this hash.
        return this.pkgVerName.hashCode()
    }

    override fun toString(): String {
        return "ExDownloadRequest(pkgVerName='$pkgVerName', downloadType='$downloadType')"
    }
}
