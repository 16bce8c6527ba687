/*
 * Maps one JSON entry with entryKey, deeplink, icon and authCheck keys; entryKey is stored in
 * kvKey.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The three strings stay null when their keys are absent, while authCheck defaults to false.
 */
data class KVModule(
    @Expose @SerializedName("entryKey") var kvKey: String? = null,
    @Expose @SerializedName("deeplink") var deeplink: String? = null,
    @Expose @SerializedName("icon") var icon: String? = null,
    @Expose @SerializedName("authCheck") var authCheck: Boolean = false
)
