/*
 * Serializable search hit holding just a user id and a head image id. Both are boxed Longs that
 * stay null until set.
 */
package com.renterix.mmy.share.params.faceluck.search;

import java.io.Serializable;

/**
 * 搜索好友结果中的一个用户
 */
public class SearchVo implements Serializable
{
	/**
	 * 用户id
	 */
	private Long userId;

	/**
	 * 头像id
	 */
	private Long headImageId;

	public Long getUserId()
	{
		return userId;
	}

	public void setUserId(Long userId)
	{
		this.userId = userId;
	}

	public Long getHeadImageId()
	{
		return headImageId;
	}

	public void setHeadImageId(Long headImageId)
	{
		this.headImageId = headImageId;
	}
}
