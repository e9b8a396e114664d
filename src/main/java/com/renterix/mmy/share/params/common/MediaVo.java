/*
 * Serializable media item with an id, a file name, a storage path and a type code.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;

/**
 * 多媒体
 */
public class MediaVo implements Serializable {
	// 多媒体id
	private Long mediaId;
	// 文件名
	private String mediaName;
	// 多媒体类型: 1为图片，2为音频，3为视频
	private int mediaType;
	// 路径
	private String path;

	public Long getMediaId() {
		return mediaId;
	}

	public void setMediaId(Long mediaId) {
		this.mediaId = mediaId;
	}

	public String getMediaName() {
		return mediaName;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	/**
	 * The type is a primitive int, so an unset item reports 0, which matches none of the three
	 * documented codes 1, 2 and 3.
	 */
	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
