package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Each property maps to the key given in its annotation; several differ from the property name
 * (giftStartDateGmt becomes startDateGmt, giftEndDateGmt becomes endDateGmt), so renaming a
 * property leaves the key alone. Every field has a default, so missing keys yield an empty string,
 * zero, false or a null giftContent, and callers cannot tell an absent value from a sent zero or
 * blank. The var fields can be changed after parsing, and the data-class equals and copy include
 * them.
 */
data class GiftInfoBean(
    @s_c_620hnr @s_c_gc52(a = "giftId") var giftId: String = "",
    @s_c_620hnr @s_c_gc52(a = "giftIconUrl") val giftIconUrl: String = "",
    @s_c_620hnr @s_c_gc52(a = "giftName") val giftName: String = "",
    @s_c_620hnr @s_c_gc52(a = "giftDescription") var giftDescription: String = "",
    @s_c_620hnr @s_c_gc52(a = "giftStartDate") val giftStartDate: String = "",
    @s_c_620hnr @s_c_gc52(a = "giftEndDate") val giftEndDate: String = "",
    @s_c_620hnr @s_c_gc52(a = "giftStartDateGmt") val startDateGmt: Long = 0,
    @s_c_620hnr @s_c_gc52(a = "giftEndDateGmt") val endDateGmt: Long = 0,
    @s_c_620hnr @s_c_gc52(a = "receiveInstruction") val receiveInstruction: String = "",
    @s_c_620hnr @s_c_gc52(a = "giftReceived") var giftReceived: Boolean = false,
    @s_c_620hnr @s_c_gc52(a = "giftCode") var giftCode: String = "",
    @s_c_620hnr @s_c_gc52(a = "giftContent") val giftContent: List<GiftGoodsBean>? = null,
    @s_c_620hnr @s_c_gc52(a = "isExosure") val isExosure: Boolean = false,
    @s_c_620hnr @s_c_gc52(a = "giftType") var giftType: Int = 0,
    @s_c_620hnr @s_c_gc52(a = "packageName") val packageName: String = "",
    @s_c_620hnr @s_c_gc52(a = "giftPurpose") val giftPurpose: String = "",
    @s_c_620hnr @s_c_gc52(a = "appIcon") var appIcon: String = "",
    @s_c_620hnr @s_c_gc52(a = "appName") var appName: String = "",
    @s_c_620hnr @s_c_gc52(a = "receiveDate") var receiveDate: String = "",
    @s_c_620hnr @s_c_gc52(a = "receiveDateGmt") val receiveDateGmt: Long = 0,
    @s_c_620hnr @s_c_gc52(a = "giftLevel") val giftLevel: Int = 0,
    @s_c_620hnr @s_c_gc52(a = "stock") val stock: Int = 0,
)
