package com.hihonor.gamecenter.gcjointoperationsdk.utils

/**
 * Region rules of the network layer, by the device's issue country: outside mainland China the
 * requests are signed and encrypted, and service addresses come from the address lookup.
 */
object RegionChecker2 {
    /**
     * All three rules rest on this one test, so they always agree.
     */
    private fun isChinaDevice(): Boolean {
        return RegionChecker.instance.isChina(DeviceUtils.getIssueCountryCode2())
    }

    fun isSignRequired(): Boolean {
        return !isChinaDevice()
    }

    fun isCryptoRequired(): Boolean {
        return !isChinaDevice()
    }

    fun shouldUseGrs(): Boolean {
        return !isChinaDevice()
    }
}
