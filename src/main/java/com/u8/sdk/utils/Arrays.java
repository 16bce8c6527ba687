package com.u8.sdk.utils;

public class Arrays {

	/**
	 * Whether the array holds the value; a null array holds nothing.
	 */
	public static boolean contain(String[] array, String value) {
		if (array == null) {
			return false;
		}
		for (String item : array) {
			// A null element throws NullPointerException. A null value matches nothing.
			if (item.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
