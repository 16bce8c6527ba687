/*
 * Full-screen transparent dialog that shows one activity page in a bridged web view, exposes named
 * native handlers to that page, and keeps the user's choice to hide the activity for some days.
 * The constructor sets up the window and flags. onCreate adjusts the cutout and status-bar
 * settings, then setupContent inflates the layout, registers the handlers and loads the link URL
 * with showDays, checked and themeMode query parameters. The page's checkbox handler sets the
 * activity's check flag. The page close listener, the cancel handler and onBackPressed each call
 * dismiss and then saveShieldAndNotify, which stores the hide period and notifies floating-layer
 * listeners. The nested builder creates the dialog from the builder's activity.
 */
package com.hihonor.gamecenter.gcjointsdk.dialog.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.gamecenter.gamesdk.sdk.aar.R;
import com.hihonor.gamecenter.gcjointoperationsdk.GCJointOperation;
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.base.XWebView;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.ActivitiesJsDataBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.ActivitiesJsOpenBrowserDataBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.H5ProxyReqDataBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.H5ProxyRspDataBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.H5ReportBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.UnionActivities;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.gcjointoperationsdk.bridge.BridgeCallback;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.BaseDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.dialog.TransparentDialog;
import com.hihonor.gamecenter.gcjointoperationsdk.layout.LayoutInflaterProvider;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.FloatDialogListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.JsonUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.ThemeUtils;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ResourceLoaderKt;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"})
public final class ActivityWebviewDialog extends TransparentDialog {
    // Gives ActivityWebViewClient the same log tag this dialog uses.
    public static final Companion Companion = new Companion();

    @NotNull
    private static final String TAG;

    // Read only by onBackPressed, which removes layoutListener from this view's tree observer when
    // both fields are set.
    @Nullable
    private View rootView;

    @Nullable
    private XWebView webView;

    @Nullable
    private ConstraintLayout constraintLayout;

    @Nullable
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    // The activity on show. It supplies the link URL, id and shieldLogic, and carries the check
    // flag that the page's checkbox handler updates and saveShieldAndNotify reads.
    @NotNull
    private UnionActivities unionActivity;

    @NotNull
    private FloatDialogListener floatDialogListener;
    // When true, closing also calls the listener's onFinish and turns the floating layer off.
    private boolean isFloating;
    private boolean dialogShown;

    // Last non-null day value sent by the page through dialog_long_time_show. It stays on the
    // instance, so a later message without day saves the earlier value again.
    @NotNull
    private String day = "";

    // URL-encoded hide label sent to the page as showDays. It is empty when shieldLogic is 0 or
    // less.
    @NotNull
    private String encodedShowDays = "";

