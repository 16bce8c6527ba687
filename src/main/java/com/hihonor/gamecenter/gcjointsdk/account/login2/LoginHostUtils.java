/*
 * Sends the game-account requests: login, logout, token refresh, real-name check and remaining
 * time. Each follows the same path. The public method hands the work to MultipleExecutor2's IO
 * executor, and a private static method fills a request bean with terminal info from
 * SenderDataProviders. Gson turns the bean into JSON for the matching AccountApiManager call, and
 * CallHandler enqueues it. The CallHandler callback is then mapped onto the caller's
 * ResultCallback, and login and refresh also treat a reply without success or data as a failure.
 * Only real-name results are posted to the main thread; the others reach the listener on the
 * thread CallHandler calls back on.
 */
package com.hihonor.gamecenter.gcjointsdk.account.login2;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointoperationsdk.bean.beanBase.SenderDataProviders;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.CallHandler;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointoperationsdk.utils.SdkPreferences;
import com.hihonor.gamecenter.gcjointsdk.account.api.AccountApiManager;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetLoginHostBean;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetLoginHostOutBean;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetLoginHostReq;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetLoginOutReq;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetRealNameBeans;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetRealNameReq;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetRemainSeBean;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetRemainSeReq;
import com.hihonor.gamecenter.gcjointsdk.account.bean.GetTokenRefreshReq;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.net.rest.Call;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

public final class LoginHostUtils {
    
    @NotNull
    private static final String TAG = "LoginHostUtils";
    @NotNull
    public static final LoginHostUtils INSTANCE = new LoginHostUtils();
    
    private LoginHostUtils() { }
    
    /**
     * Every request method here reports through this interface. onFail carries the code and
     * message from CallHandler, -1 with an empty message from the login and real-name input
     * guards, or GAME_STATE_CALLBACK_NULL's code and message for a login or refresh reply without
     * success or data.
     */
    public interface ResultCallback<T> {
        
        /**
         * 游戏帐号接口请求成功回调
         * @param t 响应对象
         */
        void onSuccess(T t);
        
        /**
         * 游戏帐号接口请求失败回调
         * @param code 错误码
         * @param message 错误信息
         */
        void onFail(int code, @NotNull String message);
    }
    
    /**
     * 获取游戏登录帐号请求发送
     * @param appid 应用id
     * @param oauthCode code
     * @param listener 请求回调
     */
    public final void getLoginHostInfo(@NotNull String appid, @NotNull String oauthCode, @NotNull ResultCallback<GetLoginHostBean> listener) {
        GCLog.Companion.e(TAG, "loginHostSdkInfo start");
        // The guard only stops when both appid and oauthCode are empty; one empty value still
        // sends the request. This early return reports the failure through onFail(-1, "") on the
        // caller's thread.
        if (TextUtils.isEmpty(appid) && TextUtils.isEmpty(oauthCode)) {
            GCLog.Companion.e(TAG, "Please set the appid and oauthCode!");
            listener.onFail(-1,"");
            return;
        }
        // Apart from the guard above, the method returns at once; the listener is called later
        // from the request's callback, not from this call.
        MultipleExecutor2.INSTANCE.executeIOTask(() -> requestLoginHost(appid, oauthCode, listener));
    }
    
