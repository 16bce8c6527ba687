package com.hihonor.gamecenter.gamesdk.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.cloudservice.mms.channel.aidl.IChannelTwoService;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.ApiCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.aidl.MessageCaller;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DialogActivityBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DisconnectBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatCallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game-center service app (package com.hihonor.id, a host program not available
 * here). Bound at this class name it answers the game SDK's messages over the MessageCaller AIDL,
 * each on its own worker as a remote process would: server_connect keeps the game's callback
 * binder, server_init signs the device's player in to the game (a fresh union token per session,
 * the exit-dialog data handed to the game with client_save_exit_dialog_data), heartbeats answer
 * whether that session lasts, reported game info, events and pay notices are kept, and
 * server_show_game_exit_dialog opens {@link ExitDialogActivity} in the game's task through
 * client_start_dialog_activity; the player's choice there answers the call. Shutting down it tells
 * the game to unbind at once (client_disconnect, timed out); calls after that fail as to a dead
 * process. Bound with the mms channel action it gives the channel info the SDK reports under.
 */
public class GameService extends Service {
    public static final String PACKAGE = "com.hihonor.id";
    public static final String MMS_CHANNEL_ACTION = "com.hihonor.android.mms.CHANNEL_SERVICE";
    private static final String TAG = "HostGameService";
    /** Exit calls waiting for the player's choice, by task queue key. */
    static final Map<Integer, ApiCallback> pendingExits = new ConcurrentHashMap<>();
    private static final AtomicInteger taskKeys = new AtomicInteger();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final String channelInfo = UUID.randomUUID().toString();
    /** The player signed in on this device. */
    private final String player = UUID.randomUUID().toString();
    private final List<Parcelable> received = new CopyOnWriteArrayList<>();
    private volatile MessageCaller client;
    private volatile String unionToken;
    private volatile String exitData;

    private final IBinder caller = new MessageCaller.MessageCallerStub() {
        @Override
        public void send(Message2 message, ApiCallback callback) throws RemoteException {
            if (worker.isShutdown()) {
                throw new DeadObjectException();
            }
            worker.execute(() -> answer(message, callback));
        }
    };

    private final IBinder channel = new IChannelTwoService.Stub() {
        @Override
        public String getChannelInfo(int type) {
            return channelInfo;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return MMS_CHANNEL_ACTION.equals(intent.getAction()) ? channel : caller;
    }

    @Override
    public void onDestroy() {
        CountDownLatch answered = new CountDownLatch(1);
        toClient("client_disconnect", new DisconnectBean(true), answered);
        try {
            answered.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        client = null;
        worker.shutdown();
        super.onDestroy();
    }

    /** The bodies of the game's heartbeats, reports and pay notices, in arrival order. */
    public List<Parcelable> received() {
        return new ArrayList<>(received);
    }

    private void answer(Message2 message, ApiCallback callback) {
        Bundle body = message.getBody();
        body.setClassLoader(getClass().getClassLoader());
        Parcelable data = body.getParcelable("msg_body_data");
        String type = message.getMessageType();
        Log.i(TAG, "received " + type);
        switch (type) {
            case "server_connect":
                client = MessageCaller.MessageCallerStub.asInterface(body.getBinder("msg_body_data"));
                reply(callback, ApiException.SUCCESS_RESULT, new MessageStringBean("connected"));
                break;
            case "server_init":
                init((InitParamsBean) data, callback);
                break;
            case "server_heartbeat":
                received.add(data);
                reply(callback, ApiException.SUCCESS_RESULT,
                        new HeartBeatResultBean(unionToken != null, ((HeartBeatCallbackBean) data).getType()));
                break;
            case "server_show_game_exit_dialog":
                showExitDialog(((MessageStringBean) data).getMessage(), callback);
                break;
            case "server_run_background_invisible":
                reply(callback, ApiException.SUCCESS_RESULT, new RunInvisibleResultBean(false));
                break;
            case "server_report_game_info":
            case "server_report_data":
            case "server_notice_pay_pull_up":
            case "server_notice_pay_finish":
                received.add(data);
                reply(callback, ApiException.SUCCESS_RESULT, new MessageStringBean("received"));
                break;
            default:
                reply(callback, ApiException.SUCCESS_RESULT, new MessageStringBean(""));
                break;
        }
    }

    private void init(InitParamsBean params, ApiCallback callback) {
        if (params.getAppId().isEmpty()) {
            reply(callback, ApiException.SUCCESS_RESULT, new ResultBean("appId is empty", 0L, 0, null, false, false, false,
                    false, 0, false, null, null, ApiException.generateApiException(ApiException.SERVICE_ERROR_SERVICE_ARGUMENTS_INVALID)));
            return;
        }
        unionToken = UUID.randomUUID().toString();
        exitData = UUID.randomUUID().toString();
        toClient("client_save_exit_dialog_data", new MessageStringBean(exitData), null);
        String openId = UUID.nameUUIDFromBytes((player + params.getAppId()).getBytes()).toString();
        reply(callback, ApiException.SUCCESS_RESULT, new ResultBean(openId, 0L, 600, unionToken, true, true, false,
                false, 0, false, player, null, ApiException.SUCCESS_RESULT));
    }

    /** Without a session (its exit data unknown) no dialog is shown: code 3. */
    private void showExitDialog(String data, ApiCallback callback) {
        if (exitData == null || !exitData.equals(data)) {
            reply(callback, ApiException.SUCCESS_RESULT, new ExitResultBean(3));
            return;
        }
        int key = taskKeys.incrementAndGet();
        pendingExits.put(key, callback);
        toClient("client_start_dialog_activity", new DialogActivityBean(PACKAGE, ExitDialogActivity.class.getName(), key), null);
    }

    /** The player's choice in the exit dialog: 1 quits the game, 0 keeps playing. */
    static void answerExit(int key, int code) {
        ApiCallback callback = pendingExits.remove(key);
        if (callback != null) {
            reply(callback, ApiException.SUCCESS_RESULT, new ExitResultBean(code));
        }
    }

    private void toClient(String type, Parcelable body, CountDownLatch answered) {
        MessageCaller target = client;
        if (target == null) {
            return;
        }
        try {
            target.send(MessageUtil.INSTANCE.createCoreMessage(this, type, body), new ApiCallback.ApiCallbackStub() {
                @Override
                public void onResult(ApiException exception, Bundle result) {
                    Log.i(TAG, type + " answered " + exception);
                    if (answered != null) {
                        answered.countDown();
                    }
                }
            });
        } catch (RemoteException e) {
            Log.w(TAG, type + " failed", e);
        }
    }

    private static void reply(ApiCallback callback, ApiException exception, Parcelable result) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("msg_body_data", result);
        try {
            callback.onResult(exception, bundle);
        } catch (RemoteException e) {
            Log.w(TAG, "reply failed", e);
        }
    }
}
