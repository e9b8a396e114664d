/*
 * Request for a user to praise or trample an agency; AgentPraiseResult answers it with both
 * counts.
 */
package com.renterix.mmy.share.params.user.agentPraise;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 媒婆机构赞/踩请求
 */
public class AgentPraiseRequest extends BaseRequest {
	// 用户id
	private Long userId;
	// 媒婆机构id
	private Long agentId;
	// 1 赞  2 踩
	private int praiseType;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getAgentId() {
		return agentId;
	}

	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}

	/**
	 * The praise type is a primitive int, so an unset request carries 0, which is neither 1 nor 2.
	 */
	public int getPraiseType() {
		return praiseType;
	}

	public void setPraiseType(int praiseType) {
		this.praiseType = praiseType;
	}

}
