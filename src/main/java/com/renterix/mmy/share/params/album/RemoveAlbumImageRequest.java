/*
 * Names the album image to remove and the user it belongs to by two nullable Long ids; nothing
 * here checks that either is set.
 */
package com.renterix.mmy.share.params.album;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 删除相册图片请求体 {@code RemoveAlbumImageRequest}
 */
public class RemoveAlbumImageRequest extends BaseRequest {

	/**
	 * 用户id
	 */
	private Long userId;

	/**
	 * 相册图片id
	 */
	private Long albumImageId;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getAlbumImageId() {
		return albumImageId;
	}

	public void setAlbumImageId(Long albumImageId) {
		this.albumImageId = albumImageId;
	}
}
