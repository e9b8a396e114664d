/*
 * Holds the input for acting on an existing dating: the dating id, the acting user id, and a
 * status and a step.
 */
package com.renterix.mmy.share.params.dating.handleDating;

import com.renterix.mmy.share.params.base.BaseRequest;

public class HandleDatingRequest extends BaseRequest	{
	/**
	 * Both ids are boxed and default to null, while the two int fields below default to 0 when
	 * never set.
	 */
	private Long datingId;
	private Long handleUserId;
	private int handleStatus; // 约会状态
	private int handleStep; // 约会阶段

	public Long getHandleUserId() {
		return handleUserId;
	}

	public void setHandleUserId(Long handleUserId) {
		this.handleUserId = handleUserId;
	}

	public Long getDatingId() {
		return datingId;
	}

	public void setDatingId(Long datingId) {
		this.datingId = datingId;
	}

	public int getHandleStatus() {
		return handleStatus;
	}

	public void setHandleStatus(int handleStatus) {
		this.handleStatus = handleStatus;
	}

	public int getHandleStep() {
		return handleStep;
	}

	public void setHandleStep(int handleStep) {
		this.handleStep = handleStep;
	}

}
