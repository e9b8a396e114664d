/*
 * Adds one nullable owner id on top of BaseOffline; nothing else is declared here.
 */
package com.renterix.mmy.share.params.collage.collageList;

import com.renterix.mmy.share.params.base.BaseOffline;

/**
 * 拼条列表请求，分页参数来自 BaseOffline {@code CollageListRequest}
 */
public class CollageListRequest extends BaseOffline {

	/**
	 * 拼条所属用户id
	 */
	private Long userId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
