/*
 * Names the collage to delete and the acting user by two nullable Long ids; no check here ties the
 * user to the collage.
 */
package com.renterix.mmy.share.params.collage.delCollage;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 删除拼条请求 {@code DelCollageRequest}
 */
public class DelCollageRequest extends BaseRequest {

	/**
	 * 拼条id
	 */
	private Long collageId;

	/**
	 * 操作人id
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
