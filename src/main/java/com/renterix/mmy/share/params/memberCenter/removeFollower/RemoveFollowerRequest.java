/*
 * Names a follow relation to remove by the id of the user who follows and the id of the user being
 * followed; both are primitive longs, so an unset id reads 0.
 */
package com.renterix.mmy.share.params.memberCenter.removeFollower;

import com.renterix.mmy.share.params.base.BaseRequest;

public class RemoveFollowerRequest extends BaseRequest {
	// 发起关注用户ID
	private long launchUserId;
	// 接受关注用户ID
	private long receiveUserId;

	public long getLaunchUserId() {
		return launchUserId;
	}

	public void setLaunchUserId(long launchUserId) {
		this.launchUserId = launchUserId;
	}

	public long getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(long receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

}
