/*
 * Filters a message query by receiving user and message type, on top of BaseOffline; both fields
 * are boxed, so either may stay null when the caller does not set it.
 */
package com.renterix.mmy.share.params.memberCenter.queryMessage;

import com.renterix.mmy.share.params.base.BaseOffline;

public class QueryMessageRequest extends BaseOffline {
	// 接收用户ID
	private Long receiveUserId;
	// 消息类型
	private Integer messageType;

	public Integer getMessageType() {
		return messageType;
	}

	public void setMessageType(Integer messageType) {
		this.messageType = messageType;
	}

	public Long getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(Long receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

}
