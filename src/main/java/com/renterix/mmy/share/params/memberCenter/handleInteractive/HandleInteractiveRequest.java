/*
 * Carries what is needed to handle one interactive request in the member center: the handling
 * user, the request id, the new status and two type codes. It adds only boxed fields to
 * BaseRequest, so each stays null until its setter runs.
 */
package com.renterix.mmy.share.params.memberCenter.handleInteractive;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 
 * @Description:会员中心处理互动请求
 */
public class HandleInteractiveRequest extends BaseRequest {
	// 处理用户ID
	private Long userId;
	// 处理互动请求的ID
	private Long interactiveId;
	// 处理状态 1处理中 2处理成功 3处理失败
	private Integer interactiveStatus;
	// 互动实体
	private Integer beanType;
	// 业务类型
	private Integer entityType;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getInteractiveId() {
		return interactiveId;
	}

	public void setInteractiveId(Long interactiveId) {
		this.interactiveId = interactiveId;
	}

	/**
	 * Returns null when no status was set, because the field is a boxed Integer with no default
	 * value.
	 */
	public Integer getInteractiveStatus() {
		return interactiveStatus;
	}

	public void setInteractiveStatus(Integer interactiveStatus) {
		this.interactiveStatus = interactiveStatus;
	}

	public Integer getBeanType() {
		return beanType;
	}

	public void setBeanType(Integer beanType) {
		this.beanType = beanType;
	}

	public Integer getEntityType() {
		return entityType;
	}

	public void setEntityType(Integer entityType) {
		this.entityType = entityType;
	}
}
