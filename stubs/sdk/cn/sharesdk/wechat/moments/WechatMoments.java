/*
 * Stand-in for ShareSDK's WeChat Moments platform (not served by any registry).
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

	public static class ShareParams extends cn.sharesdk.framework.Platform.ShareParams {
	}
}
