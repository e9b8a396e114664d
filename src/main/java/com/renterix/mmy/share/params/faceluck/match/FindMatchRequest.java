/*
 * Carries the input for a match lookup: the requesting user, a match type, the initiator's image
 * id and a preloaded initiator BaseImage, each stored by a plain setter and read back by its
 * getter. Every field is a boxed object, so any value left unset stays null rather than zero.
 */
package com.renterix.mmy.share.params.faceluck.match;

import com.renterix.mmy.share.params.BasicParam;
import com.renterix.mmy.share.params.base.BaseImage;

/**
 * 第一次寻找添加上去的匹配请求
 */
public class FindMatchRequest extends BasicParam
{
	/** 当前用户Id */
	private Long userId;

	/** 匹配的类型 */
	private Long matchType;

	/** 下一个匹配的imageId，如果第一次的话传空，不是第一次的话传上一次成功的匹配图片主Id */
	private Long initiatorImageId;

	/**
	 * 发起匹配的人的信息，为了避免其重复信息的添加 他们所有的信息加载出来，因为匹配的信息已经传送过来了，不用再加载了，然后在后台进行缓存，然后每次加载出来之后就进行删除
	 */
	private BaseImage initiatorBaseImage;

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

	public Long getMatchType()
	{
		return matchType;
	}

	public void setMatchType(Long matchType)
	{
		this.matchType = matchType;
	}

	public Long getInitiatorImageId()
	{
		return initiatorImageId;
	}

	public void setInitiatorImageId(Long initiatorImageId)
	{
		this.initiatorImageId = initiatorImageId;
	}

	/**
	 * Returns the same BaseImage instance that was set, so changes a caller makes through it show
	 * up in this request.
	 */
	public BaseImage getInitiatorBaseImage()
	{
		return initiatorBaseImage;
	}

	public void setInitiatorBaseImage(BaseImage initiatorBaseImage)
	{
		this.initiatorBaseImage = initiatorBaseImage;
	}
}
