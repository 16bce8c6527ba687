/*
 * ValueProvider whose primary value is DeviceUtils' device address. That address is fetched again
 * on every call, not cached. HttpClientProvider passes this provider into ServerConfig.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.country;

import com.hihonor.gamecenter.gcjointoperationsdk.xhttp.provider.ValueProvider;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;

import org.jetbrains.annotations.NotNull;

public final class DefaultKeyProvider implements ValueProvider {
    @Override
    @NotNull
    public String getPrimary() {
        return DeviceUtils.INSTANCE.getDeviceAddress();
    }

    @Override
    @NotNull
    public String getSecondary() {
        return "";
    }
}
