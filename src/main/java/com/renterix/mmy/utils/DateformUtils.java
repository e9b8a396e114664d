/*
 * Utility checks and conversions for the UI layer. It covers weekday names, email and
 * mobile-number formats, year-based age, zero padding, same-day comparison, sex codes, and the
 * password, nickname and username rules used at registration. The three test* validators stop at
 * the first failed rule, show that rule's short Toast and return false; they return true only when
 * every rule passes. Strings and toasts are taken from the application context held by MainApp, so
 * MainApp must have set that context before any method here runs.
 */
package com.renterix.mmy.utils;

import android.content.Context;
import android.widget.Toast;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateformUtils {

	/**
	 * Pattern in java.text date-format letters: four-digit year, month, day, then a 24-hour clock
	 * with minutes and seconds.
	 */
	public final static String DATE_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 获取星期
	 * @param ms 毫秒时间
	 */
	public static String getWeekFromData(long ms) {

			String wk = new String();
			// Date.getDay() uses the local time zone and returns 0 for Sunday through 6 for
			// Saturday. Sunday is mapped to weekDay7 so the resources run Monday=1 to Sunday=7.
			// getDay() only yields 0 to 6, so wk never stays empty.
			switch (new Date(ms).getDay()) {
			case 0:
				wk = getStringFromId(R.string.weekDay7);
				break;
			case 1:
				wk = getStringFromId(R.string.weekDay1);
				break;
			case 2:
				wk = getStringFromId(R.string.weekDay2);
				break;
			case 3:
				wk = getStringFromId(R.string.weekDay3);
				break;
			case 4:
				wk = getStringFromId(R.string.weekDay4);
				break;
			case 5:
				wk = getStringFromId(R.string.weekDay5);
				break;
			case 6:
				wk = getStringFromId(R.string.weekDay6);
				break;
			}
			return wk;
	}

	/**
	 * @param email
	 * @return 是否正确的邮件格式
	 */
	public static boolean isEmail(String email) {
		
		boolean flag = false;
		if(StringUtils.isEmpty(email)){
			flag = false;
		}else{
		// The local part allows letters, digits, underscore, hyphen and dot. The domain is either
		// dotted labels or a bracketed numeric host of three dot-terminated groups. It must end in
		// a 2–4 letter suffix or 1–3 digits, with an optional closing bracket.
		String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(email);
		flag = matcher.matches();
		}
		return flag;
	}

	/**
	 * @param mobiles
	 * @return 是否为手机
	 */
	public static boolean isMobile(String mobiles) {
		boolean flag = false;
		if(StringUtils.isEmpty(mobiles)){
			flag = false;
		}else{
		// The number needs exactly 11 digits: a prefix from 130–139, 150–159 or 180–189 followed
		// by eight digits. Spaces, dashes or a country code make it fail.
		Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		flag = m.matches();
		}
		return flag;

	}

	/**
	 * 给定一个日期，返回当前日期的age
	 * 
	 * @param date
	 *            yyyy-MM-dd
	 * @return int
	 */
	public static int dateAge(String date) {
		// Only the year is used; the parsed month and day are ignored. A birthday later this year
		// still counts a full year. A year after the current one returns -1. Malformed input
		// throws from formatYYYYMMDD.
		int[] dateArray = formatYYYYMMDD(date);
		// 当前系统时间
		int systemYear = Calendar.getInstance().get(Calendar.YEAR);

		// 日期大于当前日期
		if (dateArray[0] > systemYear) {
			return -1;
		}

		// 年份的形式算出来的。
		return systemYear - dateArray[0];
	}

	/**
	 * 返回 XXXX-MM-DD格式的date，分别是yyyy mm dd
	 * 
	 * @param date
	 * @return int[]
	 */
	private static int[] formatYYYYMMDD(String date) {
		int[] reArray = new int[3];
		// Anything that does not split into exactly three hyphen-separated parts throws
		// IllegalArgumentException. Non-numeric parts throw NumberFormatException from parseInt.
		String[] dateArray = date.split("-");
		if (dateArray.length != 3) {
			throw new IllegalArgumentException("date formot error : " + date
					+ " is not yyyy-MM-dd ");
		}
		reArray[0] = Integer.parseInt(dateArray[0]);
		reArray[1] = Integer.parseInt(dateArray[1]);
		reArray[2] = Integer.parseInt(dateArray[2]);
		return reArray;
	}

	/**
	 * 校验过程：用户名只能英文字母和数字
	 * 
	 * @param userNum
	 *            用户账号名称
	 */
	private static boolean checkSpecialString1(String userNum) {
		boolean flag = false;
		// matches() tests the whole string, so one underscore or space fails. The + quantifier
		// makes an empty string fail too.
		Pattern p = Pattern.compile("[A-Za-z0-9]+");
		Matcher m = p.matcher(userNum);
		if (m.matches()) {
			flag = true;
		}
		return flag;

	}

	/**
	 * 密码特殊字符验证
	 * @param value
	 */
	private static boolean  checkSpecialString2(String value) {
		boolean flag = false;
		// \w covers ASCII letters, digits and underscore, and '@' is added. Any other character,
		// such as '#', rejects the password.
		Pattern p = Pattern.compile("[@\\w]+");
		Matcher m = p.matcher(value);
		if (m.matches()) {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 昵称特殊字符验证
	 * @param value
	 */
	private static boolean checkSpecialString3(String value){
		boolean flag = false;
		Pattern p = Pattern.compile("^[\u4e00-\u9fa5A-Za-z0-9]+$");
		Matcher m = p.matcher(value);
		if (m.matches()) {
			flag = true;
		}
		return flag;
		
	}

	/**
	 * 左边填充0
	 * @param num
	 */
	public static String LeftPadTowZero(int num) {

		// The "00" pattern pads to at least two digits without cutting longer values: 5 gives
		// "05", 12 gives "12", 123 gives "123".
		DecimalFormat df = new DecimalFormat("00");
		return df.format(num);
	}

	/**
	 * 比较有否是同一天， Date
	 * @param date1
	 * @param date2
	 * */
	@SuppressWarnings("deprecation")
	public static Boolean equalsDate(Date date1, Date date2) {
		// Year, month and day-of-month come from the deprecated Date getters in the local time
		// zone, so time of day is ignored. 23:59 and 00:01 on one calendar day count as equal.
		if (date1.getYear() == date2.getYear()
				&& date1.getMonth() == date2.getMonth()
				&& date1.getDate() == date2.getDate()) {
			return true;
		}
		return false;
	}
	
	/**
	 * 验证密码
	 * @param psw
	 * @param psw2
	 */
	public static boolean testPsw(Context context ,String psw, String psw2) {
		boolean flag = false;
		// 密码
		if (psw != null && !"".equals(psw)) {
			// 长度
			if (psw.length() <= 18 && psw.length() >= 6) {
				// 特殊字符
				if (!checkSpecialString2(psw)) {
					showToast(R.string.psw_has_Special_Character);
				} else {
					if (!psw.equals(psw2)) {
						showToast(R.string.psw_notSame);
					} else {
						flag = true;
					}

				}

			} else {
				showToast(R.string.psw_length_error);
			}
		} else {
			showToast(R.string.psw_notNull);
		}

		return flag;
	}
	
	/**
	 * 判断用户昵称是否符合输入要求
	 * @param nickName
	 */
	public static boolean testNickName(Context context ,String nickName) {
		boolean flag = false;
		// 昵称
		byte[] nickNames;
		try {
			// Length is measured in GBK bytes, not characters. On success the method returns true
			// directly rather than through flag.
			nickNames = nickName.getBytes("GBK");
			if (nickName != null && !"".equals(nickName)) {
				//长度
				if (nickNames.length <= 16 && nickNames.length >= 4) {
					//特殊字符
					if (!checkSpecialString3(nickName)) {
						showToast(R.string.register_activity_nickName_Special_Character);
						
					} else {
						return true;
                      }
				} else {
					showToast(R.string.register_activity_nickNameLength);
				}
			} else {
				showToast(R.string.register_activity_noFill_nickname);
			}
			
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				flag = true;
			}
		return flag;
	}
	
	/**
	 * 判断用户名是否符合输入要求
	 * @param userNum
	 */

	public static boolean testUserNum(Context context, String userNum) {
		boolean flag = false;
		
		if (userNum != null && !"".equals(userNum)) {
			// Unlike the nickname, the username length is counted in Java chars: 6 to 18 letters
			// or digits.
			if (userNum.length() <= 18 && userNum.length() >= 6) {
				// 特殊字符
				if (!checkSpecialString1(userNum)) {
					showToast(R.string.register_activity_username_special_character);
				} else {
					flag = true;
				}
			} else {
				showToast(R.string.register_userName_length_error);
			}
		} else {
			showToast(R.string.register_activity_username);
		}

		return flag;
	}

	/**
	 * 转换性别
	 * @param userSex
	 * @return 男为1，女为2，其他为3
	 */
	public static int setUserSex(Character userSex) {
		// equals() autoboxes the char literal, so case is ignored only for 'm' and 'f'. Every
		// other character, such as 'x', falls through to 3. A null argument throws
		// NullPointerException.
		if (userSex.equals('m') || userSex.equals('M')) {
			
			return 1;
		} else if (userSex.equals('f') || userSex.equals('F')) {
			
			return 2;
		} else {
			
			return 3;
		}
	}

	private static String getStringFromId(int rid) {
		// Resolves through the MainApp context, so the string follows the app's current locale.
		return MainApp.getContext().getResources().getString(rid);

	}

	public static void showToast(int strId) {

		// Uses the application context, so the toast does not depend on an Activity being alive.
		Toast.makeText(
				MainApp.getContext(), strId, Toast.LENGTH_SHORT).show();
	}
	

}
