/*
 * Holds the input for a top face-luck listing: a Pagination of FaceLuckVo entries and an agent id.
 */
package com.renterix.mmy.share.params.faceluck.faceLuckTop;

import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.FaceLuckVo;

public class FaceLuckTopRequest extends BaseRequest	{
	/**
	 * Typed to FaceLuckVo, the same element type the result's pagination uses.
	 */
	private Pagination<FaceLuckVo> pagination;
	private Long agentId ;
	 
	public Pagination<FaceLuckVo> getPagination() {
		return pagination;
	}

	public void setPagination(Pagination<FaceLuckVo> pagination) {
		this.pagination = pagination;
	}

	public Long getAgentId() {
		return agentId;
	}

	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}
}
