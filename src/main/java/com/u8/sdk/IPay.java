/*
 * U8SDK creates this from the class named by U8_PAY_PLUGIN.
 */
package com.u8.sdk;

/**
 * 支付接口
 */
public interface IPay extends IPlugin {
	int PLUGIN_TYPE = 2;

	void pay(PayParams data);
}
