/*
 * Null-or-empty string checks; whitespace is not trimmed.
 */
package com.renterix.utils;

public class StringUtils {

	/**
	 * null 或 "" 为空；只含空白的字符串不算空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * A blank string such as " " counts as not empty.
	 */
	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
