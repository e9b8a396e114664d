/*
 * Holds the list of interactive request details that a listing returns, alongside BaseResult's
 * fields; the setter stores the given list reference, and the value is null until set.
 */
package com.renterix.mmy.share.params.memberCenter.interactiveList;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.InteractiveVo;

import java.util.List;

public class InteractiveListResult extends BaseResult {
	// 互动请求详情列表
	private List<InteractiveVo> interactiveVos;

	public List<InteractiveVo> getInteractiveVos() {
		return interactiveVos;
	}

	public void setInteractiveVos(List<InteractiveVo> interactiveVos) {
		this.interactiveVos = interactiveVos;
	}

}
