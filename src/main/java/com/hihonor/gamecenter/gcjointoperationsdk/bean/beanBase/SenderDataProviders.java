/*
 * Singleton that assembles the device, app and account fields sent with requests, and builds the
 * JSON header string. generateTerminalInfo builds one TerminalInfos through getTerminalInfo on
 * first use and keeps it in a static field. Later calls refresh only dark mode, open id, access
 * token and language on that same object. Every call regenerates the device-info string.
 * getTerminalInfo takes the random id from getDeviceId, and buildHeadData wraps Header.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.Header;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.cookie.DeviceInfo;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SenderDataProviders {
    @Nullable
    private static TerminalInfos mTerminalInfo;
    @NotNull
    public static final SenderDataProviders INSTANCE;


    @Nullable
    public final TerminalInfos generateTerminalInfo() {
        if (SenderDataProviders.mTerminalInfo == null) {
            SenderDataProviders.mTerminalInfo = getTerminalInfo();
        } else {
            // Cached path: package name, channel, versions, aid, oaid and random id keep their
            // first-build values, and only these four fields are re-read.
            TerminalInfos mTerminalInfo = SenderDataProviders.mTerminalInfo;
            mTerminalInfo.setDark( DeviceUtils.INSTANCE.isDarkMode());
            mTerminalInfo.setOpenid(CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()));
            mTerminalInfo.setAccessToken(CryptoUtil.instance.decrypt(SdkPreferences.instance.getUnionToken2()));
            mTerminalInfo.setLanguage(DeviceUtils.INSTANCE.getLanguageCode());
        }

        // Runs on both paths, so device info is rebuilt even when the cached object is reused.
        mTerminalInfo.setDeviceInfo(DeviceInfo.Companion.createDefault().toCookieData());
        return SenderDataProviders.mTerminalInfo;
    }

    @NotNull
    public final TerminalInfos getTerminalInfo() {
        TerminalInfos terminalInfos = new TerminalInfos();
        // Each group has its own try, so a failure stops only the rest of that group. Example: if
        // getApplication throws at the package-name step, then language, dark mode, open id,
        // access token, aid and oaid stay unset, while the random id is still filled.
        try {
            terminalInfos.setHsman(Build.MANUFACTURER);
            terminalInfos.setHstype(Build.MODEL);
            terminalInfos.setOsVer(Build.VERSION.RELEASE);
        } catch (Throwable e) {
        }

        try {
            terminalInfos.setChannelId("HONOR_01");
            Application application = AppTraces.INSTANCE.getApplication();
            terminalInfos.setPackageName(((Application) application).getPackageName());
            // Same number that buildHeadData passes to Header.setApkVer; keep it and the name
            // string below in step.
            terminalInfos.setApkVersion(20009301);
            terminalInfos.setApkVerName("2.0.9.301");
            terminalInfos.setLanguage(DeviceUtils.INSTANCE.getLanguageCode());
            terminalInfos.setDark(DeviceUtils.INSTANCE.isDarkMode());
            terminalInfos.setOpenid(CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()));
            terminalInfos.setAccessToken(CryptoUtil.instance.decrypt(SdkPreferences.instance.getUnionToken2()));
            terminalInfos.setAid(SdkPreferences.instance.getCachedSessionToken());
            terminalInfos.setOaid(SdkPreferences.instance.getCachedUserId());
        } catch (Throwable e) {
        }

        try {
            terminalInfos.setRandomId(this.getDeviceId());
        } catch (Exception e) {

        }
        return terminalInfos;
    }

    @NotNull
    public final String buildHeadData(int messageCode) {
        Header header = new Header();
        // A message code of zero or less makes setMessageCode throw, and nothing here catches it.
        header.setMessageCode(messageCode);
        header.setAreaId(DeviceUtils.INSTANCE.getDeviceAddress());
        header.setApkVer(20009301);
        return header.toString();
    }

    @NotNull
    public final String getDeviceId() {
        String deviceId = SdkPreferences.instance.getGcUdid2();
        // TextUtils.isEmpty is true for null and for length zero, so the result is never null.
        if (TextUtils.isEmpty((CharSequence) deviceId)) {
            deviceId = "";
        }
        return deviceId;
    }

    private SenderDataProviders() {
    }

    static {
        // The only instance is created once in the static initializer, and the constructor is
        // private.
        SenderDataProviders instance = new SenderDataProviders();
        INSTANCE = instance;
    }
}
