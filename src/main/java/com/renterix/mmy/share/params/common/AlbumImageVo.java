/*
 * Serializable album picture entry carrying the image id, a head-image flag and its tags. It only
 * holds data and checks neither the flag nor the list.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;
import java.util.List;

/**
 * 相册图片
 */
public class AlbumImageVo implements Serializable {
	// 图片id
	private Long id;
	// 是否头像 1是 0否
	private Integer mainHeadImage;
	// 图片标签
	private List<TagVo> tagVos;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The flag is a boxed Integer, so an unset value reads null rather than 0.
	 */
	public Integer getMainHeadImage() {
		return mainHeadImage;
	}

	public void setMainHeadImage(Integer mainHeadImage) {
		this.mainHeadImage = mainHeadImage;
	}

	public List<TagVo> getTagVos() {
		return tagVos;
	}

	public void setTagVos(List<TagVo> tagVos) {
		this.tagVos = tagVos;
	}

}
