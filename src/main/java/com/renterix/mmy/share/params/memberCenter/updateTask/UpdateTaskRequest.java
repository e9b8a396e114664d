/*
 * Names a task by id and carries new read and handled flags plus the assignee id, on top of
 * BaseRequest. The flags use 1 for yes and 0 for no, and because every field is boxed, any of them
 * may also be null when not set.
 */
package com.renterix.mmy.share.params.memberCenter.updateTask;

import com.renterix.mmy.share.params.base.BaseRequest;

public class UpdateTaskRequest extends BaseRequest {
	// 任务id
	private Long taskId;
	// 已读 1是 0否
	private Integer isRead;
	// 已办理 1是 0否
	private Integer isHandle;
	// 被分配人id
	private Long handleUserId;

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

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

}
