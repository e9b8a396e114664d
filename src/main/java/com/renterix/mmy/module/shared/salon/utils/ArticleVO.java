/*
 * Bundles one salon article's text, its like and comment counters, the viewer's like flag and its
 * images. Because it goes through Java serialization, every field type, including the MediaVo
 * entries in mediaList, must be serializable or passing it fails.
 */
package com.renterix.mmy.module.shared.salon.utils;

import com.renterix.mmy.share.params.common.MediaVo;

import java.io.Serializable;
import java.util.List;

/**
 * 沙龙文章，作为 Intent extra 传到详情页
 */
public class ArticleVO implements Serializable {

	/**
	 * Fixed value, so an object serialized before a compatible field change still deserializes.
	 */
	private static final long serialVersionUID = -1210019876810094911L;

	/**
	 * 文章id
	 */
	private Long id;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 内容
	 */
	private String content;

	/**
	 * 点赞数
	 */
	private Long userLikeCount;

	/**
	 * 评论数
	 */
	private Long commentCount;

	/**
	 * 当前用户是否已点赞
	 */
	private boolean flagLiked;

	/**
	 * 文章图片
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
	 * Long wrapper: null when unset, so unboxing it directly throws.
	 */
	public Long getUserLikeCount() {
		return userLikeCount;
	}

	public void setUserLikeCount(Long userLikeCount) {
		this.userLikeCount = userLikeCount;
	}

	public Long getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Long commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * Primitive boolean, so an article where it was never set reads as not liked.
	 */
	public boolean isFlagLiked() {
		return flagLiked;
	}

	public void setFlagLiked(boolean flagLiked) {
		this.flagLiked = flagLiked;
	}

	public List<MediaVo> getMediaList() {
		return mediaList;
	}

	public void setMediaList(List<MediaVo> mediaList) {
		this.mediaList = mediaList;
	}
}
