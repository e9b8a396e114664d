/*
 * Filters a task query by assignee, handled flag, read flag and task type, on top of BaseOffline.
 * All four fields are boxed, so each can stay null when not set, which is a state separate from
 * any numeric flag value such as 0.
 */
package com.renterix.mmy.share.params.memberCenter.queryTask;

import com.renterix.mmy.share.params.base.BaseOffline;

public class QueryTaskRequest extends BaseOffline {
	// 被分配人Id
	private Long handleUserId;
	// 是否已处理
	private Integer isHandle;
	// 是否已读
	private Integer isRead;
	// 任务类型
	private Integer taskEntityType;

	public Integer getTaskEntityType() {
		return taskEntityType;
	}

	public void setTaskEntityType(Integer taskEntityType) {
		this.taskEntityType = taskEntityType;
	}

	public Long getHandleUserId() {
		return handleUserId;
	}

	public void setHandleUserId(Long handleUserId) {
		this.handleUserId = handleUserId;
	}

	public Integer getIsHandle() {
		return isHandle;
	}

	public void setIsHandle(Integer isHandle) {
		this.isHandle = isHandle;
	}

	public Integer getIsRead() {
		return isRead;
	}

	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

}
