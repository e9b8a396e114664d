/*
 * Paged request carrying the current user's id.
 */
package com.renterix.mmy.share.params.crush.listCrush;

import com.renterix.mmy.share.params.base.BaseOffline;

/**
 * 好友请求列表请求，分页参数来自 BaseOffline
 */
public class CrushListRequest extends BaseOffline {

	/**
	 * 当前用户id
	 */
	private long userId;

	/**
	 * The id is a primitive long, so an unset request sends 0 rather than null.
	 */
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
