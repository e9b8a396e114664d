/*
 * Names the user whose followed accounts are queried, on top of BaseOffline; the primitive id
 * reads 0 when never set.
 */
package com.renterix.mmy.share.params.memberCenter.queryMyFollowerPeople;

import com.renterix.mmy.share.params.base.BaseOffline;

public class QueryMyFollowerPeopleRequest extends BaseOffline {
	// 发起关注用户ID
	private long launchUserId;

	public long getLaunchUserId() {
		return launchUserId;
	}

	public void setLaunchUserId(long launchUserId) {
		this.launchUserId = launchUserId;
	}

}
