/*
 * Holds the input for creating a dating: its time, the launching and receiving user ids, a place
 * and free-text content. Every field is boxed or a String, so any of them can be left null.
 */
package com.renterix.mmy.share.params.dating.createDating;

import com.renterix.mmy.share.params.base.BaseRequest;

public class CreateDatingRequest extends BaseRequest	{
	/**
	 * Boxed Long, so callers can leave it out and readers see null rather than 0.
	 */
	private Long datingTime;
	private Long launchUserId;
	private Long receiveUserId;
	private String datingPlace;
	private String content;

	public Long getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(Long receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public Long getDatingTime() {
		return datingTime;
	}

	public void setDatingTime(Long datingTime) {
		this.datingTime = datingTime;
	}

	public String getDatingPlace() {
		return datingPlace;
	}

	public void setDatingPlace(String datingPlace) {
		this.datingPlace = datingPlace;
	}

	public Long getLaunchUserId() {
		return launchUserId;
	}

	public void setLaunchUserId(Long launchUserId) {
		this.launchUserId = launchUserId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
