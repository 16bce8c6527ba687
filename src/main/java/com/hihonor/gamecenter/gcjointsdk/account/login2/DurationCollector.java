/*
 * Tracks online play time through one process-wide instance. Timing runs only while both a login
 * flag and a foreground flag are set, and onForeground, onLogin and onBackground move those flags.
 * When both become true, the start time is stamped and a one-second ticker is submitted to
 * MultipleExecutor2; it sends a heartbeat request every 60 ticks. onBackground reports the elapsed
 * seconds through GameSdkEventReporter, cancels the ticker and sends an invalidCase request. A
 * heartbeat that fails with code 7001 or 7002 clears the stored union token and open id, and may
 * prompt the player to exit.
 */
package com.hihonor.gamecenter.gcjointsdk.account.login2;

import com.hihonor.gamecenter.common.dialog.DialogHandler;
import com.hihonor.gamecenter.gcjointoperationsdk.JointOperationService;
import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.gcjointoperationsdk.listener.ConfirmListener;
import com.hihonor.gamecenter.gcjointoperationsdk.report.GameSdkEventReporter;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CallHandler;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.account.api.AccountApiManager;
import com.hihonor.gamecenter.gcjointsdk.account.bean.CommonDataBean;
import com.hihonor.gamecenter.gcjointsdk.account.bean.CommonDataReq;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.gcjointsdk.utils.ModuleRegistry;
import com.hihonor.net.rest.Call;
import com.google.gson.Gson;

import java.util.concurrent.Future;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 在线时长单例类
 */
public final class DurationCollector {
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    private static final DurationCollector INSTANCE = new DurationCollector();
    private boolean loggedIn;
    private boolean foreground;
    private boolean timerStarted;
    private boolean firstReport = true;
    private long startTime;
    private long endTime;
    @Nullable
    private Future<Object> timerFuture;
    @Nullable
    private CountdownTimerBuilder timer;
    /**
     * Counts ticks since the ticker was scheduled. stopTimer resets it to 0, so each new timing
     * run sends its first heartbeat on its first tick.
     */
    private int elapsedSeconds;
    @NotNull
    private final String TAG = "DurationCollector";
    
   public DurationCollector() {
    }
    
     public  static  final  DurationCollector getInstance(){
        return INSTANCE;
    }
    
    
    /**
     * startTimerIfReady stamps startTime before scheduleTimer submits the ticker. If timing is
     * already running, calling this again restamps startTime but keeps the running ticker, because
     * timerStarted blocks a second schedule; onLogin behaves the same way.
     */
    public final void onForeground() {
        GCLog.Companion.i(TAG, "foreground");
        foreground = true;
        startTimerIfReady();
        scheduleTimer();
    }
    
    public final void onLogin() {
        GCLog.Companion.i(TAG, "login");
        loggedIn = true;
        startTimerIfReady();
        scheduleTimer();
    }
    
    /**
     * wasTiming is read before foreground is cleared, because after that the ready check would be
     * false. When not logged in, the method returns before stopTimer and the invalidCase request.
     * No ticker can be running in that case, since scheduleTimer also requires loggedIn and the
     * flag is cleared only just before stopTimer.
     */
    public final void onBackground(int reportType) {
        GCLog.Companion.i(TAG, "background:" + reportType);
        boolean wasTiming = loggedIn && foreground;
        foreground = false;
        if (!loggedIn) return;
        if (reportType == 2) {
            // 类型2时同时结束登录状态
            loggedIn = false;
        }
        // This uses the startTime from the last ready transition, and is skipped when timing was
        // not running.
        if (wasTiming) {
            reportDuration();
        }
        
        stopTimer();
        sendInvalidCase();
    }
    
    private void reportDuration() {
        endTime = System.currentTimeMillis();
        GCLog.Companion.i(TAG, "end");
        // Integer division truncates to whole seconds, e.g. a start at 1,000 ms and an end at
        // 126,999 ms gives 125,999 / 1000 = 125.
        long durationSec = (endTime - startTime) / 1000;
        GCLog.Companion.d(TAG, "duration:" + durationSec);
        GameSdkEventReporter.INSTANCE.reportTimeEvent(nextReportType(), String.valueOf(durationSec));
    }
    
    private void  startTimerIfReady (){
        if (loggedIn && foreground) {
            startTime = System.currentTimeMillis();
            GCLog.Companion.i(TAG, "start");
        }
    }
    
    // 首次上报类型为1，之后为2
    private  String nextReportType (){
        String type;
        if (firstReport) {
            type = "1";
            firstReport = false;
        } else {
            type = "2";
        }

        return type;
    }
    
