/*
 * Pairs one activity with the state and time of an application to it; the whole activity object is
 * nested rather than just its id.
 */
package com.renterix.mmy.share.params.activity;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动报名 {@code ActivityApplicationVo}
 */
public class ActivityApplicationVo implements Serializable {

	private static final long serialVersionUID = 2374101211274428605L;

	/**
	 * 报名的活动
	 */
	private ActivityVo activity;

	/**
	 * 审核状态 0-未处理 1-通过 2-拒绝
	 */
	private int status;

	/**
	 * 报名时间
	 */
	private Date createdTime;

	public ActivityVo getActivity() {
		return activity;
	}

	public void setActivity(ActivityVo activity) {
		this.activity = activity;
	}

	/**
	 * Primitive int, so a status that was never set reads as 0, the same code as not yet handled.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}
}
