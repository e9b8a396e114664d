/*
 * Returns a Pagination of FaceLuckVo entries, alongside the fields inherited from BaseResult. It
 * uses the same element type as the request's pagination.
 */
package com.renterix.mmy.share.params.faceluck.faceLuckTop;

import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.FaceLuckVo;

public class FaceLuckTopResult extends BaseResult	{
	private Pagination<FaceLuckVo> pagination;

	public Pagination<FaceLuckVo> getPagination() {
		return pagination;
	}

	public void setPagination(Pagination<FaceLuckVo> pagination) {
		this.pagination = pagination;
	}
}
