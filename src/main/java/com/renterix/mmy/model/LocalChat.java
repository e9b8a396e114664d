/*
 * Describes one chat message stored through ORMLite: its type, text, attached media, the sending
 * and receiving users with their nicknames and head image ids, and the send time. The key is not
 * generated by the database, so a chatId must be set before the row is written. Being Serializable
 * lets a whole record be passed where Java serialization is used.
 */
package com.renterix.mmy.model;

import com.renterix.mmy.share.params.common.MediaVo;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

public class LocalChat implements Serializable {

	/**
	 * The server's chatId, copied from the ChatVo; it is the key that identifies the row.
	 */
	@DatabaseField(id = true)
	private Long							chatId;

	/**
	 * Integer, not int, so a missing type is stored and read back as null.
	 */
	@DatabaseField(columnName = "chatType")
	private Integer						chatType;

	@DatabaseField(columnName = "content")
	private String						content;

	/**
	 * Stored as a serialized blob of the whole MediaVo, so MediaVo must be Serializable and its
	 * class shape decides whether older rows can still be read back.
	 */
	@DatabaseField(columnName = "mediaVo", dataType = DataType.SERIALIZABLE)
	private MediaVo						mediaVo;

	/**
	 * The launch fields describe the sender and the receive fields the receiver, each as user id,
	 * nickname and head image id.
	 */
	@DatabaseField(columnName = "launchUserId")
	private Long							launchUserId;				// 发起用户ID

	@DatabaseField(columnName = "launchNickname")
	private String						launchNickname;			// 发送者昵称

	@DatabaseField(columnName = "launchHeadImageId")
	private Long							launchHeadImageId;

	@DatabaseField(columnName = "receiveUserId")
	private Long							receiveUserId;			// 接收者用户ID

	@DatabaseField(columnName = "receiveNickname")
	private String						receiveNickname;		// 接受昵称

	@DatabaseField(columnName = "receiveHeadImageId")
	private Long							receiveHeadImageId;

	/**
	 * Kept as a java.util.Date with ORMLite's default date handling.
	 */
	@DatabaseField(columnName = "createTime")
	private Date							createTime; 					// 发送时间

	public Long getChatId() {
		return chatId;
	}

	public void setChatId(Long chatId) {
		this.chatId = chatId;
	}

	public Integer getChatType() {
		return chatType;
	}

	public void setChatType(Integer chatType) {
		this.chatType = chatType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public MediaVo getMediaVo() {
		return mediaVo;
	}

	public void setMediaVo(MediaVo mediaVo) {
		this.mediaVo = mediaVo;
	}

	public Long getLaunchUserId() {
		return launchUserId;
	}

	public void setLaunchUserId(Long launchUserId) {
		this.launchUserId = launchUserId;
	}

	public String getLaunchNickname() {
		return launchNickname;
	}

	public void setLaunchNickname(String launchNickname) {
		this.launchNickname = launchNickname;
	}

	public Long getLaunchHeadImageId() {
		return launchHeadImageId;
	}

	public void setLaunchHeadImageId(Long launchHeadImageId) {
		this.launchHeadImageId = launchHeadImageId;
	}

	public Long getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(Long receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public String getReceiveNickname() {
		return receiveNickname;
	}

	public void setReceiveNickname(String receiveNickname) {
		this.receiveNickname = receiveNickname;
	}

	public Long getReceiveHeadImageId() {
		return receiveHeadImageId;
	}

	public void setReceiveHeadImageId(Long receiveHeadImageId) {
		this.receiveHeadImageId = receiveHeadImageId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
