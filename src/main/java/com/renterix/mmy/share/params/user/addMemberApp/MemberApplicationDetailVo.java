/*
 * Serializable outcome of a membership application: the agency as an AgentVo, a status code, the
 * role granted and the time it was handled.
 */
package com.renterix.mmy.share.params.user.addMemberApp;

import com.renterix.mmy.share.params.common.AgentVo;

import java.io.Serializable;
import java.util.Date;

/**
 * 入会申请处理结果 (消息推送的 json)
 */
public class MemberApplicationDetailVo implements Serializable {
	// 申请的媒婆机构
	private AgentVo agent;
	// 处理状态 1 通过  2 拒绝
	private Integer status;
	// 通过后的角色
	private Integer role;
	// 处理时间
	private Date updatedTime;

	public AgentVo getAgent() {
		return agent;
	}

	public void setAgent(AgentVo agent) {
		this.agent = agent;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * According to the field comments, the role only has meaning for status 1, and the class does
	 * not clear it for other statuses.
	 */
	public Integer getRole() {
		return role;
	}

	public void setRole(Integer role) {
		this.role = role;
	}

	public Date getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(Date updatedTime) {
		this.updatedTime = updatedTime;
	}

}
