/*
 * Carries a select-list query: the user id, two select ids and a recommend count. The three ids
 * are boxed Longs and stay null when unset, while recommend is a primitive int that reads as 0
 * until it is set.
 */
package com.renterix.mmy.share.params.faceluck.selectList;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 选择列表的请求
 */
public class SelectListRequest extends BaseRequest
{
	/** 请求的用户Id */
	private Long userId;

	/** 今日的幸运扭蛋的选择名片列表Id */
	private Long selectFaceLuckId;

	/** 幸运扭蛋的选择标志的Id */
	private Long selectFaceLuckListId;

	/** 推荐计数 */
	private int recommend;

	// Some Base Functions
	//
	// ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public Long getUserId()
	{
		return userId;
	}

	public void setUserId(Long userId)
	{
		this.userId = userId;
	}

	public Long getSelectFaceLuckId()
	{
		return selectFaceLuckId;
	}

	public void setSelectFaceLuckId(Long selectFaceLuckId)
	{
		this.selectFaceLuckId = selectFaceLuckId;
	}

	public Long getSelectFaceLuckListId()
	{
		return selectFaceLuckListId;
	}

	public void setSelectFaceLuckListId(Long selectFaceLuckListId)
	{
		this.selectFaceLuckListId = selectFaceLuckListId;
	}

	public int getRecommend()
	{
		// Because recommend is an int and cannot be null, a value that was never sent cannot be
		// told apart from an explicit 0.
		return this.recommend;
	}

	public void setRecommend(int recommend)
	{
		this.recommend = recommend;
	}
}
