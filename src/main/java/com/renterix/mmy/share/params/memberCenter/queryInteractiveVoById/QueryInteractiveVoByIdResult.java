/*
 * Carries the details of one interactive request, looked up by id, as an InteractiveVo alongside
 * BaseResult's fields; the value is null until the setter runs.
 */
package com.renterix.mmy.share.params.memberCenter.queryInteractiveVoById;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.InteractiveVo;

public class QueryInteractiveVoByIdResult extends BaseResult {
	// 互动中某个对象的详细信息
	private InteractiveVo interactiveVo;

	public InteractiveVo getInteractiveVo() {
		return interactiveVo;
	}

	public void setInteractiveVo(InteractiveVo interactiveVo) {
		this.interactiveVo = interactiveVo;
	}

}
