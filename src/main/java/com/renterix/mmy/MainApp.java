/*
 * Acts as the process-wide Application. The constructor stores the instance in a static field so
 * any code can reach a Context, and onCreate opens the database and installs the crash handler.
 * Static fields share the current user account and an openfire status across screens.
 */
package com.renterix.mmy;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.androidquery.callback.BitmapAjaxCallback;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.share.params.common.UserAccountDetailVo;

@SuppressLint("NewApi")
public class MainApp extends Application {
	public static final String tag = "MainApp";

	private static MainApp instance;

	/**
	 * Null until setmUserAccountDetailVo is called.
	 */
	private static UserAccountDetailVo mUserAccountDetailVo;
	
	private static int openfireStatus;
	

	@Override
	public void onCreate() {
		 // Works before super.onCreate because the constructor has already set instance.
		 DatabaseHelper.openDatabase(getContext());
		 CrashHandler crash = CrashHandler.getInstance();  
	       // 注册crash  
	       crash.init(getApplicationContext());  
	       //发送以前没发送的报告(可选)  
	       crash.sendPreviousReportsToServer(); 
	       
		super.onCreate();
	}

	public MainApp() {
		super();
		instance = this;

	}

	public static Context getContext() {

		return instance;
	}

	public static MainApp getMainApp() {
		return instance;
	}

	@Override
	public void onLowMemory() {
		// Frees cached bitmaps when the system reports low memory.
		BitmapAjaxCallback.clearCache();
		super.onLowMemory();
	}

	public static UserAccountDetailVo getmUserAccountDetailVo() {
		return mUserAccountDetailVo;
	}

	public static void setmUserAccountDetailVo(
			UserAccountDetailVo mUserAccountDetailVo) {
		MainApp.mUserAccountDetailVo = mUserAccountDetailVo;
	}

	public static int getOpenfireStatus() {
		return openfireStatus;
	}

	public static void setOpenfireStatus(int openfireStatus) {
		MainApp.openfireStatus = openfireStatus;
	}

}
