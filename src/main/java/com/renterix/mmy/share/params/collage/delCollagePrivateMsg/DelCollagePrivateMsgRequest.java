/*
 * Names a collage, the acting user and the private message to delete, all as nullable Longs. Like
 * DelCollageCommentRequest it extends BaseOffline, so it carries that class's inherited fields as
 * well.
 */
package com.renterix.mmy.share.params.collage.delCollagePrivateMsg;

import com.renterix.mmy.share.params.base.BaseOffline;

/**
 * 删除拼条私信请求 {@code DelCollagePrivateMsgRequest}
 */
public class DelCollagePrivateMsgRequest extends BaseOffline {

	/**
	 * 拼条id
	 */
	private Long collageId;

	/**
	 * 操作人id
	 */
	private Long userId;

	/**
	 * 私信id
	 */
	private Long collagePrivateMsgId;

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

	public Long getCollagePrivateMsgId() {
		return collagePrivateMsgId;
	}

	public void setCollagePrivateMsgId(Long collagePrivateMsgId) {
		this.collagePrivateMsgId = collagePrivateMsgId;
	}
}
