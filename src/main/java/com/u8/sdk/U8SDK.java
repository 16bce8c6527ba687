package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Log;

import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Core of the U8 layer. It reads the app's developer config, creates the application proxy and
 * the user and pay plug-ins named there, passes the game activity's lifecycle on to the
 * plug-ins' callbacks, and turns the channel's results into the game's U8InitListener calls.
 */
public class U8SDK {
	private static final String TAG = "U8SDK";
	private static final String CONFIG_FILE = "developer_config.properties";

	public static final int CODE_INIT_SUCCESS = 1;
	public static final int CODE_INIT_FAIL = 2;
	public static final int CODE_LOGIN_SUCCESS = 4;
	public static final int CODE_LOGIN_FAIL = 5;
	public static final int CODE_PAY_SUCCESS = 10;
	public static final int CODE_PAY_FAIL = 11;
	public static final int CODE_SHARE_SUCCESS = 23;
	public static final int CODE_SHARE_FAILED = 24;
	public static final int CODE_PAY_CANCEL = 33;
	public static final int CODE_PAY_UNKNOWN = 34;

	private static U8SDK instance;

	private Application application;
	private SDKParams developInfo;
	private IApplicationListener applicationListener;
	private Activity context;
	private IUser user;
	private IPay pay;
	private U8InitListener listener;
	private final List<ActivityCallbackAdapter> activityCallbacks = new ArrayList<>();
	private UToken tokenData;
	/**
	 * Set when a logged-in account logs out, so the next login is reported as a switch.
	 */
	private boolean switching;
	private int idCardState;
	private boolean isVisitor;

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	public void onAppAttachBaseContext(Application application, Context base) {
		this.application = application;
		developInfo = loadDeveloperConfig(base);
		applicationListener = newPlugin(developInfo.getString("U8_APPLICATION_PROXY_NAME"), null, null);
		if (applicationListener != null) {
			applicationListener.onProxyAttachBaseContext(base);
		}
	}

	public void onAppCreate(Application application) {
		if (applicationListener != null) {
			applicationListener.onProxyCreate();
		}
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		if (applicationListener != null) {
			applicationListener.onProxyConfigurationChanged(newConfig);
		}
	}

	public void onTerminate() {
		if (applicationListener != null) {
			applicationListener.onProxyTerminate();
		}
	}

	/**
	 * Creates the user and pay plug-ins of the developer config for the game activity; the user
	 * plug-in starts the channel SDK as it is built.
	 */
	public void init(Activity activity, U8InitListener listener) {
		this.context = activity;
		this.listener = listener;
		user = newPlugin(developInfo.getString("U8_USER_PLUGIN"), Activity.class, activity);
		pay = newPlugin(developInfo.getString("U8_PAY_PLUGIN"), Activity.class, activity);
	}

	@SuppressWarnings("unchecked")
	private <T> T newPlugin(String className, Class<?> argType, Object arg) {
		if (className == null || className.isEmpty()) {
			return null;
		}
		try {
			Class<?> cls = Class.forName(className.trim());
			return (T) (argType == null ? cls.getConstructor().newInstance() : cls.getConstructor(argType).newInstance(arg));
		} catch (ReflectiveOperationException e) {
			Log.e(TAG, "can not create plugin " + className, e);
			return null;
		}
	}

	private static SDKParams loadDeveloperConfig(Context context) {
		Properties configs = new Properties();
		try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
			configs.load(in);
		} catch (IOException e) {
			Log.e(TAG, "can not read " + CONFIG_FILE, e);
		}
		return new SDKParams(configs);
	}

	public Activity getContext() {
		return context;
	}

	public Application getApplication() {
		return application;
	}

	public SDKParams getSDKParams() {
		return developInfo;
	}

	public IUser getUser() {
		return user;
	}

	public IPay getPay() {
		return pay;
	}

	public int getCurrChannel() {
		return developInfo.getInt("U8_Channel");
	}

	/**
	 * The developer config names no other SDK, so there is nothing more to start.
	 */
	public void initOtherSDK(Activity activity) {
		Log.d(TAG, "initOtherSDK: none configured");
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		if (!activityCallbacks.contains(callback)) {
			activityCallbacks.add(callback);
		}
	}

	/**
	 * A channel result code: init, login failure, pay and share codes reach the game's listener,
	 * any other code is only logged.
	 */
	public void onResult(int code, String msg) {
		Log.d(TAG, "onResult code=" + code + " msg=" + msg);
		if (listener == null) {
			return;
		}
		switch (code) {
			case CODE_INIT_SUCCESS:
			case CODE_INIT_FAIL:
				listener.onInitResult(code, msg);
				break;
			case CODE_LOGIN_FAIL:
				listener.onLoginResult(code, null);
				break;
			case CODE_PAY_SUCCESS:
			case CODE_PAY_FAIL:
			case CODE_PAY_CANCEL:
			case CODE_PAY_UNKNOWN:
				listener.onPayResult(code, msg);
				break;
			case CODE_SHARE_SUCCESS:
			case CODE_SHARE_FAILED:
				listener.onShareResult(code, msg);
				break;
			default:
				break;
		}
	}

	/**
	 * The channel's login result, a JSON object with release_user_id and release_token. The
	 * account comes from it as it is; a numeric channel user id is also the user id. After a
	 * logout of a logged-in account, the login is reported as a switch.
	 */
	public void onLoginResult(String result) {
		try {
			JSONObject json = new JSONObject(result);
			String sdkUserID = json.getString("release_user_id");
			long userID = sdkUserID.matches("\\d{1,18}") ? Long.parseLong(sdkUserID) : 0L;
			tokenData = new UToken(userID, sdkUserID, sdkUserID, json.getString("release_token"));
		} catch (Exception e) {
			Log.e(TAG, "bad login result " + result, e);
			onResult(CODE_LOGIN_FAIL, "login result error");
			return;
		}
		if (listener == null) {
			return;
		}
		if (switching) {
			switching = false;
			listener.onSwitchAccount(tokenData);
		} else {
			listener.onLoginResult(CODE_LOGIN_SUCCESS, tokenData);
		}
	}

	public void onLogout() {
		if (tokenData != null) {
			switching = true;
		}
		if (listener != null) {
			listener.onLogout();
		}
	}

	public UToken getUToken() {
		return tokenData;
	}

	public String getSDKUserID() {
		return tokenData == null ? null : tokenData.getSdkUserID();
	}

	public int getIdCardState() {
		return idCardState;
	}

	public boolean getIsVisitor() {
		return isVisitor;
	}

	/**
	 * The channel plug-in has no screen recording.
	 */
	public boolean getCheckSupScreenReocrd() {
		return false;
	}

	/**
	 * Only the Android id is known; no risk-control SDK gives the other two ids.
	 */
	public DeviceUdidInfo getDeviceOneUdidInfo() {
		String androidId = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return new DeviceUdidInfo(null, null, androidId);
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onRequestPermissionResult(requestCode, permissions, grantResults);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onNewIntent(Intent intent) {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onNewIntent(intent);
		}
	}

	public void onStart() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onStart();
		}
	}

	public void onRestart() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onRestart();
		}
	}

	public void onResume() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onResume();
		}
	}

	public void onPause() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onPause();
		}
	}

	public void onStop() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onStop();
		}
	}

	public void onDestroy() {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onDestroy();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (ActivityCallbackAdapter callback : activityCallbacks) {
			callback.onConfigurationChanged(newConfig);
		}
	}
}
