package com.hihonor.gamecenter.gcjointoperationsdk.bean.floating

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * The entryKey key fills kvKey, so the property name and the key differ. All strings default to
 * null, not blank, and authCheck is false when the key is missing.
 */
data class KVModule(
    @s_c_620hnr @s_c_gc52(a = "entryKey") var kvKey: String? = null,
    @s_c_620hnr @s_c_gc52(a = "deeplink") var deeplink: String? = null,
    @s_c_620hnr @s_c_gc52(a = "icon") var icon: String? = null,
    @s_c_620hnr @s_c_gc52(a = "authCheck") var authCheck: Boolean = false
)
