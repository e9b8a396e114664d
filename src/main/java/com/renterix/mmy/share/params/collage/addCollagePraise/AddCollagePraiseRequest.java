/*
 * Names the collage to like and the liking user by two nullable Long ids; it has the same two
 * fields as DelCollagePraiseRequest.
 */
package com.renterix.mmy.share.params.collage.addCollagePraise;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 拼条点赞请求 {@code AddCollagePraiseRequest}
 */
public class AddCollagePraiseRequest extends BaseRequest {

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
