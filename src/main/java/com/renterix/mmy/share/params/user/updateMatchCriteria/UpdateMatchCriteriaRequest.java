/*
 * Request to replace a user's match criteria: the user id plus a list of MatchCriteriaVo. The list
 * is stored and returned by reference, so changes made to it after setting show through the
 * getter.
 */
package com.renterix.mmy.share.params.user.updateMatchCriteria;

import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.MatchCriteriaVo;

import java.util.List;

/**
 * 修改择友条件请求
 */
public class UpdateMatchCriteriaRequest extends BaseRequest {
	// 用户id
	private Long userId;
	// 择友条件
	private List<MatchCriteriaVo> matchCriteriaVos;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public List<MatchCriteriaVo> getMatchCriteriaVos() {
		return matchCriteriaVos;
	}

	public void setMatchCriteriaVos(List<MatchCriteriaVo> matchCriteriaVos) {
		this.matchCriteriaVos = matchCriteriaVos;
	}

}
