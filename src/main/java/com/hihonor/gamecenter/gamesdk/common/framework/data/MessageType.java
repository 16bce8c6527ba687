/*
 * Declares the set of message type strings used to route Message2 requests, with a
 * runtime-retained annotation that marks String parameters and return values as holding one of
 * these values. Constants named TO_SERVER have values starting with server_, and those named
 * TO_CLIENT have values starting with client_.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RUNTIME retention keeps the annotation readable through reflection at run time, not only in
 * source and class files.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageType{

    String TO_SERVER_CONNECT = "server_connect";

    String TO_SERVER_INIT = "server_init";

    String TO_SERVER_DOWNLOAD_MANAGER = "server_download_manager";

    String TO_SERVER_HEART_BEAT = "server_heartbeat";

    String TO_SERVER_NOTICE_PAY_FINISH = "server_notice_pay_finish";

    String TO_SERVER_GET_VERSION = "server_get_version";

    String TO_SERVER_REPORT_DATA = "server_report_data";

    String TO_SERVER_NOTICE_PAY_PULL_UP = "server_notice_pay_pull_up";

    String TO_SERVER_SHOW_GAME_EXIT_DIALOG = "server_show_game_exit_dialog";

    String TO_SERVER_SHOW_GAME_OVER_DIALOG = "server_show_game_over_dialog";

    String TO_SERVER_SDK_INITIATE = "server_sdk_initiate";

    String TO_SERVER_RUN_BACKGROUND_INVISIBLE = "server_run_background_invisible";

    String TO_SERVER_REPORT_GAME_INFO = "server_report_game_info";



    /**
     * The client group holds sixteen types and the server group above holds thirteen.
     */
    String TO_CLIENT_DISCONNECT = "client_disconnect";

    String TO_CLIENT_KILL_PROCESS = "client_kill_process";

    String TO_CLIENT_INTENT_START_ACTIVITY = "client_intent_start_activity";

    String TO_CLIENT_START_DOWNLOAD = "client_start_download";

    /**
     * Differs from TO_SERVER_GET_VERSION only by its prefix, so the two get-version types stay
     * distinct values.
     */
    String TO_CLIENT_GET_VERSION = "client_get_version";

    String TO_CLIENT_PUT_SP = "client_put_sp";

    String TO_CLIENT_GET_SP = "client_get_sp";

    String TO_CLIENT_APP_MARKET_DETAIL_JUMP = "client_app_market_detail_jump";

    String TO_CLIENT_RUN_ON_VISIBLE = "client_run_on_visible";

    String TO_CLIENT_INSTALL_PACKAGE_NORMAL = "client_install_package_normal";

    String TO_CLIENT_SAVE_EXIT_DIALOG_DATA = "client_save_exit_dialog_data";

    String TO_CLIENT_OPEN_HONOR_ACCOUNT = "client_open_honor_account";

    String TO_CLIENT_LOGIN_HONOR_ACCOUNT = "client_login_honor_account";

    String TO_CLIENT_START_DIALOG_ACTIVITY = "client_start_dialog_activity";

    String TO_CLIENT_GET_TRACKING_INFO = "client_get_tracking_info";

    String TO_CLIENT_SHOW_TOAST = "client_show_toast";
}
