/*
 * Returns one page of search hits as a Pagination of SearchVo, the same type SearchRequest sends,
 * alongside the fields inherited from BaseResult.
 */
package com.renterix.mmy.share.params.faceluck.search;

import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseResult;

public class SearchResult extends BaseResult
{
	/** 展示的用户列表 */
	private Pagination<SearchVo> pagination;

	// Some Base Functions
	//
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public Pagination<SearchVo> getPagination()
	{
		// Null unless the setter was called.
		return pagination;
	}

	public void setPagination(Pagination<SearchVo> pagination)
	{
		this.pagination = pagination;
	}
}
