/*
 * Holds the list of FaceLuckVo entries returned by a match lookup, alongside whatever BaseResult
 * carries.
 */
package com.renterix.mmy.share.params.faceluck.match;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.FaceLuckVo;

import java.util.List;

public class FindMatchResult extends BaseResult
{
	/** 匹配的暂时用户信息列表 */
	private List<FaceLuckVo> faceLuckVos;

	// Some Base Functions
	//
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public List<FaceLuckVo> getFaceLuckVos()
	{
		// Returns the stored list itself, so a caller that adds or removes entries changes this
		// result; it is null until the setter runs.
		return faceLuckVos;
	}

	public void setFaceLuckVos(List<FaceLuckVo> faceLuckVos)
	{
		this.faceLuckVos = faceLuckVos;
	}
}
