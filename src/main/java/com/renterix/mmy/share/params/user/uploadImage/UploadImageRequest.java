/*
 * Request for uploading an image, extending BaseRequest with a user id, an upload type code, an
 * image id, the base image, a mask image and a list of tags. Every field is a plain reference or
 * boxed number with no checks or defaults, so each stays null until its setter is called. The
 * setters store the caller's objects as given.
 */
package com.renterix.mmy.share.params.user.uploadImage;

import com.renterix.mmy.share.params.base.BaseImage;
import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.TagVo;

import java.util.List;

public class UploadImageRequest extends BaseRequest {
	private List<TagVo> tagVos;
	private BaseImage maskImage;
	private Long userId;
	private Integer uploadImageType;
	private Long imageId;
	private BaseImage baseImage;
	public BaseImage getMaskImage() {
		return maskImage;
	}
	public void setMaskImage(BaseImage maskImage) {
		this.maskImage = maskImage;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Integer getUploadImageType() {
		return uploadImageType;
	}
	public void setUploadImageType(Integer uploadImageType) {
		this.uploadImageType = uploadImageType;
	}
	public Long getImageId() {
		return imageId;
	}
	public void setImageId(Long imageId) {
		this.imageId = imageId;
	}
	public BaseImage getBaseImage() {
		return baseImage;
	}
	public void setBaseImage(BaseImage baseImage) {
		this.baseImage = baseImage;
	}
	public List<TagVo> getTagVos() {
		return tagVos;
	}
	public void setTagVos(List<TagVo> tagVos) {
		this.tagVos = tagVos;
	}
	
}
