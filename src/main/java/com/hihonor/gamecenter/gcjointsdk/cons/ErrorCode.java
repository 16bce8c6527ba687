/*
 * Lists the SDK's error outcomes as enum constants, each pairing a numeric code with a message
 * string that callers read through getCode and getMessage. Declaration order does not follow code
 * order; for example, 10051 is declared after 107021. Each constant is one shared instance for the
 * whole process, so any state it carries is seen by every user of that constant.
 */
package com.hihonor.gamecenter.gcjointsdk.cons;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

import org.jetbrains.annotations.NotNull;

/**
 * SDK的错误码,错误信息
 */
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
    @Keep
    REAL_NAME_INIT_CANCEL(107021, "实名认证取消"),
    @Keep
    REAL_NAME_INFO_EMTPY(10051, "名字或身份证不能为空"),
    /**
     * 应用在不支持的地区使用时，通过此错误码通知应用。
     */
    @Keep
    SDK_STATE_NO_SUPPORT(107006, "The current region does not support this service"),

    @Keep
    ACCESS_SERVER_RETURN_ERROR(107007, "access server return error"),

    @Keep
    SIGN_IN_AUTH(202002, ""),
    //游戏接口，未登录
    @Keep
    GAME_STATE_NOT_LOGIN(207013, "Not logged into the Honor account"),

    @Keep
    REMOVE_ACCOUNT(207014, "remove Honor account"),

    @Keep
    NotExist_Account_Center(207015, "Account center activity does not exist"),//Honor ID中心页面不存在

    @Keep
    Not_installed_honorId(207016, "not installed honorid"),//没有安装Honor ID客户端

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

    @Keep
    GAME_STATE_FAILED(307008, "Common game interface failure"),

    @Keep
    GAME_STATE_CALLBACK_NULL(307013, "Data returns empty");

    /**
     * Not final: setCode overwrites the code on the shared constant, so every later getCode call
     * on that constant anywhere in the process returns the new value.
     */
    private int code;

    /**
     * Fixed at construction; unlike code, it has no setter.
     */
    @NotNull
    private final String message;

    /**
     * Runs once per constant, when the enum class is initialized.
     */
    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    @NotNull
    public final String getMessage() {
        return message;
    }
}
