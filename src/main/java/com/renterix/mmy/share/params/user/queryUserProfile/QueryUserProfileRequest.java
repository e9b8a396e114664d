/*
 * Carries the id of the user whose detailed profile is being queried, on top of whatever
 * BaseRequest holds.
 */
package com.renterix.mmy.share.params.user.queryUserProfile;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 查询用户详细资料请求
 */
public class QueryUserProfileRequest extends BaseRequest {
	// 用户id
	private Long userId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
