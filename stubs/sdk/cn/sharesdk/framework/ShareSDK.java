/*
 * Stand-in for the ShareSDK social-share SDK (not served by any registry): called members only.
 * No share service is reached; each platform reports the share as failed to its listener.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Empty here; ShareSDK's initSDK initialises the SDK.
	 */
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
