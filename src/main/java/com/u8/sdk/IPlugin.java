package com.u8.sdk;

/**
 * A plug-in of the U8 layer, created from the app's developer config.
 */
public interface IPlugin {
	/**
	 * Whether the plug-in implements the named method; the platform calls only those.
	 */
	boolean isSupportMethod(String methodName);
}
