/*
 * Asks the server for the debug_error_code system config during SDK init, then either fails init
 * with the code it holds or lets the chain continue. The check runs only when a game-center SDK
 * version is stored in preferences; otherwise the chain proceeds at once. The request is a
 * one-entry SysConfigReq with terminal info, serialised to JSON with Gson, sent through
 * GameUnionApi and handled asynchronously, so the chain resumes from the response callback.
 * getErrorMessage supplies the message that goes with a configured code.
 */
package com.hihonor.gamecenter.gcjointsdk.intercept;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.SysConfigReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SysConfigResps;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.SysConfigs;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.UnionPluginSysConfig;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.gcjointoperationsdk.country.api.GameUnionApi;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CallHandler;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.chain.Interceptor2;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.net.rest.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks the "debug_error_code" system config before letting SDK init continue.
 */
public final class SandBoxIntercept extends Interceptor2 {
    /**
     * Receives each failure from this step: a nonzero configured code, a failed request, or
     * cancel.
     */
    @NotNull
    private final APICallback callback;


    /**
     * SandBoxIntercept constructor
     *
     * @param callback APICallback
     */
    public SandBoxIntercept(@NotNull APICallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void intercept(@Nullable Interceptor2.Next next) throws IOException {
        super.intercept(next);
        // A non-empty stored SDK version is what enables the remote check; a null or empty one
        // skips it.
        if (!TextUtils.isEmpty(SdkPreferences.INSTANCE.getGcSdkVersion())) {
            this.checkDebugErrorCode(next);
        } else if (next != null) {
            next.proceed();
        }
    }

    private void checkDebugErrorCode(final Interceptor2.Next next) {
        // Only this one config name is requested, but the response may still carry other entries,
        // which the loop skips.
        List<SysConfigs> list = new ArrayList<>();
        SysConfigs sysConfigs = new SysConfigs();
        sysConfigs.setName("debug_error_code");
        list.add(sysConfigs);
        SysConfigReq req = new SysConfigReq(list);
        req.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
        Call<SysConfigResps> call = GameUnionApi.Companion.getApi().getSysConfig(new com.google.gson.Gson().toJson(req));
        new CallHandler<>(call).enqueue(new CallHandler.Callback<SysConfigResps>() {
            @Override
            public void onSuccess(@NotNull final SysConfigResps resp) {
                GCLog.Companion.i("sdkInit", "SandBoxIntercept onSuccess>>>>>>" + resp);
                // A null or empty data list means no config is set, so init continues.
                if (resp.getData() == null || resp.getData().isEmpty() || (resp.getData() != null && resp.getData().size() == 0)) {
                    if (next != null) {
                        next.proceed();
                    }
                    return;
                }
                List<UnionPluginSysConfig> data = resp.getData();
                // Example: data [{name "debug_error_code", value "10008"}] calls onFailure(10008,
                // getErrorMessage("10008")) and does not proceed; value "0" proceeds; an empty
                // value leaves handled false, so the check after the loop proceeds.
                int it = 0;
                int size = data.size();
                boolean handled = false;
                // Every entry named debug_error_code is acted on, so duplicates could call the
                // callback or proceed more than once. If no entry named debug_error_code has a
                // value, the chain continues.
                while (it < size) {
                    int i = it;
                    it++;
                    List<UnionPluginSysConfig> data2 = resp.getData();
                    if ("debug_error_code".equals(data2.get(i).getName())) {
                        List<UnionPluginSysConfig> data3 = resp.getData();
                        String errorCode = data3.get(i).getValue();
                        if (!TextUtils.isEmpty(errorCode)) {
                            handled = true;
                            // errorCode is already known to be non-empty here, and "0" means there
                            // is no error to report. Integer.parseInt throws NumberFormatException
                            // on a non-numeric value, and nothing in this callback catches it.
                            if (errorCode != null && !"0".equals(errorCode)) {
                                callback.onFailure(Integer.parseInt(errorCode), SandBoxIntercept.this.getErrorMessage(errorCode));
                            } else if (next != null) {
                                next.proceed();
                            }
                        }
                    }
                }
                // Also reached when entries exist but none is named debug_error_code.
                if (!handled && next != null) {
                    next.proceed();
                }
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                GCLog.Companion.i("sdkInit", "SandBoxIntercept onSuccess>>>>>>" + code + ">>>>>>" + message);
                // The request's own code and message go to the callback, and the chain is not
                // resumed.
                SandBoxIntercept.this.callback.onFailure(code, message);
            }
        });
    }

    @Override
    public void cancel() {
        GCLog.Companion.i("sdkInit", "SandBoxIntercept cancel");
        // Fails immediately with REMOVE_ACCOUNT and then sets pendingCheck. Nothing in this class
        // reads pendingCheck, so a response still in flight can proceed or fail afterwards.
        this.callback.onFailure(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        SdkPreferences.INSTANCE.setPendingCheck(true);
    }

    @NotNull
    public final String getErrorMessage(@NotNull String errorCode) {
        // Switches on the string's hashCode, and each case then confirms the match with equals, so
        // another string with the same hash still falls through to the empty result. Example:
        // "10008" hits case 46730169 and returns its message, while "99999" matches no case and
        // returns "".
        switch (errorCode.hashCode()) {
            case 46730168:
                if (errorCode.equals("10007")) {
                    return "初始化没有activity传入";
                }
                break;
            case 46730169:
                if (errorCode.equals("10008")) {
                    return "网络未连接";
                }
                break;
            case 46730170:
                if (errorCode.equals("10009")) {
                    return "SDK加载失败";
                }
                break;
            case 46730193:
                if (errorCode.equals("10011")) {
                    return "网络错误";
                }
                break;
            case 46730224:
                if (errorCode.equals("10021")) {
                    return "协议签署被拒绝";
                }
                break;
            case 1477323774:
                if (errorCode.equals("202002")) {
                    return "用户尚未授权给应用";
                }
                break;
            case 1506101879:
                if (errorCode.equals("307001")) {
                    return "Token无效";
                }
                break;
            case 1506101880:
                if (errorCode.equals("307002")) {
                    return "Token过期";
                }
                break;
            case 1506101881:
                if (errorCode.equals("307003")) {
                    return "登录状态无效";
                }
                break;
            case 1506101882:
                if (errorCode.equals("307004")) {
                    return "未成年防沉迷时间";
                }
                break;
            case 1506101883:
                if (errorCode.equals("307005")) {
                    return "公共接口返回错误";
                }
                break;
        }
        // Unknown codes return an empty string, so the failure still carries the numeric code but
        // a blank message.
        return "";
    }
}
