/*
 * Integer codes for send, handled and read flags, plus message types. The message types form one
 * unbroken run from 1 to 12, so 13 is the next free value.
 */
package com.renterix.mmy.share.constants;

public interface MessageExplanationConstants {
	/**
	 * Each flag pair is 0 for no and 1 for yes, so an unset int field reads as no.
	 */
	public static final int SENDTYPE_NO = 0;
	public static final int SENDTYPE_YES = 1;
	public static final int ISHANDLE_NO = 0;
	public static final int ISHANDLE_YES = 1;
	public static final int ISREAD_NO = 0;
	public static final int ISREAD_YES = 1;

	/**
	 * 关注(与活动点赞看相一致)
	 */
	public static final int MESSAGETYPE_FOLLOWER = 1;

	/**
	 * 互动
	 */
	public static final int MESSAGETYPE_INTERACTIVE = 2;

	/**
	 * 聊一聊
	 */
	public static final int MESSAGETYPE_CHAT = 3;

	/**
	 * 邀约
	 */
	public static final int MESSAGETYPE_DATING = 4;

	/**
	 * 邀约-提醒
	 */
	public static final int MESSAGETYPE_DATINGREMIND = 5;

	/**
	 * 相聚-私聊
	 */
	public static final int MESSAGETYPE_COLLAGEPRIVATEMSG = 6;

	/**
	 * 相聚-评论
	 */
	public static final int MESSAGETYPE_COLLAGECOMMEN = 7;
	/**
	 * 问答
	 */
	public static final int MESSAGETYPE_QUESTION = 8;

	/**
	 * 心仪
	 */
	public static final int MESSAGETYPE_CRUSH = 9;

	/**
	 * 互动提醒
	 */
	public static final int MESSAGETYPE_INTERACTIVEREMIND = 10;
	
	/**
	 * 活动申请
	 */
	public final static int MESSAGETYPE_ACTIVITY_APPLICATION=11;
	
	/**
	 * 申请成为独角兽提醒
	 */
	public static final int MESSAGETYPE_MEMBER_APPLICATION=12;
	
}
