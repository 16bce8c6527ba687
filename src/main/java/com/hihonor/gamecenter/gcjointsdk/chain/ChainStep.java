/*
 * Advances an interceptor chain one position at a time: each step holds an index into the chain's
 * list, and proceed() hands the next interceptor a fresh step for the following index. When the
 * index passes the last interceptor, the run is complete. The account receiver is then
 * unregistered, and the callback gets either a JSON login result built from stored preferences or
 * a token-invalid failure. Checked exceptions thrown by interceptors or by JSON building are
 * rethrown unwrapped.
 */
package com.hihonor.gamecenter.gcjointsdk.chain;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.CryptoUtil;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.account.receiver.ReceiverRegistry;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.gamecenter.module.account.IAccountModule;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class ChainStep implements Interceptor2.Next {
    @NotNull
    private final InterceptChain chain;
    @NotNull
    private final APICallback callback;
    /**
     * Position of the interceptor that received this step. proceed() increments it in place, so
     * each step should be proceeded once; a second call moves on again and starts the interceptor
     * at index+2.
     */
    private int index;

    public ChainStep(@NotNull InterceptChain client, int index, @NotNull APICallback callback) {
        this.chain = client;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void proceed() {
        try {
            int size = chain.getInterceptors().size();
            // An empty interceptor list only logs, and the callback is never invoked.
            if (size < 1) {
                GCLog.Companion.e("sdkInit", "gcsdk init failure");
            } else {
                // Example with three interceptors: the step given to interceptor 0 moves to 1 and
                // starts interceptor 1, the step given to interceptor 1 moves to 2, and the step
                // given to interceptor 2 moves to 3, which equals size and ends the chain.
                int next = index + 1;
                index = next;
                GCLog.Companion.i("sdkInit", "StepChain init index->" + next);
                if (index < size) {
                    ChainStep step = new ChainStep(chain, index, callback);
                    chain.getInterceptors().get(index).intercept(step);
                    // Logged only after intercept returns, so when later steps run synchronously
                    // their logs appear before this one.
                    GCLog.Companion.i("sdkInit", "StepChain proceed index->" + index + ",,intercept->" + chain.getInterceptors().get(index).getClass().getSimpleName());
                } else {
                    GCLog.Companion.i("sdkInit", "StepChain init success");
                    index = 0;
                    ReceiverRegistry.holder.unregisterHonorAccountReceiver();

                    // Both stored values must be non-empty; otherwise the callback receives
                    // SDK_TOKEN_LOGIN_INVALID instead of a result.
                    if (!TextUtils.isEmpty(SdkPreferences.instance.getUnionToken2())//token 以加密方式存储
                            && !TextUtils.isEmpty(SdkPreferences.instance.getOpenId2())) {// 是否已登录
                        JSONObject _result = new JSONObject();
                        // Only token and openid are decrypted; every other field is returned
                        // exactly as stored.
                        _result.put("token", CryptoUtil.instance.decrypt(SdkPreferences.instance.getUnionToken2()));//token
                        _result.put("openid", CryptoUtil.instance.decrypt(SdkPreferences.instance.getOpenId2()));//openid
                        // "isAdult" is filled from isLoginDone() and "hasRealName" from
                        // isUpdateDialogShown(), as read here.
                        _result.put("isAdult", SdkPreferences.instance.isLoginDone());//是否成年
                        _result.put("hasRealName", SdkPreferences.instance.isUpdateDialogShown());//是否实名

                        if (!TextUtils.isEmpty(SdkPreferences.instance.getCachedRegion())) {//getCachedRegion 用于获取 unionId
                            _result.put("unionId", SdkPreferences.instance.getCachedRegion());
                        } else {
                            _result.put("unionId","");//否则设置为空字符串
                        }

                        // Like unionId, displayName and headPictureURL are never omitted and fall
                        // back to "", so every success result carries all seven keys.
                        if (!TextUtils.isEmpty(SdkPreferences.instance.getCachedCountry())) {//玩家名称
                            _result.put("displayName", SdkPreferences.instance.getCachedCountry());
                        } else {
                            _result.put("displayName", "");
                        }

                        if (!TextUtils.isEmpty(SdkPreferences.instance.getCachedLanguage())) {
                            _result.put("headPictureURL", SdkPreferences.instance.getCachedLanguage());//头像
                        } else {
                            _result.put("headPictureURL", "");
                        }
                        // Startup is reported to the account module before onSuccess fires.
                        ModuleRegistry.INSTANCE.getService(IAccountModule.class).reportStartup();
                        callback.onSuccess(_result.toString());
                    }else {
                        callback.onFailure(ErrorCode.SDK_TOKEN_LOGIN_INVALID.getCode(), ErrorCode.SDK_TOKEN_LOGIN_INVALID.getMessage());
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw only satisfies the compiler; the original
            // Throwable propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // 原样抛出受检异常，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
