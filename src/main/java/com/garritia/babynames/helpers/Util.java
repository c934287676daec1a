package com.garritia.babynames.helpers;

public class Util {

	/**
	 * True for null and for "".
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
