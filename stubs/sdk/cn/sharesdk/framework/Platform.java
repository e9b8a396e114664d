/*
 * Stand-in for ShareSDK's Platform (not served by any registry): called members only.
 * The share service can't be had, so share() reports an error to the listener.
 */
package cn.sharesdk.framework;

public class Platform {

	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	public Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Here params are ignored; ShareSDK's own share sends them to the platform.
	 */
	public void share(ShareParams params) {
		if (listener != null) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " is not available"));
		}
	}

	public static class ShareParams {
		public String title;
		public String text;
		public String imagePath;
		public int shareType;
	}
}
