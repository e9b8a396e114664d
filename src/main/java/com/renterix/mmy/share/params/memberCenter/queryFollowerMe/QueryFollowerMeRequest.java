/*
 * Paged request naming the user whose followers are queried.
 */
package com.renterix.mmy.share.params.memberCenter.queryFollowerMe;

import com.renterix.mmy.share.params.base.BaseOffline;

/**
 * 查询关注我的人，分页参数来自 BaseOffline
 */
public class QueryFollowerMeRequest extends BaseOffline {

	/**
	 * 被关注用户ID
	 */
	private long receiveUserId;

	/**
	 * The id is a primitive long, so an unset request carries 0.
	 */
	public long getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(long receiveUserId) {
		this.receiveUserId = receiveUserId;
	}
}
