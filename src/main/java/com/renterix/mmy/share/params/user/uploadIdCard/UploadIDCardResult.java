/*
 * Reply to an ID card upload: the BaseResult fields plus an int bean count that defaults to zero.
 */
package com.renterix.mmy.share.params.user.uploadIdCard;

import com.renterix.mmy.share.params.base.BaseResult;

public class UploadIDCardResult extends BaseResult {
	private int beanNum;
	/**
	 * 成功获得奖励马蚤豆数
	 */
	public int getBeanNum() {
		return beanNum;
	}
	public void setBeanNum(int beanNum) {
		this.beanNum = beanNum;
	}
	
}
