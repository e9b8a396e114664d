/*
 * Request naming the applying user and the target agency by boxed ids. MemberApplicationDetailVo
 * carries the outcome of such an application.
 */
package com.renterix.mmy.share.params.user.addMemberApp;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 申请入会请求
 */
public class AddMemberAppRequest extends BaseRequest {
	// 用户id
	private Long userId;
	// 媒婆机构id
	private Long agentId;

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

}
