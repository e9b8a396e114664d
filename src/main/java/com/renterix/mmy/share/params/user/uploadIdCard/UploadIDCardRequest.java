/*
 * Request to upload an ID card image for a user: a user id and a BaseImage, both passed through
 * without checks.
 */
package com.renterix.mmy.share.params.user.uploadIdCard;

import com.renterix.mmy.share.params.base.BaseImage;
import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 上传身份证请求
 */
public class UploadIDCardRequest extends BaseRequest {
	// 用户id
	private Long userId;
	// 身份证图片
	private BaseImage baseImage;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public BaseImage getBaseImage() {
		return baseImage;
	}

	public void setBaseImage(BaseImage baseImage) {
		this.baseImage = baseImage;
	}

}
