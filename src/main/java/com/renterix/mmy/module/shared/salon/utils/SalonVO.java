/*
 * Holds one salon's title, introduction, article count and images. It is Serializable, so MediaVo
 * must be serializable too for the list to serialize.
 */
package com.renterix.mmy.module.shared.salon.utils;

import com.renterix.mmy.share.params.common.MediaVo;

import java.io.Serializable;
import java.util.List;

/**
 * 沙龙
 */
public class SalonVO implements Serializable {

	/**
	 * Fixed so a stored or passed salon still deserializes after compatible changes.
	 */
	private static final long serialVersionUID = -8601939753560825582L;

	/**
	 * 沙龙id
	 */
	private Long id;

	/**
	 * 沙龙名称
	 */
	private String title;

	/**
	 * 沙龙简介
	 */
	private String content;

	/**
	 * 文章数
	 */
	private Long articleCount;

	/**
	 * 沙龙图片
	 */
	private List<MediaVo> mediaList;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Long wrapper, so an unset count is null rather than 0.
	 */
	public Long getArticleCount() {
		return articleCount;
	}

	public void setArticleCount(Long articleCount) {
		this.articleCount = articleCount;
	}

	public List<MediaVo> getMediaList() {
		return mediaList;
	}

	public void setMediaList(List<MediaVo> mediaList) {
		this.mediaList = mediaList;
	}
}
