/*
 * Turns game SDK user actions (status, clicks, downloads, sign-in, check dialogs, page stages,
 * login, payment, errors) into analytics events, each an event-id string plus a small
 * string-to-string payload. Every public method builds a fresh LinkedHashMap and fills it from its
 * arguments and from reads of SdkPreferences (the dl_type flag, session state, cached host URL,
 * stored open id). It then hands the map to FallbackReporter, except reportFromSource, which goes
 * to ReportManager. Callers reach the methods through the INSTANCE singleton. Apart from the
 * reported flag no state is kept between calls, so the methods need no particular call order, and
 * the static $default helpers fill in omitted trailing arguments before delegating.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.report;

import com.hihonor.gamecenter.gamesdk.sdk.report.ReportManager;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 游戏SDK事件报送入口
 */
public final class GameSdkEventReporter {

    /**
     * The only instance; the constructor is private, so every caller uses this field.
     */
    @NotNull
    public static final GameSdkEventReporter INSTANCE = new GameSdkEventReporter();

    /**
     * Becomes true once reportFirstOpen has sent its event; nothing in this class sets it back to
     * false.
     */
    private static boolean reported;

    /**
     * Private so that INSTANCE stays the single object.
     */
    private GameSdkEventReporter() {
    }

    /**
     * Sends an empty payload; the flag only picks the event id: true sends 8812000702, false sends
     * 8812000602.
     */
    public final void reportStatus(boolean z) {
        LinkedHashMap values = new LinkedHashMap();
        if (z) {
            // Mask 4 marks the third argument as defaulted, by the same bit-per-parameter rule the
            // $default helpers below follow, so the false passed here is replaced by
            // FallbackReporter's default; most methods in this class call it this way.
            FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000702", values, false, 4, null);
        } else {
            FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000602", values, false, 4, null);
        }
    }

    /**
     * z picks the event id (true gives 8812000703, false gives 8812000603) and z2 picks
     * click_type; e.g. reportClick(false, true) sends 8812000603 with {click_type=1}.
     */
    public final void reportClick(boolean z, boolean z2) {
        LinkedHashMap values = new LinkedHashMap();
        // true maps to "1" and false to "2", the same encoding toastTypeOf uses.
        values.put("click_type", z2 ? "1" : "2");
        if (z) {
            FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000703", values, false, 4, null);
        } else {
            FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000603", values, false, 4, null);
        }
    }

    /**
     * Payload is dl_type from getDlType then toast_type from toastTypeOf; LinkedHashMap keeps that
     * insertion order when the map is iterated.
     */
    public final void reportToastType(boolean z) {
        LinkedHashMap values = new LinkedHashMap();
        values.put("dl_type", getDlType());
        values.put("toast_type", toastTypeOf(z));
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000202", values, false, 4, null);
    }

    /**
     * Builds the same three fields, in the same order, as reportClickToastType; only the event id
     * differs (8812000203 here, 8812000004 there), so choose between them by id.
     */
    public final void reportClickWithToast(@NotNull String clickType, boolean z) {
        // Throws before any map is built when a caller, such as Java code, passes null for a
        // parameter declared non-null; the same check guards every @NotNull parameter below.
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        LinkedHashMap values = new LinkedHashMap();
        values.put("dl_type", getDlType());
        values.put("click_type", clickType);
        values.put("toast_type", toastTypeOf(z));
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000203", values, false, 4, null);
    }

