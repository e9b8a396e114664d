/*
 * Sends one comment on a collage: the post, the commenting user, the text and, for a reply, the
 * user and the comment being answered. All ids are nullable Longs, and none of them are checked
 * here.
 */
package com.renterix.mmy.share.params.collage.addCollageComment;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 添加拼条评论请求 {@code AddCollageCommentRequest}
 */
public class AddCollageCommentRequest extends BaseRequest {

	/**
	 * 拼条id
	 */
	private Long collageId;

	/**
	 * 发布人id
	 */
	private Long publishUserId;

	/**
	 * 回复人id
	 */
	private Long replyUserId;

	/**
	 * 回复的评论id
	 */
	private Long replyCollageCommentId;

	/**
	 * 评论内容
	 */
	private String content;

	public Long getCollageId() {
		return collageId;
	}

	public void setCollageId(Long collageId) {
		this.collageId = collageId;
	}

	public Long getPublishUserId() {
		return publishUserId;
	}

	public void setPublishUserId(Long publishUserId) {
		this.publishUserId = publishUserId;
	}

	public Long getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(Long replyUserId) {
		this.replyUserId = replyUserId;
	}

	/**
	 * Independent of replyUserId; nothing here requires the two reply fields to be set together.
	 */
	public Long getReplyCollageCommentId() {
		return replyCollageCommentId;
	}

	public void setReplyCollageCommentId(Long replyCollageCommentId) {
		this.replyCollageCommentId = replyCollageCommentId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
