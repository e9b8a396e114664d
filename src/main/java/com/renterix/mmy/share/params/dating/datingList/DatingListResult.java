/*
 * Returns a list of DatingVo entries, alongside the fields inherited from BaseResult, through one
 * getter and setter pair.
 */
package com.renterix.mmy.share.params.dating.datingList;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.DatingVo;

import java.util.List;

public class DatingListResult extends BaseResult	{
	private List<DatingVo> datingVos;

	public List<DatingVo> getDatingVos() {
		return datingVos;
	}

	public void setDatingVos(List<DatingVo> datingVos) {
		this.datingVos = datingVos;
	}
}
