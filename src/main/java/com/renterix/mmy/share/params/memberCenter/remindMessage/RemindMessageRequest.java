/*
 * Request that adds a user id, a message id and a message type to the fields of BaseRequest. All
 * three are boxed, so any left unset is sent as null.
 */
package com.renterix.mmy.share.params.memberCenter.remindMessage;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 会员主页推送消息请求
 */
public class RemindMessageRequest extends BaseRequest {

	/**
	 * 提醒人id
	 */
	private Long userId;

	/**
	 * 消息id
	 */
	private Long messageId;

	/**
	 * 消息类型
	 */
	private Integer messageType;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getMessageId() {
		return messageId;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}

	public Integer getMessageType() {
		return messageType;
	}

	public void setMessageType(Integer messageType) {
		this.messageType = messageType;
	}
}
