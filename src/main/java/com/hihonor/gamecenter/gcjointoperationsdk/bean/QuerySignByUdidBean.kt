package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Each field carries s_c_gc52 with its own name as the key, so renaming a property keeps its key.
 * Both content strings default to empty, so a caller may omit them.
 */
data class QuerySignByUdidBean(@s_c_620hnr @s_c_gc52(a = "hasUUIDAgreed") var hasUUIDAgreed: Boolean,
                               @s_c_620hnr @s_c_gc52(a = "hasUUIDAgreedLatest") var hasUUIDAgreedLatest: Boolean,
                               @s_c_620hnr @s_c_gc52(a = "agreementUpdateContent") var agreementUpdateContent: String = "",
                               @s_c_620hnr @s_c_gc52(a = "privacyUpdateContent") var privacyUpdateContent: String = "",
                               @s_c_620hnr @s_c_gc52(a = "latestAgreementDate") var latestAgreementDate: String)
