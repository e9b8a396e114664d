/*
 * Returns the details of one handled interactive request as a single InteractiveVo, alongside the
 * shared fields of BaseResult; the value is null until set.
 */
package com.renterix.mmy.share.params.memberCenter.handleInteractive;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.InteractiveVo;

public class HandleInteractiveResult extends BaseResult {
	// 互动请求详情
	private InteractiveVo interactiveVo;

	public InteractiveVo getInteractiveVo() {
		return interactiveVo;
	}

	public void setInteractiveVo(InteractiveVo interactiveVo) {
		this.interactiveVo = interactiveVo;
	}

}
