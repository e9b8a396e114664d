/*
 * Returns the accounts of the users who follow the requester as a list of UserAccountVo, alongside
 * BaseResult; the setter stores the given list, and the getter returns that same list.
 */
package com.renterix.mmy.share.params.memberCenter.queryFollowerMe;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.UserAccountVo;

import java.util.List;

public class QueryFollowerMeResult extends BaseResult {
	// 关注我的人列表
	private List<UserAccountVo> userAccountVos;

	public List<UserAccountVo> getUserAccountVos() {
		return userAccountVos;
	}

	public void setUserAccountVos(List<UserAccountVo> userAccountVos) {
		this.userAccountVos = userAccountVos;
	}

}
