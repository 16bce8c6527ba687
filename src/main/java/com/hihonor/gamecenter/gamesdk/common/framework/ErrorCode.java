/*
 * Enumerates error outcomes, each pairing a numeric code with a readable message that callers
 * fetch through getCode and getMessage. Every constant has a distinct code, while messages can
 * repeat, so the code is what identifies an error.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep
public enum ErrorCode {
    @Keep
    NO_ACTIVITY_FAILED(10007, "The initialization time should be after onResume"),
    @Keep
    NO_NETWORK_FAILED(10008, "网络未连接"),
    @Keep
    SDK_LOAD_FAILED(10009, "sdk加载失败"),
    @Keep
    GRS_INIT_FAILED(10011, "grs初始化失败"),
    @Keep
    PROTOCOL_INIT_FAILED(10021, "隐私协议初始化失败，隐私协议未签署"),

    /**
     * Codes do not follow one numeric scheme: this 107xxx value sits among 10xxx codes.
     */
    @Keep
    REAL_NAME_INIT_CANCEL(107021, "实名认证取消"),
    @Keep
    REAL_NAME_INFO_EMTPY(10051, "名字或身份证不能为空"), // 实名认证信息不完整

    @Keep
    SDK_STATE_NO_SUPPORT(107006, "The current region does not support this service"),
    @Keep
    ACCESS_SERVER_RETURN_ERROR(107007, "access server return error"),

    @Keep
    SDK_FINISH_ALL_ACTIVITY(10031, "game destroy by finish all activity"),

    @Keep
    SIGN_IN_AUTH(202002, ""),
    @Keep
    GAME_STATE_NOT_LOGIN(207013, "Not logged into the Honor account"),// 账号登录失败
    @Keep
    REMOVE_ACCOUNT(207014, "remove Honor account"), // 账号登出
    @Keep
    NotExist_Account_Center(207015, "Account center activity does not exist"),//账号中心不存在
    @Keep
    Not_installed_honorId(207016, "not installed honorid"),
    @Keep
    GAME_CANCEL_LOGIN(307009, "game cancel login"), //游戏登录取消
    @Keep
    REMOVE_ACCOUNT_WELCOME(207010, "welcome remove Honor account"),
    @Keep
    SDK_TOKEN_INVALID(307001, "sdk token is invalid"),
    @Keep
    SDK_TOKEN_EXPIRED(307002, "sdk token has expired"),
    @Keep
    SDK_TOKEN_LOGIN_INVALID(307003, "sdk login status invalid"),
    @Keep
    UNDERAGE_NOT_GAME_PERIOD(307004, "Underage users are prohibited from playing during the time period"),
    @Keep
    GAME_STATE_NOT_APPROVED(307005, "The current application has not been approved"),


    // Common game interface internal error
    @Keep
    GAME_STATE_FAILED(307008, "Common game interface failure"),
    // get callBack return empty data
    @Keep
    GAME_STATE_CALLBACK_NULL(307013, "Data returns empty"),

    /**
     * The three 30702x codes cover binding to a service, losing it, and timing out while binding.
     */
    @Keep
    SERVICE_ERROR_BIND_SERVICE(307020, "Bind service error"),
    @Keep
    SERVICE_ERROR_SERVICE_DISCONNECTED(307021, "Service disconnected error"),
    @Keep
    SERVICE_ERROR_SERVICE_TIME_OUT(307022, "Bind service timeout"),


    // UNKNOW error
    @Keep
    DEFAULT(-1, "Data returns empty"),

    // 游戏：服务端不支持
    @Keep
    SERVICE_NOT_SUPPORT(599, "Service not supported"),
    /**
     * DEFAULT uses -1 and shares its message with GAME_STATE_CALLBACK_NULL, and
     * SERVICE_NOT_SUPPORT uses 599, outside the five- and six-digit ranges of the rest.
     */
    ;

    /**
     * Compared by callers as a plain int; nothing here maps an int back to its constant.
     */
    private final int code;

    @NotNull
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return code;
    }

    @NotNull
    public final String getMessage() {
        return message;
    }
}
