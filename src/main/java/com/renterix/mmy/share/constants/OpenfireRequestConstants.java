/*
 * Request type codes: two OTHERTYPE codes for user questions and answer results, then eight
 * OPENFIRE_TO_ANDROID codes. The OPENFIRE_TO_ANDROID codes continue from 3, so all ten values from
 * 1 to 10 stay distinct.
 */
package com.renterix.mmy.share.constants;

public interface OpenfireRequestConstants {

	// 用户问题保存
	public static final int OTHERTYPE_USER_QUESTION = 1;
	// 获取棋牌答案
	public static final int OTHERTYPE_GET_CHICKEN_QUESTION_AND_ANSWER_RESULT = 2;
	
	// 活动评论
	public static final int OPENFIRE_TO_ANDROID_TYPE_ADD_COLLAGE_COMMENT = 3;
	// 独角兽关注用户
	public static final int OPENFIRE_TO_ANDROID_TYPE_ADD_CONCERN = 4;
	// 独角兽取关用户
	public static final int OPENFIRE_TO_ANDROID_TYPE_REMOVE_CONCERN = 5;
	// 活动报名
	public static final int OPENFIRE_TO_ANDROID_CREATE_DATING = 6;
	// 创建群组
	public static final int OPENFIRE_TO_ANDROID_CREATE_CHAT = 7;
	// 评论时间
	public static final int OPENFIRE_TO_ANDROID_COLLAGE_COMMENT = 8;
	// 创建好友关系
	public static final int OPENFIRE_TO_ANDROID_CREATE_FRIEND = 9;
	// 独角兽手动审核身份证
	public static final int OPENFIRE_TO_ANDROID_MANUAL_IDENTITY_CARD_VERIFICATION = 10;
	
}
