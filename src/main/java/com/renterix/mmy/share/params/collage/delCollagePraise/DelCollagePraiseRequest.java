/*
 * Names the collage whose like is withdrawn and the user who gave it; its fields match
 * AddCollagePraiseRequest, so the two are built the same way.
 */
package com.renterix.mmy.share.params.collage.delCollagePraise;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 取消拼条点赞请求 {@code DelCollagePraiseRequest}
 */
public class DelCollagePraiseRequest extends BaseRequest {

	/**
	 * 拼条id
	 */
	private Long collageId;

	/**
	 * 点赞人id
	 */
	private Long userId;

	public Long getCollageId() {
		return collageId;
	}

	public void setCollageId(Long collageId) {
		this.collageId = collageId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
