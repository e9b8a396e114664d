/*
 * Returns the single FaceLuckVo produced by a match test, unlike FindMatchResult, which returns a
 * list of them.
 */
package com.renterix.mmy.share.params.faceluck.testMatch;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.FaceLuckVo;

public class TestMatchResult extends BaseResult
{
	/** 匹配的暂时用户信息 */
	private FaceLuckVo faceLuckVo;

	// Some Base Functions
	//
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public FaceLuckVo getFaceLuckVo()
	{
		// Null until set.
		return faceLuckVo;
	}

	public void setFaceLuckVo(FaceLuckVo faceLuckVo)
	{
		this.faceLuckVo = faceLuckVo;
	}
}
