/*
 * Holds shared compile-time values: string keys and class names, numeric modes and dialog
 * outcomes, report source tags and the SDK's own version values. The class only groups constants,
 * and its private constructor leaves INSTANCE as the only instance.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import org.jetbrains.annotations.NotNull;

public final class Constants {
    @NotNull
    public static final String CORE_ACTIVITY_INTENT_TASK_QUEUE_KEY = "task_queue_key";
    @NotNull
    public static final String CORE_ACTIVITY_NAME = "com.hihonor.gamecenter.gamesdk.core.dialog.DialogActivity";
    @NotNull
    public static final String CORE_EXTENDED_DATA = "extended_data";
    @NotNull
    public static final String CORE_IS_FIRST_INIT = "isFirstInit";
    @NotNull
    public static final String CORE_IS_GAME_UPDATE_CANCEL = "isGameUpdateCanceled";
    @NotNull
    public static final String CORE_NOTIFY_FINISHED = "hasNotifyFinished";
    @NotNull
    public static final String CORE_PACKAGE_NAME = "com.hihonor.id";
    @NotNull
    public static final String CORE_SERVICE_NAME = "com.hihonor.gamecenter.gamesdk.core.service.GameService";
    @NotNull
    public static final String CORE_WEB_ACTIVITY_INTENT_KEY = "web_activity_intent_key";
    @NotNull
    public static final String CORE_WELCOME_FINISHED = "welcome_has_finished";
    public static final boolean DEFAULT_IS_CHILD = false;
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_REAL_MODE = 0;
    /**
     * Dialog exit click outcomes are cancel 0, exit 1 and detail 2, with 3 when no choice is
     * configured; they are declared out of numeric order.
     */
    public static final int DIALOG_EXIT_CLICK_NOT_CONFIGURED = 3;
    public static final int DIALOG_EXIT_CLICK_TYPE_CANCEL = 0;
    public static final int DIALOG_EXIT_CLICK_TYPE_DETAIL = 2;
    public static final int DIALOG_EXIT_CLICK_TYPE_EXIT = 1;
    /**
     * The expand types are the strings "0" to "2", not ints, so compare them with equals rather
     * than numerically.
     */
    @NotNull
    public static final String EXPAND_TYPE_0 = "0";
    @NotNull
    public static final String EXPAND_TYPE_1 = "1";
    @NotNull
    public static final String EXPAND_TYPE_2 = "2";
    @NotNull
    public static final String GCIPC_PIX = "GCIPC_";
    @NotNull
    public static final String GCORE_PIX = "GCORE_";
    @NotNull
    public static final String GCSDK_PIX = "GCSDK_";
    public static final int HEART_DEFAULT_FREQUENCY = 600;
    @NotNull
    public static final Constants INSTANCE = new Constants();
    @NotNull
    public static final String LOGIN_CHANNEL = "77000000";
    @NotNull
    public static final String MESSAGE_BODY_DATA = "msg_body_data";
    /**
     * DEFAULT_MODE and DEFAULT_REAL_MODE both have the same value as MODE_0.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    @NotNull
    public static final String REPORT_SDK_INIT_FORM_BIND_MMS_FAIL = "3";
    @NotNull
    public static final String REPORT_SDK_INIT_FORM_CORE = "1";
    @NotNull
    public static final String REPORT_SDK_INIT_FORM_NOT_MMS = "2";
    @NotNull
    public static final String REPORT_SDK_INIT_FORM_PLUGIN_CORE = "4";
    @NotNull
    public static final String REPORT_SDK_INIT_FORM_PLUGIN_CORE_BIND_MMS_FAIL = "6";
    @NotNull
    public static final String REPORT_SDK_INIT_FORM_PLUGIN_CORE_NOT_MMS = "5";
    /**
     * Each _KEY or key-style constant differs from the value it names; for example,
     * SDK_VERSION_CODE_KEY is "game_sdk_version_code" while SDK_VERSION_CODE is the number itself.
     */
    @NotNull
    public static final String SDK_CLIENT_PACKAGE_NAME = "client_package_name";
    @NotNull
    public static final String SDK_CLIENT_VERSION_CODE = "client_version_code";
    @NotNull
    public static final String SDK_CLIENT_VERSION_NAME = "client_version_name";
    @NotNull
    public static final String SDK_GAME_OPENID = "game_sdk_openid";
    @NotNull
    public static final String SDK_GAME_TOKEN = "game_sdk_token";
    @NotNull
    public static final String SDK_GAME_USER_CLICK_INIT = "game_sdk_user_click_init";
    @NotNull
    public static final String SDK_PACKAGE_NAME = "com.hihonor.gamecenter.gcjointsdk";
    @NotNull
    public static final String SDK_REPORT_DATA_SESSION_ID = "sdk_report_data_session_id";
    @NotNull
    public static final String SDK_REPORT_DATA_UNION_ID = "sdk_report_data_union_id";
    /**
     * Numerically above the 20008100 that APILevel lists for every message type.
     */
    public static final int SDK_VERSION_CODE = 20009301;
    @NotNull
    public static final String SDK_VERSION_CODE_KEY = "game_sdk_version_code";
    @NotNull
    public static final String SDK_VERSION_NAME = "2.0.9.301";
    @NotNull
    public static final String SDK_VERSION_NAME_KEY = "game_sdk_version_name";
    @NotNull
    public static final String TAG_REPORT_SOURCE_CORE_AAR = "core";
    @NotNull
    public static final String TAG_REPORT_SOURCE_PLUGIN = "plugin";
    @NotNull
    public static final String TAG_REPORT_SOURCE_PLUGIN_CORE = "plugin_core";
    @NotNull
    public static final String TAG_REPORT_SOURCE_SDK_AAR = "sdk_core";
    @NotNull
    public static final String TAG_REPORT_SOURCE_SDK_AAR_fallback = "sdk_fallback";

    /**
     * Private, so no instance exists apart from INSTANCE.
     */
    private Constants() {
    }
}
