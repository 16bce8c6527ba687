/*
 * Declares the game-union REST endpoints as an annotated interface whose implementation is
 * generated by the rest client that HttpClientProvider supplies. Callers get an instance through
 * Companion's getApi or getDefaultApi, call an endpoint method to obtain a Call, and then execute
 * that Call. Each endpoint sends its string argument as the request body to the path named in its
 * HttpMethod annotation. The reply is mapped to the response bean declared as the Call's type
 * parameter.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.country.api;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.AmsResponse;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.BaseRespBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetAccountInfoResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetActivitiesConfigResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetAnnouncementConfigResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.GetAppsUpdateResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuerySignByUdidResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuerySignByUidResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SimpleAppInfoResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SysConfigResps;
import com.hihonor.gamecenter.gcjointoperationsdk.country.HttpClientProvider;
import com.hihonor.net.rest.Call;
import com.hihonor.net.rest.annotation.Body;
import com.hihonor.net.rest.annotation.HttpMethod;
import com.hihonor.net.rest.annotation.Url;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface GameUnionApi {

    /**
     * Exposes the single Provider instance through the interface itself, so callers write
     * GameUnionApi.Companion.getApi() and never construct a Provider.
     */
    @NotNull
    Provider Companion = com.hihonor.gamecenter.gcjointoperationsdk.country.api.GameUnionApi.Provider.instance;

    final class Provider {
        static final Provider instance = new Provider();

        private Provider() {

        }

        /**
         * Creates the proxy from whatever client HttpClientProvider returns at the moment of the
         * call, so it uses the client as currently configured.
         */
        @NotNull
        public final GameUnionApi getApi() {
            return HttpClientProvider.INSTANCE.getClient().getRestClient().create(GameUnionApi.class);
        }

        /**
         * Built the same way as getApi, from the same client and interface, so the two return
         * equivalent APIs.
         */
        @NotNull
        public final GameUnionApi getDefaultApi() {
            return HttpClientProvider.INSTANCE.getClient().getRestClient().create(GameUnionApi.class);
        }
    }

    /**
     * These endpoints take an already-serialized string body; building that string is the caller's
     * job.
     */
    @HttpMethod(path = "/game/union/app/v1/check/update")
    @NotNull
    Call<GetAppsUpdateResp> checkAppsUpdate(@Body @Nullable String req);

    @HttpMethod
    @NotNull
    Call<GetAccountInfoResp> getAccountInfo(@Url @Nullable String loginToken, @Body @NotNull HashMap<String, String> fields);

    @HttpMethod(path = "/game/union/activity/v2/config/list")
    @NotNull
    Call<GetActivitiesConfigResp> getActivitiesConfig(@Body @Nullable String req);

    @HttpMethod(path = "/game/union/announcement/v1/list")
    @NotNull
    Call<GetAnnouncementConfigResp> getAnnouncementConfig(@Body @Nullable String req);

    @HttpMethod(path = "/game/appApi/v1/detail/base")
    @NotNull
    Call<SimpleAppInfoResp> getAppBaseDetail(@Body @Nullable String request);

    @HttpMethod(path = "/game/union/ams/v1/user/agree")
    @NotNull
    Call<AmsResponse> agreeAmsUser(@Body @Nullable String request);

    @HttpMethod(path = "/game/union/ams/v1/tourist/agree")
    @NotNull
    Call<AmsResponse> agreeTouristAms(@Body @Nullable String request);

    @HttpMethod(path = "/game/union/ams/v1/user/check")
    @NotNull
    Call<QuerySignByUidResp> checkAmsUserSign(@Body @Nullable String request);

    @HttpMethod(path = "/game/union/ams/v1/tourist/check")
    @NotNull
    Call<QuerySignByUdidResp> checkTouristSign(@Body @Nullable String request);


    @HttpMethod(path = "/game/union/sysconfig/v1/get")
    @NotNull
    Call<SysConfigResps> getSysConfig(@Body @Nullable String request);

    @HttpMethod(path = "/game/union/sysconfig/v1/account/upgrade")
    @NotNull
    Call<ApkDownloadInfoBean> getAccountUpgradeInfo(@Body @Nullable String request);

    /**
     * Unlike the other endpoints, its body is declared non-null, so callers must always supply a
     * request string.
     */
    @HttpMethod(path = "/game/union/sdk/v1/gamerole/update")
    @NotNull
    Call<BaseRespBean> updateGameRole(@Body @NotNull String request);

    @HttpMethod(path = "/game/union/vip/v1/pay/callback")
    @NotNull
    Call<QuickPayVipHintResp> quickPayVipCallback(@Body @Nullable String request);
}
