/*
 * Immutable: all four fields are final and set once in the constructor.
 * U8InitListener.onLoginResult and onSwitchAccount deliver it to the game.
 */
package com.u8.sdk.verify;

/**
 * The account of a verified channel login.
 */
public class UToken {

	/**
	 * The U8 user ID is a long, while the channel's own ID is text.
	 */
	private final long userID;
	private final String sdkUserID;
	private final String sdkUsername;
	private final String token;

	public UToken(long userID, String sdkUserID, String sdkUsername, String token) {
		this.userID = userID;
		this.sdkUserID = sdkUserID;
		this.sdkUsername = sdkUsername;
		this.token = token;
	}

	public long getUserID() {
		return userID;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}

	public String getSdkUsername() {
		return sdkUsername;
	}

	public String getToken() {
		return token;
	}
}
