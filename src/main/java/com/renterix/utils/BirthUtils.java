/*
 * Maps a date string to a zodiac sign name using two tables indexed by month.
 */
package com.renterix.utils;

public class BirthUtils {

	/**
	 * 每月中星座交替的日子，下标为月份减一
	 */
	private static final int[] CONSTELLATION_EDGE_DAY = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	/**
	 * 下标 n 为第 n 月交替日之后的星座，下标 0 与 12 都是摩羯座
	 */
	private static final String[] CONSTELLATIONS = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
			"狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };

	/**
	 * 根据生日返回星座
	 * @param date yyyy-MM-dd 或 yyyy-M-d 格式的日期
	 * @return 星座名称；日期格式不对时抛出 IllegalArgumentException（数字不对时为 NumberFormatException）
	 */
	public static String dateConstellation(String date) {
		String[] dateArray = date.split("-");
		if (dateArray.length != 3) {
			throw new IllegalArgumentException("date formot error : " + date + " is not yyyy-MM-dd ");
		}
		int month = Integer.parseInt(dateArray[1].trim());
		int day = Integer.parseInt(dateArray[2].trim());
		if (month < 1 || month > 12) {
			throw new IllegalArgumentException("date formot error : " + date + " month out of range");
		}
		// For example, 1990-01-19 has day 19 below edge 20 and gives CONSTELLATIONS[0], 摩羯座, while
		// 1990-01-20 gives CONSTELLATIONS[1], 水瓶座; December 22 or later reaches index 12, the
		// second 摩羯座.
		return day < CONSTELLATION_EDGE_DAY[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
	}
}
