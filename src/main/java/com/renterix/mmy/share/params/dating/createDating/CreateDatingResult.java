/*
 * Returns the newly created DatingVo after a create request, alongside the fields inherited from
 * BaseResult.
 */
package com.renterix.mmy.share.params.dating.createDating;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.DatingVo;

public class CreateDatingResult extends BaseResult	{
	private DatingVo datingVo;

	public DatingVo getDatingVo() {
		return datingVo;
	}

	public void setDatingVo(DatingVo datingVo) {
		this.datingVo = datingVo;
	}
}