    /**
     * trackingStr takes the cached host URL from SdkPreferences and realNameAuthMode takes the
     * stored launch count; requestTokenRefresh sends the same two values.
     */
    private static final void requestLoginHost(String appid, String oauthCode, ResultCallback<GetLoginHostBean> listener) {
        GetLoginHostReq req = new GetLoginHostReq();
        req.setAppId(appid);
        req.setOauthCode(oauthCode);
        req.setTrackingStr(SdkPreferences.instance.getCachedHostUrl());
        req.setRealNameAuthMode(SdkPreferences.instance.getLaunchCount());
        req.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
        // The request object is turned into JSON by Gson before it is handed to the login API.
        Call call = AccountApiManager.Companion.getApi().login(new Gson().toJson(req));
        CallHandler<GetLoginHostBean> callHandler = new CallHandler<>(call);
        callHandler.enqueue(new CallHandler.Callback<GetLoginHostBean>() {
            // A transport success is not enough here. The reply must report isSuccess and carry
            // data; otherwise the listener gets GAME_STATE_CALLBACK_NULL's code and message
            // instead of the body.
            @Override
            public void onSuccess(@NotNull GetLoginHostBean t) {
                GCLog.Companion.d(TAG, "loginHost onSuccess");
                if (t.isSuccess() && t.getData() != null) {
                    listener.onSuccess(t);
                } else {
                    listener.onFail(ErrorCode.GAME_STATE_CALLBACK_NULL.getCode(), ErrorCode.GAME_STATE_CALLBACK_NULL.getMessage());
                }
            }
            
            @Override
            public void onFailure(int code, @NotNull String message) {
                // Network-level failures pass CallHandler's code and message through unchanged.
                GCLog.Companion.d(TAG, "loginHost onFail");
                if (listener != null) {
                    listener.onFail(code, message);
                }
                
            }
        });
    }
    
    /**
     * 游戏帐号登出请求发送
     * @param listener 请求回调
     */
    public final void getLoginHostOutInfo(@NotNull ResultCallback<GetLoginHostOutBean> listener) {
        GCLog.Companion.e(TAG, "loginHostOutInfo start");
        MultipleExecutor2.INSTANCE.executeIOTask(() -> requestLoginHostOut(listener));
    }
    
    /**
     * Logout sends no account fields of its own, only terminal info. The reply body goes to the
     * listener without an isSuccess or data check, unlike login and refresh, so callers must
     * inspect the GetLoginHostOutBean themselves.
     */
    private static final void requestLoginHostOut(ResultCallback<GetLoginHostOutBean> listener) {
        GetLoginOutReq req = new GetLoginOutReq();
        req.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
        Call call = AccountApiManager.Companion.getApi().logout(new Gson().toJson(req));
        CallHandler<GetLoginHostOutBean> callHandler = new CallHandler<>(call);
        callHandler.enqueue(new CallHandler.Callback<GetLoginHostOutBean>() {
            @Override
            public void onSuccess(@NotNull GetLoginHostOutBean t) {
                GCLog.Companion.d(TAG, "loginHost onSuccess");
                if (listener != null) {
                    listener.onSuccess(t);
                }
            }
            
            @Override
            public void onFailure(int code, @NotNull String message) {
                GCLog.Companion.d(TAG, "loginHost onFail");
                if (listener != null) {
                    listener.onFail(code, message);
                }
            }
        });
    }
    
    /**
     * 刷新unionToken请求的发送
     * @param listener 请求回调
     */
    public final void refreshUnionToken(@NotNull ResultCallback<GetLoginHostBean> listener) {
        GCLog.Companion.e(TAG, "unionTokenRefresh start");
        MultipleExecutor2.INSTANCE.executeIOTask(() -> requestTokenRefresh(listener));
    }
    
    /**
     * The refresh needs no input from the caller. It sends only the cached host URL, the launch
     * count and terminal info, and its reply goes through the same isSuccess and data check as
     * login.
     */
    private static final void requestTokenRefresh( ResultCallback<GetLoginHostBean> listener) {
        GetTokenRefreshReq req = new GetTokenRefreshReq();
        req.setTrackingStr(SdkPreferences.instance.getCachedHostUrl());
        req.setRealNameAuthMode(SdkPreferences.instance.getLaunchCount());
        req.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
        Call call  = AccountApiManager.Companion.getApi().refreshToken(new Gson().toJson(req));
        CallHandler<GetLoginHostBean> callHandler = new CallHandler<>(call);
        callHandler.enqueue(new CallHandler.Callback<GetLoginHostBean>() {
            @Override
            public void onSuccess(@NotNull GetLoginHostBean t) {
                GCLog.Companion.d(TAG, "loginHost onSuccess");
                if (t.isSuccess() && t.getData() != null) {
                    listener.onSuccess(t);
                } else {
                    listener.onFail(ErrorCode.GAME_STATE_CALLBACK_NULL.getCode(), ErrorCode.GAME_STATE_CALLBACK_NULL.getMessage());
                }
            }
            
            @Override
            public void onFailure(int code, @NotNull String message) {
                GCLog.Companion.d(TAG, "loginHost onFail");
                if (listener != null) {
                    listener.onFail(code, message);
                }
            }
        });
    }
    
