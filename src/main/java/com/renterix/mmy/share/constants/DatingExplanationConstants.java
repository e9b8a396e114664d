/*
 * Codes for whether a dating's properties changed, and for its status, from 0 for an unanswered
 * request to 5 for deleted.
 */
package com.renterix.mmy.share.constants;

public interface DatingExplanationConstants {
	
	// 邀约属性是否改变
	public static final int PROPERTY_UNCHANGED = 0;
	public static final int PROPERTY_CHANGED = 1;
	
	// 邀约状态
	public static final int DATING_ATATUS_REQUEST = 0;		// 未响应
	public static final int DATING_ATATUS_AGREED = 1;		// 同意
	public static final int DATING_ATATUS_REFUSED = 2;		// 拒绝
	public static final int DATING_ATATUS_CANCELLED = 3;	// 取消
	public static final int DATING_ATATUS_AMENDING = 4;		// 修改中
	public static final int DATING_ATATUS_DELETE = 5;		// 删除
	

}
