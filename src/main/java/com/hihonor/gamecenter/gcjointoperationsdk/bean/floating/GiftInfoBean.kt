/*
 * Holds one gift record that is read from or written to JSON with Gson. Each property maps to the
 * JSON key in its SerializedName, and for the two GMT date fields that key differs from the Kotlin
 * name. Every constructor parameter has a default, so Kotlin also emits a no-argument constructor,
 * and keys missing from the JSON keep these defaults.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Properties declared var, such as giftReceived, giftCode and receiveDate, can change after
 * parsing. giftContent is the only nullable property and stays null when its key is absent.
 */
data class GiftInfoBean(
    @Expose @SerializedName("giftId") var giftId: String = "",
    @Expose @SerializedName("giftIconUrl") val giftIconUrl: String = "",
    @Expose @SerializedName("giftName") val giftName: String = "",
    @Expose @SerializedName("giftDescription") var giftDescription: String = "",
    @Expose @SerializedName("giftStartDate") val giftStartDate: String = "",
    @Expose @SerializedName("giftEndDate") val giftEndDate: String = "",
    @Expose @SerializedName("giftStartDateGmt") val startDateGmt: Long = 0,
    @Expose @SerializedName("giftEndDateGmt") val endDateGmt: Long = 0,
    @Expose @SerializedName("receiveInstruction") val receiveInstruction: String = "",
    @Expose @SerializedName("giftReceived") var giftReceived: Boolean = false,
    @Expose @SerializedName("giftCode") var giftCode: String = "",
    @Expose @SerializedName("giftContent") val giftContent: List<GiftGoodsBean>? = null,
    @Expose @SerializedName("isExosure") val isExosure: Boolean = false,
    @Expose @SerializedName("giftType") var giftType: Int = 0,
    @Expose @SerializedName("packageName") val packageName: String = "",
    @Expose @SerializedName("giftPurpose") val giftPurpose: String = "",
    @Expose @SerializedName("appIcon") var appIcon: String = "",
    @Expose @SerializedName("appName") var appName: String = "",
    @Expose @SerializedName("receiveDate") var receiveDate: String = "",
    @Expose @SerializedName("receiveDateGmt") val receiveDateGmt: Long = 0,
    @Expose @SerializedName("giftLevel") val giftLevel: Int = 0,
    @Expose @SerializedName("stock") val stock: Int = 0,
)
