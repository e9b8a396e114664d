/*
 * Describes one match test between two images: the requesting user, the initiator's image id and
 * BaseImage, and the matched side's image id and BaseImage. Each side is sent both as an id and as
 * a full BaseImage object. Every field is boxed and starts as null.
 */
package com.renterix.mmy.share.params.faceluck.testMatch;

import com.renterix.mmy.share.params.base.BaseImage;
import com.renterix.mmy.share.params.base.BaseRequest;

public class TestMatchRequest extends BaseRequest
{
	/** 当前用户Id */
	private Long userId;

	/** 下一个匹配的imageId，如果第一次的话传空，不是第一次的话传上一次成功的匹配图片主Id */
	private Long initiatorImageId;

	/**
	 * 发起匹配的人的信息，为了避免其重复信息的添加 他们所有的信息加载出来，因为匹配的信息已经传送过来了，不用再加载了，然后在后台进行缓存，然后每次加载出来之后就进行删除
	 */
	private BaseImage initiatorBaseImage;

	/** 被匹配的人的图片Id */
	private Long mathingImageId;

	/** 匹配人的图片信息 */
	private BaseImage matchingBaseImage;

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

	public Long getInitiatorImageId()
	{
		return initiatorImageId;
	}

	public void setInitiatorImageId(Long initiatorImageId)
	{
		this.initiatorImageId = initiatorImageId;
	}

	public BaseImage getInitiatorBaseImage()
	{
		return initiatorBaseImage;
	}

	public void setInitiatorBaseImage(BaseImage initiatorBaseImage)
	{
		this.initiatorBaseImage = initiatorBaseImage;
	}

	/**
	 * The getter and setter keep the spelling mathingImageId, so bean-style mapping that derives
	 * property names from getters sees that spelling and not matchingImageId.
	 */
	public Long getMathingImageId()
	{
		return mathingImageId;
	}

	public void setMathingImageId(Long mathingImageId)
	{
		this.mathingImageId = mathingImageId;
	}

	/**
	 * Pairs with mathingImageId, which carries the id while this carries the image object; nothing
	 * here checks that the two agree.
	 */
	public BaseImage getMatchingBaseImage()
	{
		return matchingBaseImage;
	}

	public void setMatchingBaseImage(BaseImage matchingBaseImage)
	{
		this.matchingBaseImage = matchingBaseImage;
	}
}
