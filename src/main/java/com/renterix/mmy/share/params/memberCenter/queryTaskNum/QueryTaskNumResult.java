/*
 * Returns a count of the person's tasks as a primitive int alongside BaseResult's fields; the
 * count reads 0 when never set.
 */
package com.renterix.mmy.share.params.memberCenter.queryTaskNum;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 
 * @Description:得到此人的任务数量
 */
public class QueryTaskNumResult extends BaseResult {
	// 数量
	private int interactiveNum;

	public int getInteractiveNum() {
		return interactiveNum;
	}

	public void setInteractiveNum(int interactiveNum) {
		this.interactiveNum = interactiveNum;
	}

}
