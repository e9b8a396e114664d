/*
 * Returns the affected DatingVo after a cancel request, alongside the fields inherited from
 * BaseResult.
 */
package com.renterix.mmy.share.params.dating.canelDating;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.DatingVo;

public class CanelDatingResult extends BaseResult	{
	private DatingVo datingVo;

	public DatingVo getDatingVo() {
		return datingVo;
	}

	public void setDatingVo(DatingVo datingVo) {
		this.datingVo = datingVo;
	}
}
