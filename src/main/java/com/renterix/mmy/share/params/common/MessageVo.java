/*
 * Serializable push-message envelope holding a numeric id and type, the payload as raw JSON text,
 * and sender and receiver sign strings. The class does no parsing, so any decoding of jsonData
 * happens outside it.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;

/**
 * 推送消息 (openfire IQ 中的 json)
 */
public class MessageVo implements Serializable {
	// 消息id
	private Long messageId;
	// 消息类型
	private Integer messageType;
	// 消息内容 json
	private String jsonData;
	// 发送方签名标示
	private String launchSigned;
	// 接收方签名标示
	private String receiveSigned;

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

	/**
	 * Holds the payload as an unparsed string and passes an empty or null value through unchanged.
	 */
	public String getJsonData() {
		return jsonData;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

	public String getLaunchSigned() {
		return launchSigned;
	}

	public void setLaunchSigned(String launchSigned) {
		this.launchSigned = launchSigned;
	}

	public String getReceiveSigned() {
		return receiveSigned;
	}

	public void setReceiveSigned(String receiveSigned) {
		this.receiveSigned = receiveSigned;
	}

}
