/*
 * Holds the filters for listing interactive requests on top of BaseOffline: the direction of the
 * request, whether interaction is ongoing or ended, and matchmaker and user ids.
 */
package com.renterix.mmy.share.params.memberCenter.interactiveList;

import com.renterix.mmy.share.params.base.BaseOffline;

public class InteractiveListRequest extends BaseOffline {
	// 请求状态1、接收 2、发出
	private int requestStatus;
	// 互动状态1互动中 2已结束
	private int interactiveStatus = 1;
	// 红娘Id
	private Long matchmakerId;
	// 用户Id
	private Long userId;

	/**
	 * The field is a primitive int, so it reads 0 when never set.
	 */
	public int getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(int requestStatus) {
		this.requestStatus = requestStatus;
	}

	/**
	 * Returns 1 unless the setter changed it, because the field starts at 1.
	 */
	public int getInteractiveStatus() {
		return interactiveStatus;
	}

	public void setInteractiveStatus(int interactiveStatus) {
		this.interactiveStatus = interactiveStatus;
	}

	public Long getMatchmakerId() {
		return matchmakerId;
	}

	public void setMatchmakerId(Long matchmakerId) {
		this.matchmakerId = matchmakerId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
