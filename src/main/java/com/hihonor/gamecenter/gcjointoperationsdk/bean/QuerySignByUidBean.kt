/*
 * Holds the Gson-mapped result of a UID agreement check: whether the user agreed, whether they
 * agreed to the latest terms, the update texts and the latest agreement date.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The two content strings are nullable and have no defaults, so callers must pass them and readers
 * must handle null.
 */
data class QuerySignByUidBean(@Expose @SerializedName("hasUIDAgreed") var hasUIDAgreed: Boolean,
                              @Expose @SerializedName("hasUIDAgreedLatest") var hasUIDAgreedLatest: Boolean,
                              @Expose @SerializedName("agreementUpdateContent") var agreementUpdateContent: String?,
                              @Expose @SerializedName("privacyUpdateContent") var privacyUpdateContent: String?,
                              @Expose @SerializedName("latestAgreementDate") var latestAgreementDate: String)
