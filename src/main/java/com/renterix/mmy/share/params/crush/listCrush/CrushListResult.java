/*
 * Returns a list of CrushVo entries to the caller, on top of whatever BaseResult carries, through
 * one getter and setter pair.
 */
package com.renterix.mmy.share.params.crush.listCrush;

import com.renterix.mmy.share.constants.CrushVo;
import com.renterix.mmy.share.params.base.BaseResult;

import java.util.List;

public class CrushListResult extends BaseResult	{
	/**
	 * Has no access modifier, so code in this package can read or replace the list directly as
	 * well as through the accessors.
	 */
	List<CrushVo> crushVos;

	public List<CrushVo> getCrushVos() {
		return crushVos;
	}

	public void setCrushVos(List<CrushVo> crushVos) {
		this.crushVos = crushVos;
	}
}
