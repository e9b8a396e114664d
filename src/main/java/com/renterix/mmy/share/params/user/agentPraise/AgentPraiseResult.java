/*
 * Result that adds the agency's praise and trample counts to the fields of BaseResult. Both are
 * primitive ints and read 0 when not set.
 */
package com.renterix.mmy.share.params.user.agentPraise;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 媒婆机构赞/踩结果
 */
public class AgentPraiseResult extends BaseResult {
	// 赞数
	private int praiseNum;
	// 踩数
	private int trampleNum;

	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getTrampleNum() {
		return trampleNum;
	}

	public void setTrampleNum(int trampleNum) {
		this.trampleNum = trampleNum;
	}

}
