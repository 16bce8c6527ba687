package com.u8.sdk;

/**
 * The device ids that U8SDK knows: the two risk-control SDK ids and the Android id; an unknown
 * id is null.
 */
public class DeviceUdidInfo {

	private final String deviceDXUdid;
	private final String deviceTDUdid;
	private final String deviceAndroidUdid;

	/**
	 * Any id may be null. U8SDK passes null for the first two, and the Android id stays null until
	 * an activity is set.
	 */
	public DeviceUdidInfo(String deviceDXUdid, String deviceTDUdid, String deviceAndroidUdid) {
		this.deviceDXUdid = deviceDXUdid;
		this.deviceTDUdid = deviceTDUdid;
		this.deviceAndroidUdid = deviceAndroidUdid;
	}

	public String getDeviceDXUdid() {
		return deviceDXUdid;
	}

	public String getDeviceTDUdid() {
		return deviceTDUdid;
	}

	public String getDeviceAndroidUdid() {
		return deviceAndroidUdid;
	}
}
