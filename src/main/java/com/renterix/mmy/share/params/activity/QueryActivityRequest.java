/*
 * Holds the agent, user and status values for an activity list query; all three are nullable
 * wrappers.
 */
package com.renterix.mmy.share.params.activity;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 查询活动列表请求体 {@code QueryActivityRequest}
 */
public class QueryActivityRequest extends BaseRequest {

	/**
	 * 红娘（机构）id
	 */
	private Long agentId;

	/**
	 * 当前用户id
	 */
	private Long userId;

	/**
	 * 活动状态 1-进行中 2-待发布 3-已过期
	 */
	private Integer activityStatus;

	public Long getAgentId() {
		return agentId;
	}

	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * Integer, so the status can be left null; the 1/2/3 codes are not checked here.
	 */
	public Integer getActivityStatus() {
		return activityStatus;
	}

	public void setActivityStatus(Integer activityStatus) {
		this.activityStatus = activityStatus;
	}
}