    public final void reportClickToastType(@NotNull String clickType, boolean z) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        LinkedHashMap values = new LinkedHashMap();
        values.put("dl_type", getDlType());
        values.put("click_type", clickType);
        values.put("toast_type", toastTypeOf(z));
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000004", values, false, 4, null);
    }

    /**
     * The download-stage methods from here on send only dl_type, so the event id alone tells the
     * stages apart.
     */
    public final void reportDownloadStart() {
        LinkedHashMap values = new LinkedHashMap();
        values.put("dl_type", getDlType());
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000005", values, false, 4, null);
    }

    public final void reportDownloadPause() {
        LinkedHashMap values = new LinkedHashMap();
        values.put("dl_type", getDlType());
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000402", values, false, 4, null);
    }

    public final void reportDownloadCancel() {
        LinkedHashMap values = new LinkedHashMap();
        values.put("dl_type", getDlType());
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000006", values, false, 4, null);
    }

    public final void reportUpgradeVersion(@NotNull String curVer, @NotNull String targetVer) {
        Intrinsics.checkNotNullParameter(curVer, "curVer");
        Intrinsics.checkNotNullParameter(targetVer, "targetVer");
        LinkedHashMap values = new LinkedHashMap();
        values.put("app_version", curVer);
        values.put("target_app_version", targetVer);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000012", values, false, 4, null);
    }

    /**
     * Sends the same event id, 8812000402, and the same dl_type payload as reportDownloadPause.
     */
    public final void reportDownloadResume() {
        LinkedHashMap values = new LinkedHashMap();
        values.put("dl_type", getDlType());
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000402", values, false, 4, null);
    }

    public final void reportDownloadInstall() {
        LinkedHashMap values = new LinkedHashMap();
        values.put("dl_type", getDlType());
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000403", values, false, 4, null);
    }

    public final void reportDownloadFinish() {
        LinkedHashMap values = new LinkedHashMap();
        values.put("dl_type", getDlType());
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000010", values, false, 4, null);
    }

    /**
     * reported is set only after the send call returns, so if report$default throws, the flag
     * stays false.
     */
    public final void reportFirstOpen() {
        LinkedHashMap values = new LinkedHashMap();
        values.put("dl_type", getDlType());
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000502", values, false, 4, null);
        reported = true;
    }

    public final void reportDownloadRetry() {
        LinkedHashMap values = new LinkedHashMap();
        values.put("dl_type", getDlType());
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000011", values, false, 4, null);
    }

    /**
     * signType is sent as given; reportSignStatus instead derives sign_type itself.
     */
    public final void reportSignType(@NotNull String signType) {
        Intrinsics.checkNotNullParameter(signType, "signType");
        LinkedHashMap values = new LinkedHashMap();
        values.put("sign_type", signType);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000013", values, false, 4, null);
    }

    public final void reportSignStatus() {
        LinkedHashMap values = new LinkedHashMap();
        // "1" while the stored session is active according to SdkPreferences, otherwise "2"; read
        // at call time, not cached.
        values.put("sign_type", SdkPreferences.instance.isSessionActive() ? "1" : "2");
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000014", values, false, 4, null);
    }

    /**
     * Passes a null map with mask 6, which marks both the map and the flag as defaulted, so
     * FallbackReporter's default map is used in place of null.
     */
    public final void reportSignStart() {
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000015", null, false, 6, null);
    }

    public final void reportSignFinish() {
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000016", null, false, 6, null);
    }

    /**
     * An empty activityCode is never sent as an empty field: both branches report 8812000902, but
     * only the non-empty one carries activity_code, while the empty one falls back to the default
     * map via mask 6.
     */
    public final void reportActivityCode(@NotNull String activityCode) {
        Intrinsics.checkNotNullParameter(activityCode, "activityCode");
        LinkedHashMap values = new LinkedHashMap();
        // The ternary yields 1 for an empty string, so comparing with 0 selects the non-empty
        // case; e.g. "A1" takes this branch, "" takes the else.
        if ((activityCode.length() == 0 ? 1 : 0) == 0) {
            values.put("activity_code", activityCode);
            FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000902", values, false, 4, null);
        } else {
            FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000902", null, false, 6, null);
        }
    }

    public final void reportActivityClick(@NotNull String clickType, @NotNull String activityCode) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        Intrinsics.checkNotNullParameter(activityCode, "activityCode");
        LinkedHashMap values = new LinkedHashMap();
        values.put("click_type", clickType);
        values.put("activity_code", activityCode);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000903", values, false, 4, null);
    }

    /**
     * Goes through reportBasic$default rather than report$default, with an empty map and the same
     * mask 4.
     */
    public final void reportLaunch() {
        LinkedHashMap values = new LinkedHashMap();
        FallbackReporter.reportBasic$default(FallbackReporter.INSTANCE, "8812000020", values, false, 4, null);
    }

    /**
     * toast_type is fixed at "2", the value toastTypeOf(false) would give; reportDownloadSource
     * below hard-codes it the same way.
     */
    public final void reportToastDenied() {
        LinkedHashMap values = new LinkedHashMap();
        values.put("toast_type", "2");
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812001102", values, false, 4, null);
    }

    /**
     * dl_type comes from the caller here instead of getDlType, so it can differ from the stored
     * preference flag.
     */
    public final void reportDownloadSource(@NotNull String clickType, @NotNull String dlType, @NotNull String dlSource) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        Intrinsics.checkNotNullParameter(dlType, "dlType");
        Intrinsics.checkNotNullParameter(dlSource, "dlSource");
        LinkedHashMap values = new LinkedHashMap();
        values.put("click_type", clickType);
        values.put("dl_type", dlType);
        values.put("toast_type", "2");
        values.put("dl_source", dlSource);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812001103", values, false, 4, null);
    }

    /**
     * errorCode arrives as text and is sent unchanged, unlike reportError, which stringifies an
     * int.
     */
    public final void reportApiError(@NotNull String errorCode, @NotNull String apiName) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(apiName, "apiName");
        LinkedHashMap values = new LinkedHashMap();
        values.put("error_code", errorCode);
        values.put("api_name", apiName);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000048", values, false, 4, null);
    }

    public final void reportNotice(@NotNull String activityCode, @NotNull String noticeType) {
        Intrinsics.checkNotNullParameter(activityCode, "activityCode");
        Intrinsics.checkNotNullParameter(noticeType, "noticeType");
        LinkedHashMap values = new LinkedHashMap();
        values.put("activity_code", activityCode);
        values.put("notice_type", noticeType);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812001202", values, false, 4, null);
    }

    public final void reportNoticeType(@NotNull String activityCode, @NotNull String type, @NotNull String noticeType) {
        Intrinsics.checkNotNullParameter(activityCode, "activityCode");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(noticeType, "noticeType");
        LinkedHashMap values = new LinkedHashMap();
        values.put("activity_code", activityCode);
        values.put("type", type);
        values.put("notice_type", noticeType);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812001203", values, false, 4, null);
    }

    /**
     * reportCheckStart, reportCheckFinish and reportCheckCancel send an empty map; their
     * neighbouring events carry check_choose_result, and reportCheckConfirm fixes it at "1".
     */
    public final void reportCheckStart() {
        LinkedHashMap values = new LinkedHashMap();
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812001302", values, false, 4, null);
    }

    public final void reportCheckResult(@NotNull String checkChooseResult, @NotNull String infoCheck) {
        Intrinsics.checkNotNullParameter(checkChooseResult, "checkChooseResult");
        Intrinsics.checkNotNullParameter(infoCheck, "infoCheck");
        LinkedHashMap values = new LinkedHashMap();
        values.put("check_choose_result", checkChooseResult);
        values.put("info_check", infoCheck);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812001303", values, false, 4, null);
    }

    public final void reportCheckFinish() {
        LinkedHashMap values = new LinkedHashMap();
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812001402", values, false, 4, null);
    }

    public final void reportCheckChoose(@NotNull String checkResult) {
        Intrinsics.checkNotNullParameter(checkResult, "checkResult");
        LinkedHashMap values = new LinkedHashMap();
        values.put("check_choose_result", checkResult);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812001403", values, false, 4, null);
    }

    public final void reportCheckCancel() {
        LinkedHashMap values = new LinkedHashMap();
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812001502", values, false, 4, null);
    }

    public final void reportCheckConfirm() {
        LinkedHashMap values = new LinkedHashMap();
        values.put("check_choose_result", "1");
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812001503", values, false, 4, null);
    }

    /**
     * Both values are strings, so the caller formats time; reportSdkInitTime, by contrast,
     * converts a long itself.
     */
    public final void reportTimeEvent(@NotNull String type, @NotNull String time) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(time, "time");
        LinkedHashMap values = new LinkedHashMap();
        values.put("type", type);
        values.put("time", time);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000009", values, false, 4, null);
    }

    /**
     * Returns "2" when SdkPreferences reports isExistHonorService2() as true, otherwise "1"; it is
     * read fresh on every call, so a changed preference shows in the next event.
     */
    private final String getDlType() {
        return SdkPreferences.instance.isExistHonorService2() ? "2" : "1";
    }

    /**
     * Only evenId and map are used: z and z2 are not passed on, and the flag is always left to its
     * default. The caller's map object is handed over directly with no copy made here, so whatever
     * entries it holds form the payload.
     */
    public final void reportEvent(@NotNull String evenId, @NotNull LinkedHashMap<String, String> map,
                                  boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(evenId, "evenId");
        Intrinsics.checkNotNullParameter(map, "map");
        FallbackReporter.report$default(FallbackReporter.INSTANCE, evenId, map, false, 4, null);
    }

    /**
     * Default-argument bridge: bit 8 of i2 (the fourth parameter) resets i to 0 and bit 16 (the
     * fifth) resets str3 to null, while other arguments pass through; e.g. mask 24 calls
     * reportSdkInitTime(str, str2, j, 0, null).
     */
    public static /* synthetic */ void reportSdkInitTime$default(
            GameSdkEventReporter gameSdkEventReporter, String str, String str2, long j, int i, String str3,
            int i2, Object obj) {
        if ((i2 & 8) != 0) {
            i = 0;
        }
        if ((i2 & 16) != 0) {
            str3 = null;
        }
        gameSdkEventReporter.reportSdkInitTime(str, str2, j, i, str3);
    }

    /**
     * Numbers are stringified; e.g. type "cold", sceneType "1", j 150, i 0 and str null give
     * {loadType=cold, scene_type=1, time=150, error_code=0} with no msg key.
     */
    public final void reportSdkInitTime(@NotNull String type, @NotNull String sceneType, long j, int i,
                                        @Nullable String str) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(sceneType, "sceneType");
        LinkedHashMap values = new LinkedHashMap();
        values.put("loadType", type);
        values.put("scene_type", sceneType);
        values.put("time", String.valueOf(j));
        values.put("error_code", String.valueOf(i));
        CharSequence charSequence = str;
        // msg is added only when str is neither null nor empty, so an empty message and a missing
        // one produce the same payload.
        if ((charSequence == null || charSequence.length() == 0 ? 1 : 0) == 0) {
            values.put("msg", str);
        }
        // The log line carries only the scene type and time, not the error code or message.
        GCLog.Companion.i("plugin SDK_INIT_TIME_EVENT scene_type=" + sceneType + " time=" + j);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000028", values, false, 4, null);
    }

    /**
     * Bit 1 defaults i to 0 and bit 2 defaults str to null; mask 3 therefore calls reportError(0,
     * null), which sends {error_code=0}.
     */
    public static /* synthetic */ void reportError$default(
            GameSdkEventReporter gameSdkEventReporter, int i, String str, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            i = 0;
        }
        if ((i2 & 2) != 0) {
            str = null;
        }
        gameSdkEventReporter.reportError(i, str);
    }

    /**
     * Unlike most methods here, calls FallbackReporter.report directly with true as the third
     * argument instead of leaving it defaulted; reportLogin and reportLoginResult do the same.
     */
    public final void reportError(int i, @Nullable String str) {
        LinkedHashMap values = new LinkedHashMap();
        values.put("error_code", String.valueOf(i));
        CharSequence charSequence = str;
        if ((charSequence == null || charSequence.length() == 0 ? 1 : 0) == 0) {
            // str cannot be null at this point because the condition above already excluded null.
            values.put("msg", str.toString());
        }
        FallbackReporter.INSTANCE.report("8812000031", values, true);
    }

    /**
     * uid is the stored open id passed through CryptoUtil.decrypt, and trackingParameter is the
     * cached host URL; both are read from SdkPreferences at call time.
     */
    public final void reportLogin(int i) {
        LinkedHashMap values = new LinkedHashMap();
        values.put("login_type", String.valueOf(i));
        values.put("uid", CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()));
        values.put("trackingParameter", SdkPreferences.instance.getCachedHostUrl());
        FallbackReporter.INSTANCE.report("8812000029", values, true);
    }

    /**
     * Sends the same uid and trackingParameter as reportLogin, plus error_code from i2 and a msg
     * kept only when non-empty.
     */
    public final void reportLoginResult(int i, int i2, @Nullable String str) {
        LinkedHashMap values = new LinkedHashMap();
        values.put("login_type", String.valueOf(i));
        values.put("uid", CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()));
        values.put("trackingParameter", SdkPreferences.instance.getCachedHostUrl());
        values.put("error_code", String.valueOf(i2));
        CharSequence charSequence = str;
        if ((charSequence == null || charSequence.length() == 0 ? 1 : 0) == 0) {
            values.put("msg", str);
        }
        FallbackReporter.INSTANCE.report("8812000036", values, true);
    }

    /**
     * Same masks as reportError$default: bit 1 sets i to 0 and bit 2 sets str to null.
     */
    public static /* synthetic */ void reportErrorMsg$default(
            GameSdkEventReporter gameSdkEventReporter, int i, String str, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            i = 0;
        }
        if ((i2 & 2) != 0) {
            str = null;
        }
        gameSdkEventReporter.reportErrorMsg(i, str);
    }

    /**
     * Payload matches reportError, but it goes to event 8812000032 and leaves the flag at its
     * default instead of passing true.
     */
    public final void reportErrorMsg(int i, @Nullable String str) {
        LinkedHashMap values = new LinkedHashMap();
        values.put("error_code", String.valueOf(i));
        CharSequence charSequence = str;
        if ((charSequence == null || charSequence.length() == 0 ? 1 : 0) == 0) {
            values.put("msg", str);
        }
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000032", values, false, 4, null);
    }

    /**
     * The first int has no default; bit 2 resets i2 to 0 and bit 4 resets str to null, e.g. mask 6
     * with i 1 calls reportRealname(1, 0, null).
     */
    public static /* synthetic */ void reportRealname$default(
            GameSdkEventReporter gameSdkEventReporter, int i, int i2, String str, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            i2 = 0;
        }
        if ((i3 & 4) != 0) {
            str = null;
        }
        gameSdkEventReporter.reportRealname(i, i2, str);
    }

    /**
     * Both ints are stringified; e.g. (1, 0, "") sends {is_realname=1, error_code=0} because the
     * empty message is dropped.
     */
    public final void reportRealname(int i, int i2, @Nullable String str) {
        LinkedHashMap values = new LinkedHashMap();
        values.put("is_realname", String.valueOf(i));
        values.put("error_code", String.valueOf(i2));
        CharSequence charSequence = str;
        if ((charSequence == null || charSequence.length() == 0 ? 1 : 0) == 0) {
            values.put("msg", str);
        }
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812000033", values, false, 4, null);
    }

    /**
     * Leave, refresh, open and close each have a bare event (id ending 02, empty map) and a click
     * variant (id ending 03, carrying only click_type); page enter has a single event, ending 03,
     * with an empty map.
     */
    public final void reportPageEnter() {
        LinkedHashMap values = new LinkedHashMap();
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812001903", values, false, 4, null);
    }

    public final void reportPageLeave() {
        LinkedHashMap values = new LinkedHashMap();
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812002002", values, false, 4, null);
    }

    public final void reportPageLeaveClick(@NotNull String clickType) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        LinkedHashMap values = new LinkedHashMap();
        values.put("click_type", clickType);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812002003", values, false, 4, null);
    }

    public final void reportPageRefresh() {
        LinkedHashMap values = new LinkedHashMap();
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812002102", values, false, 4, null);
    }

    public final void reportPageRefreshClick(@NotNull String clickType) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        LinkedHashMap values = new LinkedHashMap();
        values.put("click_type", clickType);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812002103", values, false, 4, null);
    }

    public final void reportPageOpen() {
        LinkedHashMap values = new LinkedHashMap();
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812002202", values, false, 4, null);
    }

    public final void reportPageOpenClick(@NotNull String clickType) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        LinkedHashMap values = new LinkedHashMap();
        values.put("click_type", clickType);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812002203", values, false, 4, null);
    }

    public final void reportPageClose() {
        LinkedHashMap values = new LinkedHashMap();
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812002302", values, false, 4, null);
    }

    public final void reportPageCloseClick(@NotNull String clickType) {
        Intrinsics.checkNotNullParameter(clickType, "clickType");
        LinkedHashMap values = new LinkedHashMap();
        values.put("click_type", clickType);
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812002303", values, false, 4, null);
    }

    /**
     * Adds the cached host URL as trackingParameter, as the login and pay-result events also do.
     */
    public final void reportPayError(@NotNull String errorCode, @NotNull String from) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(from, "from");
        LinkedHashMap values = new LinkedHashMap();
        values.put("error_code", errorCode);
        values.put("from", from);
        values.put("trackingParameter", SdkPreferences.instance.getCachedHostUrl());
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812002434", values, false, 4, null);
    }

    /**
     * payMoney goes under pay_order_money, not a key named after the parameter, and j is
     * stringified as pay_order_finish_time, e.g. 42 becomes "42".
     */
    public final void reportPayResult(@NotNull String errorCode, @NotNull String payOrderPrice, @NotNull String payOrderId, @NotNull String payMoney, long j) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(payOrderPrice, "payOrderPrice");
        Intrinsics.checkNotNullParameter(payOrderId, "payOrderId");
        Intrinsics.checkNotNullParameter(payMoney, "payMoney");
        LinkedHashMap values = new LinkedHashMap();
        values.put("error_code", errorCode);
        values.put("pay_order_price", payOrderPrice);
        values.put("pay_order_id", payOrderId);
        values.put("pay_order_money", payMoney);
        values.put("pay_order_finish_time", String.valueOf(j));
        values.put("trackingParameter", SdkPreferences.instance.getCachedHostUrl());
        FallbackReporter.report$default(FallbackReporter.INSTANCE, "8812002435", values, false, 4, null);
    }

    /**
     * The only method here that reports through ReportManager instead of FallbackReporter, with
     * the same mask 4.
     */
    public final void reportFromSource(@NotNull String from) {
        Intrinsics.checkNotNullParameter(from, "from");
        LinkedHashMap values = new LinkedHashMap();
        values.put("from", from);
        ReportManager.report$default(
                ReportManager.instance, "8812001807", values, false, 4, null);
    }

    /**
     * Maps true to "1" and false to "2"; the toast events above share it so they encode the flag
     * the same way.
     */
    private final String toastTypeOf(boolean z) {
        return z ? "1" : "2";
    }
}
