/*
 * Decides whether the user must accept an agreement before going on, and reports the account's or
 * device's consent to the server. A process-wide flag, set from outside through setAgreed, picks
 * the path in handleAgree. When the flag is set, consent is uploaded in the background and the
 * listener is told at once. When it is clear, the server is queried off the calling thread and its
 * answer is mapped onto one of the listener's three callbacks. Requests carry the decrypted stored
 * open id (or a device id for the tourist upload), the device country and terminal info,
 * serialized with Gson.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.agreement;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.AmsResponse;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuerySignByUidBean;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuerySignByUidResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.UdidReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.UidReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.gcjointoperationsdk.country.RuntimeEnv;
import com.hihonor.gamecenter.gcjointoperationsdk.country.api.GameUnionApi;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CallHandler;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceIdUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.DeviceUtils;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.net.rest.Call;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AgreementHelper {

    @NotNull
    public static final AgreementHelper INSTANCE = new AgreementHelper();
    /**
     * Shared by every caller through the static field; handleAgree reads it to choose between
     * uploading and querying.
     */
    private static boolean agreed;

    private AgreementHelper() {
    }

    public final void setAgreed(boolean agreed) {
        AgreementHelper.agreed = agreed;
    }

    public final boolean isAgreed() {
        return agreed;
    }

    public final void handleAgree(@NotNull AgreementListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        GCLog.Companion.d("AmsLocHelp", Intrinsics.stringPlus("clickAgree: ", Boolean.valueOf(agreed)));
        // The listener is called synchronously here, before the upload started by uploadUidSign
        // has finished, so onAgreed does not mean the server has recorded consent.
        if (agreed) {
            uploadUidSign();
            listener.onAgreed();
        } else {
            queryAgreement(listener);
        }
    }

    private final void queryAgreement(AgreementListener listener) {
        // The query runs on the IO executor, so handleAgree returns before any listener callback
        // fires.
        MultipleExecutor2.INSTANCE.executeIOTask(() -> queryUidSign(listener));
    }

    private static final void queryUidSign(AgreementListener listener) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        UidReq uidReq = new UidReq();
        uidReq.setPackageName("com.hihonor.gameassistant.gameservice");
        // The open id is kept encrypted in preferences and is decrypted just for the request body.
        uidReq.setUid(CryptoUtil.INSTANCE.decrypt(SdkPreferences.INSTANCE.getOpenId2()));
        uidReq.setCountry(DeviceUtils.INSTANCE.getDeviceAddress());
        uidReq.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
        Call call = GameUnionApi.Companion.getApi().checkAmsUserSign(new Gson().toJson(uidReq));
        new CallHandler<>(call).enqueue(new CallHandler.Callback<QuerySignByUidResp>() {
            @Override
            public void onSuccess(@NotNull QuerySignByUidResp t) {
                Intrinsics.checkNotNullParameter(t, "t");
                QuerySignByUidBean data = t.getData();
                // A response that is not successful or has no data falls through to onAgreed, so
                // only a well-formed answer can ask the user to sign.
                if (t.isSuccess() && data != null) {
                    // Example: hasUIDAgreed true with hasUIDAgreedLatest false gives
                    // onAgreementUpdate with both update texts, while hasUIDAgreed false gives
                    // onAgreementRequired whatever the latest flag says.
                    if (data.getHasUIDAgreed()) {
                        if (!data.getHasUIDAgreedLatest()) {
                            listener.onAgreementUpdate(data.getAgreementUpdateContent(), data.getPrivacyUpdateContent());
                        } else {
                            listener.onAgreed();
                        }
                    } else {
                        listener.onAgreementRequired();
                    }
                } else {
                    listener.onAgreed();
                }
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                // A failed query also lets the user through with onAgreed, and the error is logged
                // afterwards.
                listener.onAgreed();
                GCLog.Companion.e("AmsLocHelp", Intrinsics.stringPlus("query openid sign fail: ", message));
            }
        });
    }

    public final void uploadUidSign() {
        // Skips the upload when no open id has been stored, since both the request and the result
        // key are built from it.
        if (SdkPreferences.INSTANCE.getOpenId2().length() > 0) {
            MultipleExecutor2.INSTANCE.executeIOTask(() -> doUploadUidSign());
        }
    }

    private static final void doUploadUidSign() {
        UidReq uidReq = new UidReq();
        uidReq.setPackageName("com.hihonor.gameassistant.gameservice");
        uidReq.setUid(CryptoUtil.INSTANCE.decrypt(SdkPreferences.INSTANCE.getOpenId2()));
        uidReq.setCountry(DeviceUtils.INSTANCE.getDeviceAddress());
        uidReq.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
        Call call = GameUnionApi.Companion.getApi().agreeAmsUser(new Gson().toJson(uidReq));
        new CallHandler<>(call).enqueue(new CallHandler.Callback<AmsResponse>() {
            // Stores the sign result under the encrypted "uid#country" key
            @Override
            public void onSuccess(@NotNull AmsResponse t) {
                Intrinsics.checkNotNullParameter(t, "t");
                // The value is code1 only for a successful response; an unsuccessful response here
                // and any failure below store code2. The key re-reads the open id when the
                // callback runs but takes the country captured in the request.
                SdkPreferences.INSTANCE.saveString(CryptoUtil.INSTANCE.encrypt(CryptoUtil.INSTANCE.decrypt(SdkPreferences.INSTANCE.getOpenId2()) + "#" + uidReq.getCountry()),
                        t.isSuccess() ? RuntimeEnv.DEFAULT.getCode1() : RuntimeEnv.DEFAULT.getCode2());
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                SdkPreferences.INSTANCE.saveString(CryptoUtil.INSTANCE.encrypt(CryptoUtil.INSTANCE.decrypt(SdkPreferences.INSTANCE.getOpenId2()) + "#" + uidReq.getCountry()),
                        RuntimeEnv.DEFAULT.getCode2());
            }
        });
    }

    public final void uploadUdid() {
        MultipleExecutor2.INSTANCE.executeIOTask(() -> doUploadUdid());
    }

    private static final void doUploadUdid() {
        UdidReq udidReq = new UdidReq();
        udidReq.setPackageName("com.hihonor.gameassistant.gameservice");
        String gcUdid2 = SdkPreferences.INSTANCE.getGcUdid2();
        // An empty stored udid falls back to the id DeviceIdUtil derives from the application
        // context.
        if (gcUdid2.length() == 0) {
            gcUdid2 = DeviceIdUtil.getUuid(AppTraces.INSTANCE.getApplication());
            Intrinsics.checkNotNullExpressionValue(gcUdid2, "getUUID(AppTraces.application)");
        }
        udidReq.setUuid(gcUdid2);
        udidReq.setCountry(DeviceUtils.INSTANCE.getDeviceAddress());
        udidReq.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
        Call call = GameUnionApi.Companion.getApi().agreeTouristAms(new Gson().toJson(udidReq));
        new CallHandler<>(call).enqueue(new CallHandler.Callback<AmsResponse>() {
            @Override
            public void onSuccess(@NotNull AmsResponse t) {
                Intrinsics.checkNotNullParameter(t, "t");
                // Success and failure are only logged; nothing is stored for the tourist upload.
                GCLog.Companion.d("AmsLocHelp", "sign udid success");
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                GCLog.Companion.e("AmsLocHelp", Intrinsics.stringPlus("sign udid fail: ", message));
            }
        });
    }
}
