/*
 * Tag list request that adds one optional limit, maxResult, to BaseRequest; it stays null unless
 * set.
 */
package com.renterix.mmy.share.params.user.tagList;

import com.renterix.mmy.share.params.base.BaseRequest;

public class TagListRequest extends BaseRequest {
	private Integer maxResult;

	public Integer getMaxResult() {
		return maxResult;
	}

	public void setMaxResult(Integer maxResult) {
		this.maxResult = maxResult;
	}
	
}
