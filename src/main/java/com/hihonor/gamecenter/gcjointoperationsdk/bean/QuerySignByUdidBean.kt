package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each field carries SerializedName with its own name as the key, so renaming a property keeps its key.
 * Both content strings default to empty, so a caller may omit them.
 */
data class QuerySignByUdidBean(@Expose @SerializedName("hasUUIDAgreed") var hasUUIDAgreed: Boolean,
                               @Expose @SerializedName("hasUUIDAgreedLatest") var hasUUIDAgreedLatest: Boolean,
                               @Expose @SerializedName("agreementUpdateContent") var agreementUpdateContent: String = "",
                               @Expose @SerializedName("privacyUpdateContent") var privacyUpdateContent: String = "",
                               @Expose @SerializedName("latestAgreementDate") var latestAgreementDate: String)
