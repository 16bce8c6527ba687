/*
 * Holds one mutable string field, checked, with a default value.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean

data class ActivitiesJsDataBean(
    var checked: String = "",
)
