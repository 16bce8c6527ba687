package com.tygrm.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the channel SDK (sign-in and billing), which can't be had here. It shows no UI:
 * init succeeds, sign-in gives this device's channel account (an id computed from the device's
 * Android id and the package) with a fresh session token, and fails on a device with no Android
 * id; billing answers
 * unpaid; it has no exit screen of its own, so exit goes to the game's. Results come back on the
 * main thread, as a channel SDK's do.
 */
public class TYRSDK {
    private static final String TAG = "TYRSDK";
    private static final int INIT_SUCCESS = 1;
    private static final int LOGIN_SUCCESS = 2;
    private static final int LOGIN_FAIL = 3;
    private static final int PAY_FAIL = 5;

    private static TYRSDK instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TYRSDKListener listener;
    private Activity activity;
    private TYRLoginBean account;

    public static TYRSDK getInstance() {
        if (instance == null) {
            instance = new TYRSDK();
        }
        return instance;
    }

    public void TYRInit(Activity activity, TYRSDKListener listener) {
        this.activity = activity;
        this.listener = listener;
        handler.post(() -> listener.onInitChange(INIT_SUCCESS, "init success"));
    }

    public void login() {
        if (listener == null) {
            Log.w(TAG, "login before init");
            return;
        }
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            handler.post(() -> listener.onLoginChange(LOGIN_FAIL, null));
            return;
        }
        String seed = androidId + "/" + activity.getPackageName();
        long id = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits();
        String sID = String.valueOf(Math.abs(id % 10_000_000_000L));
        account = new TYRLoginBean(sID, UUID.randomUUID().toString().replace("-", ""));
        final TYRLoginBean bean = account;
        handler.post(() -> listener.onLoginChange(LOGIN_SUCCESS, bean));
    }

    public void setGameLogOut(Activity activity) {
        account = null;
        if (listener != null) {
            handler.post(() -> listener.onLogout());
        }
    }

    public void onKeyDown(Activity activity, ITYRBackCallBack callBack) {
        callBack.onGameExcit();
    }

    public void pay(TYRPayGameParams params) {
        Log.i(TAG, "pay " + params.getProduct_id() + " amount=" + params.getAmount() + " order=" + params.getCporder_sn());
        if (listener == null) {
            return;
        }
        final TYRPayBean bean = new TYRPayBean(params.getCporder_sn(), params.getAmount(), "unpaid");
        handler.post(() -> listener.onPayResult(PAY_FAIL, bean));
    }

    public void reportedRoleInfo(TYRUploadInfo info) {
        Log.i(TAG, "reportedRoleInfo " + info);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
    }

    public void onCreate(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
    }

    public void onBackPressed(Activity activity) {
    }

    public void onConfigurationChanged(Configuration newConfig, Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent, Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }
}
