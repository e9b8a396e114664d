/*
 * Stores one received message as an ORMLite row keyed by the server's message id. The body stays
 * as raw json next to its type code. The two signed markers and the two times are plain nullable
 * columns. The read state lives in two primitive ints, which a new object holds as 0.
 */
package com.renterix.mmy.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

/**
 * ORMLite row for one pushed message (MessageVo). Column names equal the field names, which
 * MessageDao uses as query strings.
 */
public class LocalMessage implements Serializable {

	/**
	 * The server's message id, not generated. It must be set before saving and is the key for
	 * createOrUpdate and update.
	 */
	@DatabaseField(id = true)
	private Long							messageId;					// 消息ID

	/**
	 * Integer, so a row saved without a type reads as null.
	 */
	@DatabaseField(columnName = "messageType")
	private Integer						messageType;				// 消息类型

	/**
	 * The message body as the server's json; it is parsed by type when shown.
	 */
	@DatabaseField(columnName = "jsonData")
	private String						jsonData;						// 消息内容 json

	/**
	 * Kept exactly as given; no format is checked here.
	 */
	@DatabaseField(columnName = "launchSigned")
	private String						launchSigned;				// 发送方签名标示

	@DatabaseField(columnName = "receiveSigned")
	private String						receiveSigned;			// 接收方签名标示

	/**
	 * Object type, so unlike isRead it reads back null when it was never set.
	 */
	@DatabaseField(columnName = "createdTime")
	private Date							createdTime;					// 收到时间

	/**
	 * Null unless a removal time was set through the setter.
	 */
	@DatabaseField(columnName = "removedTime")
	private Date							removedTime;					// 删除时间

	/**
	 * Primitive int flag: 0 unread, 1 read. A new row starts at 0.
	 */
	@DatabaseField(columnName = "isRead")
	private int								isRead;							// 是否已读

	/**
	 * Primitive int; how many unread messages this row stands for (chat rows merge older unread
	 * ones into the newest).
	 */
	@DatabaseField(columnName = "unReadNum")
	private int								unReadNum;						// 未读条数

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

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public Date getRemovedTime() {
		return removedTime;
	}

	public void setRemovedTime(Date removedTime) {
		this.removedTime = removedTime;
	}

	public int getIsRead() {
		return isRead;
	}

	/**
	 * Any int is accepted; only 0 and 1 have a stated meaning.
	 */
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public int getUnReadNum() {
		return unReadNum;
	}

	/**
	 * No bounds check: a negative or zero count is stored as passed.
	 */
	public void setUnReadNum(int unReadNum) {
		this.unReadNum = unReadNum;
	}

}
