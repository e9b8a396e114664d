/*
 * Names a collage, the acting user and the comment to delete, all as nullable Longs. Unlike
 * DelCollageRequest it extends BaseOffline, so the request also carries BaseOffline's inherited
 * fields.
 */
package com.renterix.mmy.share.params.collage.delCollageComment;

import com.renterix.mmy.share.params.base.BaseOffline;

/**
 * 删除拼条评论请求，返回剩余的评论列表 {@code DelCollageCommentRequest}
 */
public class DelCollageCommentRequest extends BaseOffline {

	/**
	 * 拼条id
	 */
	private Long collageId;

	/**
	 * 操作人id
	 */
	private Long userId;

	/**
	 * 评论id
	 */
	private Long collageCommentId;

	public Long getCollageId() {
		return collageId;
	}

	public void setCollageId(Long collageId) {
		this.collageId = collageId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getCollageCommentId() {
		return collageCommentId;
	}

	public void setCollageCommentId(Long collageCommentId) {
		this.collageCommentId = collageCommentId;
	}
}
