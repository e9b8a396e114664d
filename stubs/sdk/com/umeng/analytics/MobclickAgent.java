/*
 * Stand-in for the Umeng analytics SDK (not served by any registry): called members only.
 * No analytics service is reached.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/**
	 * Empty, unlike Umeng's, which records the session start.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
