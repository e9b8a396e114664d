/*
 * Returns the activity list together with BaseResult's flag and msg; the list is null when never
 * set, so check it before iterating.
 */
package com.renterix.mmy.share.params.activity;

import com.renterix.mmy.share.params.base.BaseResult;

import java.util.List;

/**
 * 查询活动列表返回体 {@code QueryActivityResult}
 */
public class QueryActivityResult extends BaseResult {

	private static final long serialVersionUID = 8358635322593519671L;

	/**
	 * 活动列表
	 */
	private List<ActivityVo> activities;

	public List<ActivityVo> getActivities() {
		return activities;
	}

	public void setActivities(List<ActivityVo> activities) {
		this.activities = activities;
	}
}
