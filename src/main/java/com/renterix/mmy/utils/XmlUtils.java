/*
 * Singleton wrapper over one private SharedPreferences file named by MARRY. It stores plain
 * strings, Gson-serialized objects, and the login user under a fixed key. Every read reopens the
 * file through the application context, and every write commits synchronously, so the value is
 * visible to the next get.
 */
package com.renterix.mmy.utils;

import android.content.SharedPreferences;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * sharedpreference读取类
 * 
 */
public class XmlUtils {
	public static final String PAGEVO = "page_vo";

	public static final String REMEBER_PSW = "remeber_psw";
	public static final String PSW = "mmy_psw";
	public static final String SETTING_MAIN = "setting_main";
	public static final String IP = "IP";
	public static final String IS_FIRST_LOGIN = "is_first_login";
	public static final String IS_USED_FUNCTION = "is_used_function";
	public static final String IS_USED_FACELUCK = "is_used_faceluck";
	public static final String IS_USED_ONESIDE = "is_used_oneside";

	private String MARRY = "marry";
	private String USER_ACCOUNT = "usser_account";
	/**
	 * Created eagerly in the static block, so getInstance never returns null.
	 */
	private static XmlUtils instance;
	static {
		instance = new XmlUtils();
	}

	public static XmlUtils getInstance() {
		return instance;
	}

	public String get(String key) {
		SharedPreferences sp = MainApp.getContext().getSharedPreferences(MARRY, 0);
		String str = sp.getString(key, null);
		return str;
	}

	/**
	 * A missing key returns null before Gson is called.
	 */
	public Object get(String key, Class<?> clz) {
		String str = get(key);
		if (str != null)
			return new Gson().fromJson(str, clz);
		return null;
	}

	/**
	 * For generic targets such as a List of some class, where a Class object cannot carry the type
	 * arguments.
	 */
	public Object get(String key, Type type) {
		String str = get(key);
		return new Gson().fromJson(str, type);
	}

	public void put(String key, String val) {
		SharedPreferences sp = MainApp.getContext().getSharedPreferences(MARRY, 0);
		sp.edit().putString(key, val).commit();
	}

	/**
	 * Stored as JSON text under the key, so it has to be read back with one of the typed get
	 * overloads.
	 */
	public void put(String key, Object obj) {
		SharedPreferences sp = MainApp.getContext().getSharedPreferences(MARRY, 0);
		String json = new Gson().toJson(obj);
		sp.edit().putString(key, json).commit();
	}

	/** ---------------------保存用户帐号信息 */

	public void save(LoginUser user) {

		SharedPreferences sp = MainApp.getContext().getSharedPreferences(MARRY, 0);
		String account = new Gson().toJson(user);
		sp.edit().putString(USER_ACCOUNT, account).commit();

	}

	/**
	 * Returns null when no user has been saved yet.
	 */
	public LoginUser get() {
		SharedPreferences sp = MainApp.getContext().getSharedPreferences(MARRY, 0);
		String str = sp.getString(USER_ACCOUNT, null);
		if (str != null) {
			return new Gson().fromJson(str, LoginUser.class);
		}
		return null;
	}

}
