/*
 * Implements the U8 user interface on top of the TYYSDK singleton. The constructor starts the
 * channel and analytics from U8SDK's params, and each user call is passed on unchanged.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;

import org.json.JSONObject;

public class TYYUser extends U8UserAdapter{
	
	/**
	 * isSupportMethod answers only from these exact names; pay is not among them.
	 */
	private String[] supportedMethods = {
			"login",
			"switchLogin",
			"logout",
			"exit",
			"submitExtraData",
			"submitTAUserInfo",
			};

	public TYYUser(Activity context) {
		TYYSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
	}


	@Override
	public void login() {
		TYYSDK.getInstance().login();
	}	

	@Override
	public void switchLogin() {
		// Switching account reuses the plain login flow.
		TYYSDK.getInstance().login();
	}	

	@Override
	public void logout() {
		TYYSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		TYYSDK.getInstance().submitExtraData(data);
	}


	@Override
	public void exit() {
		TYYSDK.getInstance().exit();
	}


	@Override
	public boolean isSupportMethod(String methodName) {
		
		return Arrays.contain(supportedMethods, methodName); 
	}

	@Override
	public void submitTAUserInfo(int eventID, String eventName, JSONObject jsonObject) {
		TYYSDK.getInstance().submitTAUserInfo(eventID,  eventName,  jsonObject);
	}

}
