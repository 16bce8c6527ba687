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
import com.hihonor.net.shngc.s_c_gcgchn;
import com.hihonor.net.shngc.shngc.s_c_42gmc;
import com.hihonor.net.shngc.shngc.s_c_51hnr;
import com.hihonor.net.shngc.shngc.s_c_620hnr;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Retrofit-style service contract for the game union backend; each method returns a call object
 * for the annotated path, and every request body except getAccountInfo's is passed as a single
 * string.
 */
public interface GameUnionApi {

    /**
     * Static handle so callers can reach the provider without constructing it; the provider is a
     * single shared instance.
     */
    @NotNull
    Provider Companion = com.hihonor.gamecenter.gcjointoperationsdk.country.api.GameUnionApi.Provider.instance;

    final class Provider {
        static final Provider instance = new Provider();

        private Provider() {

        }

        /**
         * Builds a fresh proxy from the shared client on every call, so callers should hold on to
         * the result rather than call this repeatedly.
         */
        @NotNull
        public final GameUnionApi getApi() {
            return HttpClientProvider.INSTANCE.getClient().a().a(GameUnionApi.class);
        }

        /**
         * Currently identical to getApi; both resolve against the same client, so any difference
         * must be introduced here deliberately.
         */
        @NotNull
        public final GameUnionApi getDefaultApi() {
            return HttpClientProvider.INSTANCE.getClient().a().a(GameUnionApi.class);
        }
    }

    @s_c_51hnr(a = "/game/union/app/v1/check/update")
    @NotNull
    s_c_gcgchn<GetAppsUpdateResp> checkAppsUpdate(@s_c_620hnr @Nullable String req);

    /**
     * No fixed path in the annotation: the loginToken parameter carries the target, and the map
     * supplies the body fields.
     */
    @s_c_51hnr
    @NotNull
    s_c_gcgchn<GetAccountInfoResp> getAccountInfo(@s_c_42gmc @Nullable String loginToken, @s_c_620hnr @NotNull HashMap<String, String> fields);

    @s_c_51hnr(a = "/game/union/activity/v2/config/list")
    @NotNull
    s_c_gcgchn<GetActivitiesConfigResp> getActivitiesConfig(@s_c_620hnr @Nullable String req);

    @s_c_51hnr(a = "/game/union/announcement/v1/list")
    @NotNull
    s_c_gcgchn<GetAnnouncementConfigResp> getAnnouncementConfig(@s_c_620hnr @Nullable String req);

    @s_c_51hnr(a = "/game/appApi/v1/detail/base")
    @NotNull
    s_c_gcgchn<SimpleAppInfoResp> getAppBaseDetail(@s_c_620hnr @Nullable String request);

    @s_c_51hnr(a = "/game/union/ams/v1/user/agree")
    @NotNull
    s_c_gcgchn<AmsResponse> agreeAmsUser(@s_c_620hnr @Nullable String request);

    @s_c_51hnr(a = "/game/union/ams/v1/tourist/agree")
    @NotNull
    s_c_gcgchn<AmsResponse> agreeTouristAms(@s_c_620hnr @Nullable String request);

    @s_c_51hnr(a = "/game/union/ams/v1/user/check")
    @NotNull
    s_c_gcgchn<QuerySignByUidResp> checkAmsUserSign(@s_c_620hnr @Nullable String request);

    @s_c_51hnr(a = "/game/union/ams/v1/tourist/check")
    @NotNull
    s_c_gcgchn<QuerySignByUdidResp> checkTouristSign(@s_c_620hnr @Nullable String request);


    @s_c_51hnr(a = "/game/union/sysconfig/v1/get")
    @NotNull
    s_c_gcgchn<SysConfigResps> getSysConfig(@s_c_620hnr @Nullable String request);

    @s_c_51hnr(a = "/game/union/sysconfig/v1/account/upgrade")
    @NotNull
    s_c_gcgchn<ApkDownloadInfoBean> getAccountUpgradeInfo(@s_c_620hnr @Nullable String request);

    /**
     * The only method whose request is declared non-null; a null body string here breaks that
     * contract.
     */
    @s_c_51hnr(a = "/game/union/sdk/v1/gamerole/update")
    @NotNull
    s_c_gcgchn<BaseRespBean> updateGameRole(@s_c_620hnr @NotNull String request);

    @s_c_51hnr(a = "/game/union/vip/v1/pay/callback")
    @NotNull
    s_c_gcgchn<QuickPayVipHintResp> quickPayVipCallback(@s_c_620hnr @Nullable String request);
}
