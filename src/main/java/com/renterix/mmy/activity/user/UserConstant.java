package com.renterix.mmy.activity.user;

/**
 * 用户模块的常量
 */
public class UserConstant {
	/** 用户注册时昵称最小长度 */
	public static final int USER_NICKNAME_MIN_LENGTH = 4;
	/** 用户注册时昵称最大长度 */
	public static final int USER_NICKNAME_MAX_LENGTH = 16;
	/** 用户注册时个性签名最小长度 */
	public static final int USER_SIGNED_MIN_LENGTH = 6;
	/** 用户注册时个性签名最大长度 */
	public static final int USER_SIGNED_MAX_LENGTH = 18;
	/** 用户注册时密码最小长度 */
	public static final int USER_PASSWORD_MIN_LENGTH = 6;
	/** 用户注册时密码最大长度 */
	public static final int USER_PASSWORD_MAX_LENGTH = 18;
	/** 用户性别 （男） */
	public static final int USER_BOY = 1;
	/** 用户性别（女） */
	public static final int USER_GIRL = 2;
	/** 用户性别（不公开） */
	public static final int USER_NO_SEX = 3;
	/** 用户信息记录（0个人      !0为自己的等级id）*/
	public static final int USER_ENTER_INFO_SINGLE = 0;
	/** 默认第一次登陆 ，显示引导图 */
	public static boolean IS_FIRST_LOGIN_FOR_UPLOAD_HEANIMAGE = true;
}
