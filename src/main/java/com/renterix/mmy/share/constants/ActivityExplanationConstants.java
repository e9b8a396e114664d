/*
 * Integer codes for activity application states, one block per kind of state. The same 0, 1 and 2
 * recur across blocks, so a stored value only means something next to its field or column.
 */
package com.renterix.mmy.share.constants;

public interface ActivityExplanationConstants {
	//活动报名创建者身份证验证状态
	public static final int STATUS_ACTIVITY_APPLICATION_NOTICE_NO=0;
	public static final int STATUS_ACTIVITY_APPLICATION_NOTICE_YES=1;
	//用户活动申请状态
	public static final int STATUS_USER_ACTIVITY_APPLICATION_APPLIED=1;
	public static final int STATUS_USER_ACTIVITY_APPLICATION_UNAPPLIED=0;
	//活动审核状态
	public static final int STATUS_ACTIVITY_APPLICATION_UNHANDLED=0;
	public static final int STATUS_ACTIVITY_APPLICATION_APPROVED=1;
	public static final int STATUS_ACTIVITY_APPLICATION_REJECTED=2;
	//活动缴费状态
	public static final int STATUS_ACTIVITY_APPLICATION_UNPAYED=0;
	public static final int STATUS_ACTIVITY_APPLICATION_PAYED=1;
	
	/**
	 * These three are boxed Integer, unlike the int codes above, so compare them with equals.
	 */
	public static final Integer STATUS_IN_PROGRESS = 1;	// 进行中
	public static final Integer STATUS_TO_BE_RELEASED = 2;   // 待发布
	public static final Integer STATUS_EXPIRED = 3;	// 已过期;
	

}
