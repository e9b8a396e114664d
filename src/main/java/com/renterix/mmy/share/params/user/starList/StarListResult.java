/*
 * Star list reply: the BaseResult fields plus a list of StarVo entries, held by reference and null
 * until set.
 */
package com.renterix.mmy.share.params.user.starList;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.StarVo;

import java.util.List;

public class StarListResult extends BaseResult {
	private List<StarVo> starVos;

	public List<StarVo> getStarVos() {
		return starVos;
	}

	public void setStarVos(List<StarVo> starVos) {
		this.starVos = starVos;
	}
	
}
