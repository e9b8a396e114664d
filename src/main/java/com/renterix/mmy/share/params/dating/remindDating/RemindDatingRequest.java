/*
 * Holds the user id and the dating id for a remind request. Both are primitive longs, so unset
 * values read as 0.
 */
package com.renterix.mmy.share.params.dating.remindDating;

import com.renterix.mmy.share.params.base.BaseRequest;

public class RemindDatingRequest extends BaseRequest	{
	private long userId;
	private long datingId;

	public long getDatingId() {
		return datingId;
	}

	public void setDatingId(long datingId) {
		this.datingId = datingId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
