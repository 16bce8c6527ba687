package com.u8.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.IPay;
import com.u8.sdk.IUser;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.ad.FcmListener;
import com.u8.sdk.ad.ScreenRecordListener;

import java.util.Map;

/**
 * The game's entry to the U8 layer. Each call goes to the user or pay plug-in when the plug-in
 * supports that method, and is only logged otherwise.
 */
public class U8Platform {
	private static final String TAG = "U8SDK";
	/**
	 * Created by the first getInstance call on whichever thread makes it; the null check takes no
	 * lock.
	 */
	private static U8Platform instance;

	public static U8Platform getInstance() {
		if (instance == null) {
			instance = new U8Platform();
		}
		return instance;
	}

	/**
	 * Every later result of the layer reaches the listener; init's own result comes back once the
	 * channel SDK has started.
	 */
	public void init(Activity activity, U8InitListener listener) {
		U8SDK.getInstance().init(activity, listener);
	}

	/**
	 * Returns null both when no user plug-in is loaded and when the plug-in lacks the method, so
	 * every caller must check the result before using it.
	 */
	private IUser user(String method) {
		IUser user = U8SDK.getInstance().getUser();
		if (user == null || !user.isSupportMethod(method)) {
			Log.d(TAG, "user plugin does not support " + method);
			return null;
		}
		return user;
	}

	/**
	 * activity is not passed on, because the plug-in's login takes no arguments.
	 */
	public void login(Activity activity) {
		IUser user = user("login");
		if (user != null) {
			user.login();
		}
	}

	public void logout() {
		IUser user = user("logout");
		if (user != null) {
			user.logout();
		}
	}

	public void showAccountCenter() {
		IUser user = user("showAccountCenter");
		if (user != null) {
			user.showAccountCenter();
		}
	}

	/**
	 * A channel with its own exit takes over; otherwise the game asks the player through the
	 * listener.
	 */
	public void exitSDK(U8ExitListener listener) {
		IUser user = user("exit");
		if (user != null) {
			user.exit();
		} else {
			// Reached only on the fallback path, where the listener must not be null.
			listener.onGameExit();
		}
	}

	public void submitExtraData(UserExtraData data) {
		IUser user = user("submitExtraData");
		if (user != null) {
			user.submitExtraData(data);
		}
	}

	public void pay(Activity activity, PayParams params) {
		IPay pay = U8SDK.getInstance().getPay();
		// Does not use the user helper; the pay plug-in's support is checked under the name "pay".
		if (pay != null && pay.isSupportMethod("pay")) {
			pay.pay(params);
		} else {
			Log.d(TAG, "pay plugin does not support pay");
		}
	}

	public void gameEvent(String eventId, Map<String, Object> eventMap) {
		// Logged before the support check, so every event appears in the log even when no plug-in
		// takes it.
		Log.d(TAG, "gameEvent " + eventId + " " + eventMap);
		IUser user = user("gameEvent");
		if (user != null) {
			user.gameEvent(eventId, eventMap);
		}
	}

	public void startBrowser(Activity activity) {
		IUser user = user("startBrowser");
		if (user != null) {
			user.startBrowser(activity);
		}
	}

	public void screenRecordOperate(Activity activity, int operate, ScreenRecordListener listener) {
		IUser user = user("screenRecordOperate");
		if (user != null) {
			user.screenRecordOperate(activity, operate, listener);
		}
	}

	public void openUserFeedback(Activity activity) {
		IUser user = user("openUserFeedback");
		if (user != null) {
			user.openUserFeedback(activity);
		}
	}

	public void ttFcmListener(FcmListener listener) {
		IUser user = user("ttFcmListener");
		if (user != null) {
			user.ttFcmListener(listener);
		}
	}
}
