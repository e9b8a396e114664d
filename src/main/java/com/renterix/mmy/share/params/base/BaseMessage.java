/*
 * Holds a message id and two flags as wrappers, so each flag can be null as well as 1 or 0.
 */
package com.renterix.mmy.share.params.base;

import java.io.Serializable;

/**
 * 消息基础模型 {@code BaseMessage}
 */
public class BaseMessage implements Serializable {

	/**
	 * 消息id
	 */
	private Long messageId;

	/**
	 * 已读 1是 0否
	 */
	private Integer isRead;

	/**
	 * 已办理 1是 0否
	 */
	private Integer isHandle;

	public Long getMessageId() {
		return messageId;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}

	/**
	 * Returns Integer, so check for null before comparing with 1 or unboxing.
	 */
	public Integer getIsRead() {
		return isRead;
	}

	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

	public Integer getIsHandle() {
		return isHandle;
	}

	public void setIsHandle(Integer isHandle) {
		this.isHandle = isHandle;
	}

}
