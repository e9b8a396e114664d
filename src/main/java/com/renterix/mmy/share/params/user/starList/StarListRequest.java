/*
 * Star list request carrying a user id; unlike the other requests it extends BaseOffline, not
 * BaseRequest.
 */
package com.renterix.mmy.share.params.user.starList;

import com.renterix.mmy.share.params.base.BaseOffline;

/**
 * 明星列表请求
 */
public class StarListRequest extends BaseOffline {
	// 用户id
	private Long userId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
