/*
 * Bundles a tag-based search: the tag list, the searching user's id, and a Pagination typed to
 * SearchVo that carries the paging state. SearchResult hands back the same Pagination type, so a
 * request and its result share one element type.
 */
package com.renterix.mmy.share.params.faceluck.search;

import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.TagVo;

import java.util.List;

/**
 *搜索好友接口请求
 */
public class SearchRequest extends BaseRequest
{
	/** 搜索标签列表 */
	private List<TagVo> tagVos;

	/** 当前用户Id */
	private Long userId;

	/** 分页检索 */
	private Pagination<SearchVo> pagination;

	// Some Base Functions
	//
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public List<TagVo> getTagVos()
	{
		return tagVos;
	}

	public void setTagVos(List<TagVo> tagVos)
	{
		this.tagVos = tagVos;
	}

	public Long getUserId()
	{
		return userId;
	}

	public void setUserId(Long userId)
	{
		this.userId = userId;
	}

	/**
	 * Null until set; nothing here creates a default Pagination.
	 */
	public Pagination<SearchVo> getPagination()
	{
		return pagination;
	}

	public void setPagination(Pagination<SearchVo> pagination)
	{
		this.pagination = pagination;
	}
}
