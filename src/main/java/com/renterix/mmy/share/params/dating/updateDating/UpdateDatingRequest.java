/*
 * Holds the input for changing a dating: its id, place, time, content and the acting user id.
 */
package com.renterix.mmy.share.params.dating.updateDating;

import com.renterix.mmy.share.params.base.BaseRequest;

public class UpdateDatingRequest extends BaseRequest	{
	/**
	 * datingId and handleUserId are primitive and read 0 when unset. datingTime, place and content
	 * stay null when not supplied.
	 */
	private long datingId;
	private String place;
	private Long datingTime;
	private long handleUserId;
	private String content;
 
	public long getDatingId() {
		return datingId;
	}

	public void setDatingId(long datingId) {
		this.datingId = datingId;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public long getHandleUserId() {
		return handleUserId;
	}

	public void setHandleUserId(long handleUserId) {
		this.handleUserId = handleUserId;
	}

	public Long getDatingTime() {
		return datingTime;
	}

	public void setDatingTime(Long datingTime) {
		this.datingTime = datingTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