    // Initial checkbox state sent to the page: "0" when a hide label exists, otherwise empty.
    @NotNull
    private String checkedValue = "";

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final String getTag() {
            return ActivityWebviewDialog.TAG;
        }
    }

    static {
        TAG = "ActivityWebviewDialog";
    }

    // Dark mode of the foreground activity sets the tracking flag. Cancel and outside-touch
    // dismissal are turned off, so the page handlers and the onBackPressed override are the ways
    // to close. The floating layer is marked enabled here, and saveShieldAndNotify turns it off
    // again for floating dialogs.
    public ActivityWebviewDialog(@NotNull Context context, boolean z, @NotNull UnionActivities unionActivities, @NotNull FloatDialogListener floatDialogListener) {
        super(context);
        this.isFloating = z;
        this.unionActivity = unionActivities;
        this.floatDialogListener = floatDialogListener;
        SdkPreferences sdkPreferences = SdkPreferences.instance;
        AppTraces appTraces = AppTraces.INSTANCE;
        sdkPreferences.setTrackingEnabled(ThemeUtils.isDarkMode(appTraces.getForegroundActivity()));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(appTraces.getResources().getDrawable(com.hihonor.gamecenter.gamesdk.sdk.aar.R.color.gcjoint_sdk_transparent));
        }
        setCanceledOnTouchOutside(false);
        this.dialogShown = true;
        JointOperationService.INSTANCE.setFloatingLayerEnabled(true);
        setCancelable(false);
        // Runs on every dismiss, whichever path caused it, and reports a click event with the code
        // parsed from the link URL.
        setOnDismissListener(dialogInterface -> {
            onDialogDismissed(this, dialogInterface);
        });
    }

    private static void onDialogDismissed(ActivityWebviewDialog activityWebviewDialog, DialogInterface dialogInterface) {
        GameSdkEventReporter.INSTANCE.reportActivityClick("2", DeviceUtils.INSTANCE.parseActivityCode(activityWebviewDialog.unionActivity.getLinkURL()));
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // From API 28 the window may lay out into the display cutout on its short edges. The
        // attributes are changed and then passed back through setAttributes so the new mode takes
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window2 = getWindow();
            WindowManager.LayoutParams attributes = window2 == null ? null : window2.getAttributes();
            if (attributes != null) {
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            Window window3 = getWindow();
            if (window3 != null) {
                window3.setAttributes(attributes);
            }
            Window window4 = getWindow();
            if (window4 != null) {
                window4.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
        }
        // Content is built after the window flags, so the inflated layout starts with the final
        // window settings.
        setupContent(this.unionActivity);
    }

    @SuppressLint({"CutPasteId"})
    private final void setupContent(UnionActivities unionActivities) {
        // A match-parent FrameLayout becomes the content view. The activity layout is inflated
        // into it, with its id looked up by name from the plugin resources.
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);
        LayoutInflaterProvider from = LayoutInflaterProvider.wrap(getContext());
        Context context = getContext();
        View inflate = from.inflate(ResourceLoaderKt.getLayoutIdPlugin(context, "gcjoint_sdk_dialog_activities_web"), (ViewGroup) null);
        inflate.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        frameLayout.addView(inflate);
        ActivityWebviewDialog activityWebviewDialog = this;
        this.webView = (XWebView) inflate.findViewById(R.id.web_view);
        this.constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.constraintlayout);
        // The bridge setup and the URL load need the web view. Without one nothing loads, but the
        // activity code below is still reported.
        XWebView xWebView = this.webView;
        if (xWebView != null) {
            registerBridges(xWebView, inflate);
            // shieldLogic 1 picks the hide-today label; larger values pick the plural label with
            // shieldLogic as both count and argument, so 3 gives the form for 3 days. Both cases
            // start the page checkbox at "0". Zero or negative values send empty showDays and
            // checked.
            if (this.unionActivity.getShieldLogic() == 1) {
                String encode = Uri.encode(AppTraces.INSTANCE.getResources().getText(ResourceLoaderKt.getPluginStringId(AppTraces.INSTANCE.getApplication(), "gcjoint_sdk_honor_sdk_activity_hide_today")).toString());
                this.encodedShowDays = encode;
                this.checkedValue = "0";
            } else if (this.unionActivity.getShieldLogic() > 1) {
                String encode2 = Uri.encode(AppTraces.INSTANCE.getResources().getQuantityString(R.plurals.gcjoint_sdk_honor_sdk_activity_hide_someday, this.unionActivity.getShieldLogic(), Integer.valueOf(this.unionActivity.getShieldLogic())));
                this.encodedShowDays = encode2;
                this.checkedValue = "0";
            } else {
                this.encodedShowDays = "";
                this.checkedValue = "";
            }
            // The page can close the dialog directly; this follows the same dismiss-then-save path
            // as the cancel handler.
            xWebView.addCloseListener(() -> {
                onWebCloseRequested(activityWebviewDialog);
            });
            // The theme parameter reflects the foreground activity at load time; a later change is
            // reported through theme_mode_changed.
            String str = ThemeUtils.isDarkMode(AppTraces.INSTANCE.getForegroundActivity()) ? "&themeMode=dark" : "&themeMode=light";
            String linkURL = unionActivities == null ? null : unionActivities.getLinkURL();
            String str2 = "?";
            // An existing query gets the parameters appended with &, otherwise ? starts one. For
            // example 'page?x=1' becomes 'page?x=1&showDays=<label>&checked=0&themeMode=light',
            // and 'page' becomes 'page?showDays=<label>&checked=0&themeMode=light'.
            if (linkURL.contains(str2)) {
                StringBuilder sb = new StringBuilder();
                sb.append(unionActivities == null ? null : unionActivities.getLinkURL());
                sb.append("&showDays=");
                sb.append(this.encodedShowDays);
                sb.append("&checked=");
                sb.append(this.checkedValue);
                sb.append(str);
                xWebView.loadUrl(sb.toString());
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(unionActivities == null ? null : unionActivities.getLinkURL());
                sb2.append(str2);
                sb2.append("showDays=");
                sb2.append(this.encodedShowDays);
                sb2.append("&checked=");
                sb2.append(this.checkedValue);
                sb2.append(str);
                xWebView.loadUrl(sb2.toString());
            }
        }
        GameSdkEventReporter gameSdkEventReporter = GameSdkEventReporter.INSTANCE;
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        gameSdkEventReporter.reportActivityCode(deviceUtils.parseActivityCode(unionActivities.getLinkURL()));
    }

    // The dismiss happens first, then the hide state is saved from whatever check flag the page
    // last set.
    private static final void onWebCloseRequested(ActivityWebviewDialog activityWebviewDialog) {
        GCLog.Companion.d("dialog-cancel", "it.addCloseListener");
        activityWebviewDialog.dismiss();
        activityWebviewDialog.saveShieldAndNotify();
    }

    // Called by ActivityWebViewClient for diverted links. It opens the URL with ACTION_VIEW in a
    // new task with CLEAR_TOP. Any exception, such as no activity matching the URL, is logged and
    // not rethrown.
    final void dispatchDeepLink(String str) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            String str2 = TAG;
            GCLog.Companion.e(str2, "deeplink Exception: " + e.getMessage());
        }
    }

    private final void registerBridges(XWebView xWebView, View view) {
        // Starts at 0 and is shared with the web client, which overwrites it on each page start
        // before measuring the load.
        Ref.LongRef startTime = new Ref.LongRef();
        if (xWebView != null) {
            // The web view and its container get the same dark dialog color, so nothing lighter
            // shows behind the page while it loads.
            xWebView.setBackgroundColor(AppTraces.INSTANCE.getResources() == null ? null : Integer.valueOf(AppTraces.INSTANCE.getResources().getColor(com.hihonor.gamecenter.gamesdk.sdk.aar.R.color.gcjoint_sdk_dialogDark)));
        }
        ConstraintLayout constraintLayout = this.constraintLayout;
        if (constraintLayout != null) {
            constraintLayout.setBackgroundColor(AppTraces.INSTANCE.getResources() == null ? null : Integer.valueOf(AppTraces.INSTANCE.getResources().getColor(com.hihonor.gamecenter.gamesdk.sdk.aar.R.color.gcjoint_sdk_dialogDark)));
        }
        // consumeLongClick returns true, so long presses count as handled and the web view's own
        // long-press handling does not run.
        xWebView.setLongClickable(true);
        xWebView.setOnLongClickListener(view2 -> {
            return consumeLongClick(view2);
        });
        xWebView.setWebViewClient(new ActivityWebViewClient(xWebView, this, startTime));
        // Handshake reply of {"ready":"true"}, so the page can confirm the native handlers are
        // registered before calling them.
        xWebView.registerHandler("GCSDK_bridge_is_ready", (data, callback) -> {
            HashMap hashMap = new HashMap();
            hashMap.put("ready", "true");
            callback.respond(JsonUtils.INSTANCE.toJson(hashMap));
        });
        xWebView.registerHandler("dialog_onclick_cancel", (data, callback) -> {
            GCLog.Companion.i(TAG, "dialog_onclick_cancel");
            GCLog.Companion.d("dialog-cancel", "ActivitiesDialog-------webView.registerHandler-----dialog_onclick_cancel");
            dismiss();
            saveShieldAndNotify();
        });
        // Only data containing the text checked is parsed. A value of "0" clears the activity's
        // check flag and "1" sets it; any other value leaves it as it was until the dialog closes.
        xWebView.registerHandler("dialog_onclick_checkbox", (data, callback) -> {
            GCLog.Companion.i(TAG, "dialog_onclick_checkbox");
            GCLog.Companion.d("dialog-cancel", "ActivitiesDialog-------webView.registerHandler-----dialog_onclick_checkbox:" + data);
            if (data != null && data.contains("checked")) {
                ActivitiesJsDataBean activitiesJsDataBean = (ActivitiesJsDataBean) JsonUtils.INSTANCE.fromJson(data, ActivitiesJsDataBean.class);
                if (activitiesJsDataBean == null) {
                    return;
                }
                GCLog.Companion.d("dialog-cancel", "ActivitiesDialog-------webView.registerHandler-----bean.checked:" + activitiesJsDataBean.getChecked());
                if ("0".equals(activitiesJsDataBean.getChecked())) {
                    this.unionActivity.setCheck(false);
                } else if ("1".equals(activitiesJsDataBean.getChecked())) {
                    this.unionActivity.setCheck(true);
                }
            }
        });
        // Proxies HTTP calls for the page. Replies are H5ProxyRspDataBean JSON: success "0" with
        // the response body as result, or success "1" for null data, unparsable data or request
        // errors. Only the lowercase methods get and post are handled.
        xWebView.registerHandler("h5_proxy", (data, callback) -> {
            GCLog.Companion.i(TAG, "h5_proxy");
            if (data != null) {
                try {
                    H5ProxyReqDataBean h5ProxyReqDataBean = (H5ProxyReqDataBean) JsonUtils.INSTANCE.fromJson(data, H5ProxyReqDataBean.class);
                    if (h5ProxyReqDataBean == null) {
                        H5ProxyRspDataBean h5ProxyRspDataBean = new H5ProxyRspDataBean("", "0");
                        h5ProxyRspDataBean.setSuccess("1");
                        callback.respond(JsonUtils.INSTANCE.toJson(h5ProxyRspDataBean));
                        return;
                    } else if ("get".equals(h5ProxyReqDataBean.getRequestMethod())) {
                        // GET runs with a blocking execute() on an IO executor thread rather than
                        // the handler's caller, using a new OkHttpClient for each request.
                        MultipleExecutor2.INSTANCE.executeIOTask(() -> {
                            try {
                                Response response = new OkHttpClient().newCall(new Request.Builder().url(h5ProxyReqDataBean.getUrl()).build()).execute();
                                if (response.isSuccessful()) {
                                    H5ProxyRspDataBean h5ProxyRspDataBean = new H5ProxyRspDataBean("", "0");
                                    h5ProxyRspDataBean.setSuccess("0");
                                    ResponseBody body = response.body();
                                    h5ProxyRspDataBean.setResult(body == null ? "" : body.string());
                                    callback.respond(JsonUtils.INSTANCE.toJson(h5ProxyRspDataBean));
                                }
                            } catch (Exception e) {
                                H5ProxyRspDataBean h5ProxyRspDataBean2 = new H5ProxyRspDataBean("", "0");
                                h5ProxyRspDataBean2.setSuccess("1");
                                callback.respond(JsonUtils.INSTANCE.toJson(h5ProxyRspDataBean2));
                            }
                        });
                        return;
                    } else if ("post".equals(h5ProxyReqDataBean.getRequestMethod())) {
                        MultipleExecutor2.INSTANCE.executeIOTask(() -> {
                            try {
                                // The page's reqJson gets a terminalInfo object taken from the
                                // SDK's terminal info and is posted as UTF-8 JSON. enqueue makes
                                // the call asynchronous, so the reply is sent from the callbacks
                                // below.
                                JSONObject jSONObject = new JSONObject(h5ProxyReqDataBean.getReqJson());
                                jSONObject.put("terminalInfo", new JSONObject(new Gson().toJson(SenderDataProviders.INSTANCE.generateTerminalInfo())));
                                new OkHttpClient().newCall(new Request.Builder().url(h5ProxyReqDataBean.getUrl()).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jSONObject.toString())).build()).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(@NotNull Call call, @NotNull IOException iOException) {
                                        GCLog.Companion.d("OkHttp", "获取数据失败了");
                                        H5ProxyRspDataBean h5ProxyRspDataBean = new H5ProxyRspDataBean("", "0");
                                        h5ProxyRspDataBean.setSuccess("1");
                                        callback.respond(JsonUtils.INSTANCE.toJson(h5ProxyRspDataBean));
                                    }

                                    @Override
                                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                                        if (response.isSuccessful()) {
                                            H5ProxyRspDataBean h5ProxyRspDataBean = new H5ProxyRspDataBean("", "0");
                                            h5ProxyRspDataBean.setSuccess("0");
                                            ResponseBody body = response.body();
                                            String result;
                                            // A missing body becomes an empty result string
                                            // instead of a null.
                                            if (body == null || (result = body.string()) == null) {
                                                result = "";
                                            }
                                            h5ProxyRspDataBean.setResult(result);
                                            callback.respond(JsonUtils.INSTANCE.toJson(h5ProxyRspDataBean));
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                H5ProxyRspDataBean h5ProxyRspDataBean = new H5ProxyRspDataBean("", "0");
                                h5ProxyRspDataBean.setSuccess("1");
                                callback.respond(JsonUtils.INSTANCE.toJson(h5ProxyRspDataBean));
                            }
                        });
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    H5ProxyRspDataBean h5ProxyRspDataBean = new H5ProxyRspDataBean("", "0");
                    h5ProxyRspDataBean.setSuccess("1");
                    callback.respond(JsonUtils.INSTANCE.toJson(h5ProxyRspDataBean));
                    return;
                }
            }
            H5ProxyRspDataBean h5ProxyRspDataBean = new H5ProxyRspDataBean("", "0");
            h5ProxyRspDataBean.setSuccess("1");
            callback.respond(JsonUtils.INSTANCE.toJson(h5ProxyRspDataBean));
        });
        // Opens the page-supplied URL in another app. This needs both a resolvable activity and a
        // current foreground activity to start it from; otherwise nothing opens and no reply is
        // sent.
        xWebView.registerHandler("GCSDK_bridge_open_browser", (data, callback) -> {
            GCLog.Companion.i(TAG, "GCSDK_bridge_open_browser");
            GCLog.Companion.d("dialog-js-bridge", "JS_HANDLE_NAME_BRIDGE_OPEN_BROWSER");
            if (data != null && data.contains("url")) {
                ActivitiesJsOpenBrowserDataBean activitiesJsOpenBrowserDataBean = (ActivitiesJsOpenBrowserDataBean) JsonUtils.INSTANCE.fromJson(data, ActivitiesJsOpenBrowserDataBean.class);
                if (activitiesJsOpenBrowserDataBean == null) {
                    return;
                }
                String url = activitiesJsOpenBrowserDataBean.getUrl();
                if (!(url == null || url.length() == 0)) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activitiesJsOpenBrowserDataBean.getUrl()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Only launch when some activity can handle the URL
                    if (intent.resolveActivity(AppTraces.INSTANCE.getApplication().getPackageManager()) != null) {
                        Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
                        if (foregroundActivity != null) {
                            foregroundActivity.startActivity(intent);
                        }
                    }
                }
            }
        });
        xWebView.registerHandler("dialog_onclick_receive", (data, callback) -> {
        });
        xWebView.registerHandler("dialog_onclick_sign_in", (data, callback) -> {
        });
        // Saves the page's day value under the same key that saveShieldAndNotify builds: decrypted
        // getOpenId2 value, then getCountryCode2, then activity id. Empty values are not written.
        xWebView.registerHandler("dialog_long_time_show", (data, callback) -> {
            if (data == null) {
                return;
            }
            try {
                GCLog.Companion companion = GCLog.Companion;
                String str = TAG;
                companion.d(str, "JS_HANDLE_NAME_DIALOG_IS_SHOW：data" + data);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                if (jsonObject == null) {
                    return;
                }
                companion.d(str, "JS_HANDLE_NAME_DIALOG_IS_SHOW：data" + jsonObject);
                // getAsString throws for a non-primitive day; the catch below logs it and nothing
                // is saved.
                if (jsonObject.get("day") != null) {
                    String dayValue = jsonObject.get("day").getAsString();
                    this.day = dayValue;
                }
                if (!TextUtils.isEmpty(this.day)) {
                    // Key: decrypted prefix + key infix + activity id
                    SdkPreferences.instance.saveString(CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()) + SdkPreferences.instance.getCountryCode2() + this.unionActivity.getId(), this.day);
                }
            } catch (Exception e) {
                GCLog.Companion.e(TAG, String.valueOf(e.getMessage()));
            }
        });
        // The data is parsed twice: as H5ReportBean for the event id and the maintenance and
        // timely flags, and as a raw object whose top-level fields become string parameters.
        // Nested objects stay as JSON text, so {"eventId":"e","ext":{"a":1}} gives eventId "e" and
        // ext "{\"a\":1}". Any failure is logged and no event is reported.
        xWebView.registerHandler("GCSDK_ObtainAppInformation", (data, callback) -> {
            H5ReportBean h5ReportBean;
            if (data == null) {
                return;
            }
            GCLog.Companion.d("dialog-cancel", "ActivitiesDialog-------webView.registerHandler-----GCSDK_ObtainAppInformation");
            try {
                h5ReportBean = (H5ReportBean) JsonUtils.INSTANCE.fromJson(data, H5ReportBean.class);
                if (h5ReportBean == null) {
                    return;
                }
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                if (jsonObject == null) {
                    return;
                }
                GCLog.Companion.d(TAG, "JS_HANDLE_NAME_OBTAIN_APP_INFO：" + jsonObject);
                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                // The LinkedHashMap keeps the fields in the page's order when they are passed to
                // the reporter.
                for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                    String value = entry.getValue() instanceof JsonObject ? entry.getValue().toString() : entry.getValue().getAsString();
                    Map<String, String> map = linkedHashMap;
                    String key = entry.getKey();
                    map.put(key, value);
                }
                GameSdkEventReporter.INSTANCE.reportEvent(h5ReportBean.getEventId(), linkedHashMap, h5ReportBean.isMaintenance(), h5ReportBean.isTimely());
            } catch (Exception e) {
                GCLog.Companion companion2 = GCLog.Companion;
                String str5 = TAG;
                String message = e.getMessage();
                companion2.e(str5, message == null ? "" : message);
            }
        });
        // Tells the page which host package launched it, along with a fixed load type.
        xWebView.registerHandler("request_client_caller_info", (data, callback) -> {
            try {
                HashMap hashMap = new HashMap();
                Map map = hashMap;
                String packageName = AppTraces.INSTANCE.getApplication().getPackageName();
                map.put("launch_package", packageName);
                hashMap.put("load_web_type", "com.hihonor.gamecenter.gcjointsdk");
                String json = JsonUtils.INSTANCE.toJson(hashMap);
                callback.respond(json);
                GCLog.Companion.d(TAG, "request_client_caller_info: " + json);
            } catch (Exception e) {
                GCLog.Companion.e(TAG, "request_client_caller_info exception:" + e);
            }
        });
        // Answers with the current dark or light mode of the foreground activity and a fixed
        // version code string.
        xWebView.registerHandler("theme_mode_changed", (data, callback) -> {
            try {
                HashMap hashMap = new HashMap();
                if (ThemeUtils.isDarkMode(AppTraces.INSTANCE.getForegroundActivity())) {
                    hashMap.put("themeMode", "dark");
                } else {
                    hashMap.put("themeMode", "light");
                }
                hashMap.put("versionCode", "20009301");
                String json = JsonUtils.INSTANCE.toJson(hashMap);
                callback.respond(json);
                GCLog.Companion.d(TAG, "theme_mode_changed: " + json);
            } catch (Exception e) {
                GCLog.Companion.e(TAG, "theme_mode_changed exception:" + e);
            }
        });
    }

    private static final boolean consumeLongClick(View view) {
        return true;
    }

    // The hide period is stored only when the user left the box checked and shieldLogic is above
    // 0. The time is recorded under the per-activity key, and shieldLogic is stored as its limit.
    // The floating-layer notification does not depend on the check: floating dialogs call onFinish
    // and onClickFloatingLayer, then disable the floating layer.
    private final void saveShieldAndNotify() {
        if (this.unionActivity.isCheck()) {
            this.unionActivity.getShieldLogic();
            if (this.unionActivity.getShieldLogic() > 0) {
                SdkPreferences sdkPreferences = SdkPreferences.instance;
                sdkPreferences.recordActivityTime(CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()) + SdkPreferences.instance.getCountryCode2() + this.unionActivity.getId());
                sdkPreferences.recordActivityTimeLimit(CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()) + SdkPreferences.instance.getCountryCode2() + this.unionActivity.getId(), this.unionActivity.getShieldLogic());
            }
        }
        if (this.isFloating) {
            FloatDialogListener floatDialogListener = this.floatDialogListener;
            if (floatDialogListener != null) {
                floatDialogListener.onFinish();
            }
            GCJointOperation.Companion.get().onClickFloatingLayer();
            JointOperationService.INSTANCE.setFloatingLayerEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        GCLog.Companion companion = GCLog.Companion;
        String str = TAG;
        companion.e(str, "onBackPressed ONCLICK_CANCEL");
        // The listener is removed only when both fields are set. A failure during removal is
        // logged so that dismiss and save still run.
        if (this.rootView != null && this.layoutListener != null) {
            companion.d(str, "onBackPressed------removeOnGlobalLayoutListener");
            try {
                View view2 = this.rootView;
                if (view2 != null) {
                    ViewTreeObserver viewTreeObserver = view2.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this.layoutListener);
                    }
                }
            } catch (Exception e) {
                GCLog.Companion.d(TAG, "onBackPressed------removeOnGlobalLayoutListener-----Exception:" + e.getMessage());
            }
        }
        dismiss();
        saveShieldAndNotify();
    }

    @Override
    public void show() {
        // FLAG_NOT_FOCUSABLE is set before super.show() and cleared after the full-screen UI is
        // applied to the decor view. The window only becomes focusable once that full-screen state
        // is in place.
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        super.show();
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Window window2 = getWindow();
        deviceUtils.setFullScreenUi(window2 == null ? null : window2.getDecorView());
        Window window3 = getWindow();
        if (window3 != null) {
            window3.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    // Holds the constructor arguments and builds the dialog from the activity that BaseDialog
    // provides. createDialog returns the same result as create().
    public static final class ActivityWebviewDialogBuilder extends BaseDialog {

        @NotNull
        private UnionActivities unionActivity;

        @NotNull
        private FloatDialogListener floatDialogListener;
        private boolean isFloating;

        @Override
        public TransparentDialog createDialog() {
            return (TransparentDialog) create();
        }

        public ActivityWebviewDialogBuilder(boolean z, @NotNull UnionActivities unionActivities, @NotNull FloatDialogListener floatDialogListener) {
            super(null, 1, null);
            this.isFloating = z;
            this.unionActivity = unionActivities;
            this.floatDialogListener = floatDialogListener;
        }

        @NotNull
        public ActivityWebviewDialog create() {
            Activity activity = getActivity();
            return new ActivityWebviewDialog(activity, this.isFloating, this.unionActivity, this.floatDialogListener);
        }
    }
}
