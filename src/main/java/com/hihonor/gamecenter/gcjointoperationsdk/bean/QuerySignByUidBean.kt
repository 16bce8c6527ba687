package com.hihonor.gamecenter.gcjointoperationsdk.bean

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Unlike the UDID variant, both content strings are nullable with no default, so callers must pass
 * them explicitly and readers must handle null.
 */
data class QuerySignByUidBean(@s_c_620hnr @s_c_gc52(a = "hasUIDAgreed") var hasUIDAgreed: Boolean,
                              @s_c_620hnr @s_c_gc52(a = "hasUIDAgreedLatest") var hasUIDAgreedLatest: Boolean,
                              @s_c_620hnr @s_c_gc52(a = "agreementUpdateContent") var agreementUpdateContent: String?,
                              @s_c_620hnr @s_c_gc52(a = "privacyUpdateContent") var privacyUpdateContent: String?,
                              @s_c_620hnr @s_c_gc52(a = "latestAgreementDate") var latestAgreementDate: String)
