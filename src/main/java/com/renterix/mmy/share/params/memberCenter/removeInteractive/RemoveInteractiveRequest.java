/*
 * Request naming the user and the interaction to remove, both as boxed Longs that stay null until
 * set. Nothing here checks that the interaction belongs to that user.
 */
package com.renterix.mmy.share.params.memberCenter.removeInteractive;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 移除互动请求个人端
 */
public class RemoveInteractiveRequest extends BaseRequest {

	/**
	 * 用户id
	 */
	private Long userId;

	/**
	 * 互动id
	 */
	private Long interactiveId;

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
}