    /**
     * 获取实名认证请求的发送
     * @param idNumber 证件号码
     * @param realName 真实姓名
     * @param listener 请求回调
     */
    public final void realNameAuth(@NotNull String idNumber, @NotNull String realName, @NotNull ResultCallback<GetRealNameBeans> listener) {
        // As with login, the request is refused only when both idNumber and realName are empty.
        // That refusal calls onFail(-1, "") directly on the caller's thread, while every other
        // outcome arrives on the main thread.
        if (TextUtils.isEmpty(idNumber) && TextUtils.isEmpty(realName)) {
            GCLog.Companion.e(TAG, "Please set the idNumber and realName!");
            listener.onFail(-1,"");
            return;
        }
        MultipleExecutor2.INSTANCE.executeIOTask(() -> requestRealName(idNumber, realName, listener));
    }
    
    private static final void requestRealName(String idNumber, String realName, ResultCallback<GetRealNameBeans> listener) {
        
        // The ID number and real name go into the request bean as given, with no trimming or
        // format check in this code.
        GetRealNameReq req = new GetRealNameReq();
        req.setIdNumber(idNumber);
        req.setRealName(realName);
        req.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
        Call call = AccountApiManager.Companion.getApi().realName(new Gson().toJson(req));
        CallHandler<GetRealNameBeans> callHandler = new CallHandler<>(call);
        callHandler.enqueue(new CallHandler.Callback<GetRealNameBeans>() {
            @Override
            public void onSuccess(@NotNull GetRealNameBeans t) {
                GCLog.Companion.d(TAG, "realNameAu onSuccess");
                if (listener != null) {
                    // the answer updates the real-name dialog, so it is handed on on the main thread
                    MultipleExecutor2.runOnMainThread(() -> listener.onSuccess(t));
                }
                
            }
            
            // Failures are also posted to the main thread, so the listener sees both outcomes on
            // the same thread.
            @Override
            public void onFailure(int code, @NotNull String message) {
                GCLog.Companion.d(TAG, "realNameAu onFail");
                if (listener != null) {
                    MultipleExecutor2.runOnMainThread(() -> listener.onFail(code, message));
                }
            }
        });
    }
    
    /**
     * 游戏剩余时长请求发送
     * @param listener 请求回调
     */
    public final void getRemainSe(@NotNull ResultCallback<GetRemainSeBean> listener) {
        // There is no input and no guard, so the IO task is queued on every call.
        MultipleExecutor2.INSTANCE.executeIOTask(()-> requestRemainSe(listener));
    }
    
    private static final void requestRemainSe( ResultCallback<GetRemainSeBean> listener) {
        GetRemainSeReq req = new GetRemainSeReq();
        req.setTerminalInfo(SenderDataProviders.INSTANCE.generateTerminalInfo());
        Call call = AccountApiManager.Companion.getApi().remainSe(new Gson().toJson(req));
        CallHandler<GetRemainSeBean> callHandler = new CallHandler<>(call);
        callHandler.enqueue(new CallHandler.Callback<GetRemainSeBean>() {
            // As with logout, the body goes to the listener without an isSuccess or data check, so
            // the caller must read and check the remaining time itself.
            @Override
            public void onSuccess(@NotNull GetRemainSeBean t) {
                GCLog.Companion.d(TAG, "playRemainSe onSuccess");
                if (listener != null){
                    listener.onSuccess(t);
                }
            }
            
            @Override
            public void onFailure(int code, @NotNull String message) {
                GCLog.Companion.d(TAG, "playRemainSe onFail");
                 listener.onFail(code, message);
            }
        });
    }
}
