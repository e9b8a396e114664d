/*
 * General integer codes for success, verification mode, presence, read state, friend relations and
 * album kinds, plus one Chinese message text for a missing required parameter.
 */
package com.renterix.mmy.share.constants;

public interface ExplanationConstants {

	// Boolean (Integer)
	public static final int FAILED = 0;
	public static final int SUCCEEDED = 1;
	public static final int UNPASSED = 0;
	public static final int PASSED = 1;
	public static final int AUTOMATICAL_VERIFY = 0;
	public static final int MANUAL_VERIFY = 1;
	public static final int OFFLINE = 0;
	public static final int ONLINE = 1;
	public static final int HIDING = 2;
	public static final int MESSAGE_UNREAD = 0;
	public static final int MESSAGE_READ = 1;

	// User information
	public static final Integer USER_OFFLINE = 0;
	/**
	 * USER_OFFLINE and USER_ONLINE are boxed Integer while USER_HIDE is an int. The three match
	 * OFFLINE, ONLINE and HIDING above.
	 */
	public static final Integer USER_ONLINE = 1;
	public static final int USER_HIDE = 2;

	// Friend
	public static final int FRIEND_REQUEST_SENDING = 1;
	/**
	 * Friend states run 1 to 6 and none is 0, so an unset int field matches no state.
	 */
	public static final int FRIEND_ADD_USER_IN_BLACKLIST = 2;
	public static final int FRIEND_NO_STATUS = 3;
	public static final int FRIEND_ACCEPT = 4;
	public static final int FRIEND_REMOVE = 5;
	public static final int FRIEND_REFUSE = 6;
	
	// Collage
	public static final int MY_ALBUM = 1;
	public static final int LOVE_ALBUM = 2;
	public static final int DOUBLE_FACE_ALBUM = 3;
	
	// error message
	public static final String COMMON_PARAMETER_MISSED = "请输入必填参数。";
}
