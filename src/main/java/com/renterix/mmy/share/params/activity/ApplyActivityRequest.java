/*
 * Sends the activity id and the applying user's id as nullable Longs; nothing here checks that
 * either is set before the request goes out.
 */
package com.renterix.mmy.share.params.activity;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 报名活动请求体 {@code ApplyActivityRequest}
 */
public class ApplyActivityRequest extends BaseRequest {

	/**
	 * 活动id
	 */
	private Long activityId;

	/**
	 * 报名用户id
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
