/*
 * Maps message type names to the minimum API level each one requires, and answers lookups through
 * the companion's getRequireApiLevel. The table is built once in the static initializer and is not
 * changed afterwards. Every listed type, whether server or client, requires 20008100.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

@Keep
public final class APILevel {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Keyed by message type string; LinkedHashMap keeps the entries in insertion order.
     */
    @NotNull
    private static final Map<String, APILevel> apiLevels;
    /**
     * The minimum level stored for one message type in apiLevels.
     */
    private final int requireApiLevel;

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Lookup is exact and case-sensitive, and unlisted names return Integer.MAX_VALUE; for
         * example, "server_init" gives 20008100 while "server_pay" gives 2147483647, above every
         * listed level.
         */
        public final int getRequireApiLevel(@NotNull String str) {
            APILevel level = APILevel.apiLevels.get(str);
            return level == null ? Integer.MAX_VALUE : level.requireApiLevel;
        }
    }

    public APILevel(int i) {
        this.requireApiLevel = i;
    }

    static {
        Map<String, APILevel> levels = new LinkedHashMap<>();
        levels.put("server_connect", new APILevel(20008100));
        levels.put("server_init", new APILevel(20008100));
        levels.put("server_download_manager", new APILevel(20008100));
        levels.put("server_report_game_info", new APILevel(20008100));
        levels.put("server_show_game_over_dialog", new APILevel(20008100));
        levels.put("server_show_game_exit_dialog", new APILevel(20008100));
        levels.put("server_run_background_invisible", new APILevel(20008100));
        levels.put("server_report_data", new APILevel(20008100));
        levels.put("server_notice_pay_finish", new APILevel(20008100));
        levels.put("server_notice_pay_pull_up", new APILevel(20008100));
        levels.put("server_sdk_initiate", new APILevel(20008100));
        levels.put("server_heartbeat", new APILevel(20008100));
        levels.put("server_get_version", new APILevel(20008100));
        levels.put("client_start_dialog_activity", new APILevel(20008100));
        levels.put("client_disconnect", new APILevel(20008100));
        levels.put("client_run_on_visible", new APILevel(20008100));
        levels.put("client_start_download", new APILevel(20008100));
        levels.put("client_install_package_normal", new APILevel(20008100));
        levels.put("client_login_honor_account", new APILevel(20008100));
        levels.put("client_app_market_detail_jump", new APILevel(20008100));
        levels.put("client_get_sp", new APILevel(20008100));
        levels.put("client_put_sp", new APILevel(20008100));
        levels.put("client_open_honor_account", new APILevel(20008100));
        levels.put("client_kill_process", new APILevel(20008100));
        levels.put("client_get_tracking_info", new APILevel(20008100));
        levels.put("client_intent_start_activity", new APILevel(20008100));
        levels.put("client_save_exit_dialog_data", new APILevel(20008100));
        levels.put("client_get_version", new APILevel(20008100));
        levels.put("client_show_toast", new APILevel(20008100));
        // The map becomes visible through the static field only after all entries have been added.
        apiLevels = levels;
    }
}