    private void  scheduleTimer() {
         if (loggedIn && foreground && !timerStarted) {
        timerStarted = true;
            timerFuture = MultipleExecutor2.INSTANCE.submitTask(() -> {
                // 10 * 60 * 60 * 1000 is 36,000,000 as an int, and the trailing 1000L widens the
                // product to 36,000,000,000 ms. That is 36,000,000 s, or 10,000 hours.
                timer = new CountdownTimerBuilder()
                        .setTotalMillis(10 * 60 * 60 * 1000 * 1000L) // 总时长一万小时，视同不限时
                        .setIntervalMillis(1000L)
                        .setTickCallback(new CountdownTimerBuilder.TickCallback() {
                            // elapsedSeconds is checked before it is incremented, so heartbeats go
                            // out on the 1st, 61st, 121st tick and so on, counting from the first
                            // tick.
                            @Override
                            public void onTick(long remain) {
                                // 每60秒发送一次心跳
                                if (elapsedSeconds % 60 == 0) {
                                    sendHeartBeat();
                                }
                                elapsedSeconds++;
                            }
                        })
                        .resume();
            return Unit.INSTANCE;
        });
         }
    }
    
    private void  stopTimer() {
        // Clearing timerStarted lets the next ready transition schedule a fresh ticker.
        // cancel(true) on the future may interrupt the submitted task if it is still running.
        timerStarted = false;
        elapsedSeconds = 0;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (timerFuture != null) {
            timerFuture.cancel(true);
        }
    }
   
    private void  sendHeartBeat() {
        // saveTokenTime runs on the ticker's thread before the request is queued, so it happens
        // once per heartbeat whether or not the request succeeds.
        TokenTimer.INSTANCE.saveTokenTime();
        // 心跳数据上报
        MultipleExecutor2.INSTANCE.executeTask(new Runnable() {
            @Override
            public void run() {
                CommonDataReq req = new CommonDataReq();
                req.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
                Call call = AccountApiManager.Companion.getApi().heartBeat(new Gson().toJson(req));
                CallHandler<CommonDataBean> callHandler = new CallHandler<>(call);
                callHandler.enqueue(new CallHandler.Callback<CommonDataBean>() {
                    @Override
                    public void onSuccess(@NotNull CommonDataBean t) {
                        GCLog.Companion.d(TAG, "heartBeatUpLoadCase onSuccess");
                    }
                    @Override
                    public void onFailure(int code, @NotNull String message) {
                        GCLog.Companion.d(TAG, "heartBeatUpLoadCase onFail");
                        switch (code) {
                            // For codes 7001 and 7002 the stored union token and open id are
                            // emptied and the ticker stops. loggedIn and foreground stay set, so
                            // no new ticker starts until onForeground or onLogin is called again.
                            // The notify flag is turned off before the prompt, so while it stays
                            // off, later failures show no prompt.
                            case 7001, 7002 -> {
                                SdkPreferences.instance.setUnionToken("");
                                SdkPreferences.instance.setOpenId("");
                                stopTimer();
                                if (SdkPreferences.instance.isNotifyEnabled()) {
                                    SdkPreferences.instance.setNotifyEnabled(false);
                                    registerLifecycleListener();
                                }
                            }
                           
                        }
                    }
                });
            }
        });
    }
    
    /**
     * Shows a confirm prompt through the DialogHandler taken from ModuleRegistry. Confirming
     * reports LIFECYCLE_DESTROY, then calls onBackground(2), which clears the login flag and
     * reports the duration if timing was running, and then exits the app. Cancel does nothing.
     */
    private  void  registerLifecycleListener() {
     DialogHandler dialogHandler = ModuleRegistry.INSTANCE.getService(DialogHandler.class);
         dialogHandler.showConfirmPrompt(new ConfirmListener() {
             @Override
             public void onConfirm() {
                 JointOperationService.INSTANCE.reportEvent("LIFECYCLE_DESTROY");
                 onBackground(2); // 结束在线时长
                 JointOperationService.INSTANCE.exitApp();
                 
             }
             
             @Override
             public void onCancel() {
                 
             }
         });
        
    }
    
    
    /**
     * Sent on each onBackground call made while logged in, after the ticker is stopped. Both
     * outcomes are only logged, and nothing is retried.
     */
    private void  sendInvalidCase() {
        MultipleExecutor2.INSTANCE.executeTask(() -> {
            CommonDataReq req = new CommonDataReq();
            req.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
            Call call = AccountApiManager.Companion.getApi().invalidCase(new Gson().toJson(req));
            CallHandler<CommonDataBean> handler = new CallHandler<>(call);
            handler.enqueue(new CallHandler.Callback<CommonDataBean>() {
                @Override
                public void onSuccess(@NotNull CommonDataBean t) {
                    GCLog.Companion.d(TAG, "inValidCase onSuccess");
                    
                }
                
                @Override
                public void onFailure(int code, @NotNull String message) {
                    GCLog.Companion.d(TAG, "inValidCase onFail");
                }
            });
        });
        
    }
    
    
    
    
    public static final class Companion {
        private Companion() {
        }
        
        /**
         * Delegates to the static getInstance, so both paths return the same INSTANCE.
         */
        @NotNull
        public final DurationCollector getInstance() {
            return DurationCollector.getInstance();
        }
        
    }
}
