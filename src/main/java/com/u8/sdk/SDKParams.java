package com.u8.sdk;

import java.util.Properties;

/**
 * The app's developer config (assets/developer_config.properties): channel, plug-ins and the
 * channel SDK's keys.
 */
public class SDKParams {

	private final Properties configs;

	public SDKParams(Properties configs) {
		this.configs = configs;
	}

	/**
	 * A missing key gives null.
	 */
	public String getString(String key) {
		return configs.getProperty(key);
	}

	/**
	 * A missing or non-numeric value gives 0.
	 */
	public int getInt(String key) {
		try {
			// Whitespace is trimmed first: " 12 " gives 12, while "1.5" or "" gives 0. A missing
			// key falls back to "0".
			return Integer.parseInt(configs.getProperty(key, "0").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
