/*
 * Stand-in for ShareSDK's WeChat platform (not served by any registry).
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
	}
}
