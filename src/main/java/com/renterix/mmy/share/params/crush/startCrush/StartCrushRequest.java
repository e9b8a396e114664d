/*
 * Holds the input for starting a crush: a user id, a BaseImage, an image-type selector and a head
 * image id. Each value is read and written through plain getters and setters.
 */
package com.renterix.mmy.share.params.crush.startCrush;

import com.renterix.mmy.share.params.base.BaseImage;
import com.renterix.mmy.share.params.base.BaseRequest;

public class StartCrushRequest extends BaseRequest	{
	private long userId; // 用户
	private BaseImage baseImage;
	/**
	 * Starts at 0, so a request whose setter is never called reports 0.
	 */
	private int selectImageType = 0;
	/**
	 * Primitive long, so an id that is never set reads as 0 rather than null.
	 */
	private long headImageId;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public BaseImage getBaseImage() {
		return baseImage;
	}

	public void setBaseImage(BaseImage baseImage) {
		this.baseImage = baseImage;
	}

	public int getSelectImageType() {
		return selectImageType;
	}

	public void setSelectImageType(int selectImageType) {
		this.selectImageType = selectImageType;
	}

	public long getHeadImageId() {
		return headImageId;
	}

	public void setHeadImageId(long headImageId) {
		this.headImageId = headImageId;
	}
}
