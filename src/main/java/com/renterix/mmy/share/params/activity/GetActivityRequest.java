/*
 * Names one activity and the current user by two nullable Long ids; no validation happens here, so
 * the caller must set both.
 */
package com.renterix.mmy.share.params.activity;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 获取活动详情请求体 {@code GetActivityRequest}
 */
public class GetActivityRequest extends BaseRequest {

	/**
	 * 活动id
	 */
	private Long activityId;

	/**
	 * 当前用户id
	 */
	private Long userId;

	public Long getActivityId() {
		return activityId;
	}

	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
