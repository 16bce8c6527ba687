/*
 * Declares the game union account calls as a REST interface. Each method posts an already
 * serialized request string to a fixed path and returns a Call typed by its response bean.
 * Instances come from the shared REST client's create, as AccountApiManager does.
 */
package com.hihonor.gamecenter.gcjointsdk.account.api;

import com.hihonor.gamecenter.gcjointsdk.account.bean.CommonDataBean;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetLoginHostBean;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetLoginHostOutBean;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetRealNameBeans;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetRemainSeBean;
import com.hihonor.net.rest.Call;
import com.hihonor.net.rest.annotation.Body;
import com.hihonor.net.rest.annotation.HttpMethod;

import org.jetbrains.annotations.NotNull;

/**
 * Game account endpoints of the game union server; every request body is the JSON text of its
 * request bean.
 */
public interface AccountApi {

    @HttpMethod(path = "/game/union/sdk/v1/user/login")
    @NotNull
    Call<GetLoginHostBean> login(@Body @NotNull String request);

    @HttpMethod(path = "/game/union/sdk/v1/user/logout")
    @NotNull
    Call<GetLoginHostOutBean> logout(@Body @NotNull String request);

    /**
     * A refresh answers with the same bean type as login, so both responses can be handled alike.
     */
    @HttpMethod(path = "/game/union/sdk/v1/user/token/refresh")
    @NotNull
    Call<GetLoginHostBean> refreshToken(@Body @NotNull String request);

    /**
     * The only call here on the v2 path.
     */
    @HttpMethod(path = "/game/union/sdk/v2/user/real/authorize")
    @NotNull
    Call<GetRealNameBeans> realName(@Body @NotNull String request);

    @HttpMethod(path = "/game/union/sdk/v1/user/playRemainSeconds")
    @NotNull
    Call<GetRemainSeBean> remainSe(@Body @NotNull String request);

    @HttpMethod(path = "/game/union/sdk/v1/user/heartbeat")
    @NotNull
    Call<CommonDataBean> heartBeat(@Body @NotNull String request);

    /**
     * Like heartBeat, this call returns CommonDataBean rather than a dedicated bean.
     */
    @HttpMethod(path = "/game/union/sdk/v1/user/heartbeat/invalid")
    @NotNull
    Call<CommonDataBean> invalidCase(@Body @NotNull String request);
}
