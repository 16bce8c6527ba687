package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.verify.UToken;

import java.util.List;

/**
 * The game's listener for every result of the U8 layer, given to U8Platform.init.
 */
public interface U8InitListener {
	/**
	 * Nine abstract methods, so the game must implement all of them, and no lambda fits.
	 */
	void onInitResult(int code, String msg);

	void onLoginResult(int code, UToken data);

	void onSwitchAccount(UToken data);

	void onLogout();

	void onPayResult(int code, String msg);

	void onShareResult(int code, String msg);

	void onRealNameResult(int code, int age);

	void onBindAccountResult(int code, String msg);

	void onProductQueryResult(List<ProductQueryResult> result);
}
