/*
 * After a payment, polls a server endpoint with the order number to learn whether the VIP level
 * rose or growth value was earned, making at most three attempts. onPayStatusChanged checks the
 * order number, cancels any pending poll, creates a fresh PayTimeoutHandler, stores the order
 * number and sandbox flag, and starts the first attempt through sendDelayedRequest. Each attempt
 * posts message 1001 with a delay taken from DELAY_TIMES by retryCount, and the handler then calls
 * requestPayVipHint. PayVipHintCallback either clears the state through resetData or calls
 * sendDelayedRequest again for the next attempt.
 */
package com.hihonor.gamecenter.gcjointsdk.feature.pay;

import android.os.Handler;
import android.os.Message;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuickPayVipHintReq;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.QuickPayVipHintResp;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.gcjointoperationsdk.country.api.GameUnionApi;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CallHandler;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.module.pay.IPayModule;
import com.google.gson.Gson;
import com.hihonor.net.rest.Call;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 支付后，根据订单号调用接口返回,查询VIP等级升级状态或经验值变化
 */
public final class PayVipHint implements IPayModule {

    private static final String TAG = "PayModule";

    /**
     * Counts attempts already scheduled and is also the index into DELAY_TIMES, so it may only be
     * used as an index while below 3.
     */
    private int retryCount;

    /**
     * Delays in milliseconds: the first attempt is immediate, the second waits 2 s and the third 3
     * s.
     */
    private static final Long[] DELAY_TIMES = {0L, 2000L, 3000L};
    @Nullable
    private String payOrderNo = "";
    @Nullable
    private Boolean iapSandbox = false;
    /**
     * Holds the module weakly, so a queued message does not keep it alive. If the module is gone
     * when the message arrives, the message is dropped.
     */
    private static class PayTimeoutHandler extends Handler {
        @NotNull
        private WeakReference<PayVipHint> payModuleRef;
        @Nullable
        private PayVipHint payHint;


        PayTimeoutHandler( @NotNull PayVipHint payModule) {
            payModuleRef = new WeakReference<>(payModule);
        }

        @Override
        public void handleMessage(@NotNull Message msg) {
            payHint = payModuleRef.get();
            if (payHint == null) {
                return;
            }
            if (msg.what == 1001) {
                // 发起延迟的查询请求
                if (payHint != null) {
                    // Reads the fields when the message is delivered, not when it was posted, so
                    // the latest order number is used.
                    payHint.requestPayVipHint(
                            payHint == null ? null : payHint.payOrderNo,payHint == null ? null : payHint.iapSandbox);
                }

            }
        }
    }

    @Nullable
    private PayTimeoutHandler handler;

    /**
     * @param payResultStr 支付订单号
     */
    @Override
    public void onPayResult(@Nullable String payResultStr) {
        // Treats the string as an order number and always passes false as the sandbox flag.
        onPayStatusChanged(payResultStr,false);
    }

    @Override
    public void onPayStatusChanged(@Nullable String payOrderNo, @Nullable Boolean iapSandbox) {
        GCLog.Companion.d(TAG, "quickPayVipHint : payOrderNo->" + payOrderNo + "  ----> iapSandbox -->" + iapSandbox);
        // An empty order number schedules nothing and leaves any earlier poll running.
        if (payOrderNo == null || payOrderNo.length() == 0) {
            GCLog.Companion.e(TAG, "quickPayVipHint : payOrderNo-> isNullOrEmpty");
            return;
        }
        if (null != handler) {
            // The old handler shares this module through its weak reference, so its pending
            // messages would fire an extra request for the new order.
            handler.removeCallbacksAndMessages(null);
        }
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one.
        handler = new PayTimeoutHandler(this);
        this.payOrderNo = payOrderNo;
        this.iapSandbox = iapSandbox;

        retryCount = 0;
        sendDelayedRequest();
    }

    public void sendDelayedRequest(){
        // Trace: retryCount 0 posts after 0 ms and becomes 1; a failure then posts after 2000 ms
        // (becomes 2), then after 3000 ms (becomes 3); a fourth failure resets.
        if (this.retryCount < 3) {
            // 如果小于最大重试次数，发送延迟请求
            GCLog.Companion.i(TAG, "sendRequestMsg : sendEmptyMessageDelayed mCount =" + retryCount
                    + " ,DelayTime = " + DELAY_TIMES[retryCount]);

            // After resetData the handler is null, so a late retry posts nothing but still
            // advances the count.
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1001, DELAY_TIMES[this.retryCount]);
            }
            this.retryCount++;
        } else {
            // 达到最大重试次数，重置数据
            GCLog.Companion.e(TAG, "sendRequestMsg : mCount =MAX_COUNT");
            resetData();
        }
    }

    /**
     * Ends polling: pending messages are dropped and every field returns to its starting value.
     */
    private void resetData() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        payOrderNo = "";
        iapSandbox = false;
        retryCount = 0;
        GCLog.Companion.i(TAG, "resettingData ");
    }


    /**
     * Serializes the order number, sandbox flag and terminal info with Gson and enqueues the call;
     * the reply is handled asynchronously by PayVipHintCallback.
     */
    public void requestPayVipHint(@Nullable String payOrderNo, @Nullable Boolean iapSandbox) {
        GCLog.Companion.d(TAG, "requestPayVipHint : payOrderNo->" + payOrderNo);
        if (payOrderNo == null || payOrderNo.length() == 0) {
            GCLog.Companion.e(TAG, "requestPayVipHint : payOrderNo-> isNullOrEmpty");
            return;
        }
        // Built with its defaults; the fields are set next.
        QuickPayVipHintReq requestParams = new QuickPayVipHintReq();
        requestParams.setPayOrderNo(payOrderNo);
        requestParams.setIapSandbox(iapSandbox);
        requestParams.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
        String requestJSON = new Gson().toJson(requestParams);
        Call<QuickPayVipHintResp> call = GameUnionApi.Companion.getApi().quickPayVipCallback(requestJSON);
        new CallHandler<>(call).enqueue(new PayVipHintCallback(iapSandbox, this));
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Package-level access so the callback can end polling without resetData being public.
     */
    static void resetDataOf(PayVipHint payVipHint) {
        payVipHint.resetData();
    }
}
