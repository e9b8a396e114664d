/*
 * Sends a new post's author id, its text and its already uploaded media as a MediaVo list.
 */
package com.renterix.mmy.share.params.collage.addCollage;

import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.MediaVo;

import java.util.List;

/**
 * 添加拼条请求 {@code AddCollageRequest}
 */
public class AddCollageRequest extends BaseRequest {

	/**
	 * 发布人id
	 */
	private Long userId;

	/**
	 * 拼条内容
	 */
	private String content;

	/**
	 * 已上传的多媒体
	 */
	private List<MediaVo> mediaVos;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<MediaVo> getMediaVos() {
		return mediaVos;
	}

	/**
	 * Stores the list passed in without copying, so later changes by the caller show up in the
	 * request.
	 */
	public void setMediaVos(List<MediaVo> mediaVos) {
		this.mediaVos = mediaVos;
	}
}
