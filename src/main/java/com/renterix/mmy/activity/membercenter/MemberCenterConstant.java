/*
 * Holds member-centre constants: the codes for how an attempt to start an interaction turns out,
 * and a shared flag for new-interaction notices.
 */
package com.renterix.mmy.activity.membercenter;

/**
 * <p>
 * MemberCenterConstant 会员中心常量类
 * </p>
 */
public class MemberCenterConstant {

	/**
	 * 发起互动的最终状态，由 InteractUtils.getFinalStatus 返回，各值互不相同（-1 表示未知）
	 */
	public static final int INTERACTIVE_FREE = 1;											// 免费互动
	public static final int INTERACTIVE_NEED_PAY_10 = 2;									// 需支付10金豆
	public static final int INTERACTIVE_NEED_PAY_50 = 3;									// 需支付50金豆
	public static final int INTERACTIVE_NEED_JOIN_MATCHMAKING = 4;							// 需加入牵线
	public static final int INTERACTIVE_NEED_CONNECT_MATCHMAKING = 5;						// 需联系牵线人
	public static final int INTERACTIVE_NEED_CONNECT_MATCHMAKING_AND_RECORD = 6;			// 需联系牵线人并记录

	/**
	 * 是否提示新互动消息，互动界面显示时为false
	 */
	public static boolean INTERACTIVE_IS_NOTIFY = true;
}
