package com.u8.sdk.platform;

/**
 * Called when the channel has no exit screen of its own, so the game asks the player.
 */
public interface U8ExitListener {
	/**
	 * Single method, so a lambda fits. exitSDK calls it only when no user plug-in supports exit.
	 */
	void onGameExit();
}
