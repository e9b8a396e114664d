/*
 * Describes one date invitation stored through ORMLite: when and where it takes place, a message,
 * its status and step, the inviting and receiving users, and two per-row flags for read state and
 * for whether the current user made the last change. The key is not generated by the database, so
 * datingId must be set before the row is written. Status, step and flags are kept as raw numbers
 * whose meanings are defined elsewhere.
 */
package com.renterix.mmy.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Date;

public class LocalDating implements Serializable {

	/**
	 * Primary key supplied by the caller; two records with the same datingId refer to the same
	 * row.
	 */
	@DatabaseField(id = true)
	private Long							datingId;						// 约会ID

	/**
	 * datingTime is the planned meeting time, while createTime is when the invitation was made.
	 */
	@DatabaseField(columnName = "datingTime")
	private Date							datingTime;					// 约会开始时间

	@DatabaseField(columnName = "datingPlace")
	private String						datingPlace;					// 约会地点

	@DatabaseField(columnName = "content")
	private String						content;						// 留言

	@DatabaseField(columnName = "createTime")
	private Date							createTime;					// 发起时间

	/**
	 * datingStatus and datingStep are separate numeric columns; this class places no rule on how
	 * they relate or which values are allowed.
	 */
	@DatabaseField(columnName = "datingStatus")
	private Integer						datingStatus;				// 约会状态

	@DatabaseField(columnName = "datingStep")
	private Integer						datingStep;

	/**
	 * Launch fields belong to the user who sent the invitation and receive fields to the user who
	 * got it, each as user id, head image id and nickname.
	 */
	@DatabaseField(columnName = "launchUserId")
	private Long							launchUserId;				// 申请用户ID

	@DatabaseField(columnName = "launchHeadImageId")
	private Long							launchHeadImageId;	// 申请者头像

	@DatabaseField(columnName = "launchNickname")
	private String						launchNickname;			// 申请者昵称

	@DatabaseField(columnName = "receiveUserId")
	private Long							receiveUserId;			// 接受用户ID

	@DatabaseField(columnName = "receiveNickname")
	private String						receiveNickname;		// 接受者昵称

	@DatabaseField(columnName = "receiveHeadImageId")
	private Long							receiveHeadImageId;

	/**
	 * Integer rather than int, so an unset read flag stays null instead of becoming 0.
	 */
	@DatabaseField(columnName = "isRead")
	private Integer						isRead;							// 是否已读。

	/**
	 * Nullable like isRead; the value is stored as given with no check on its range.
	 */
	@DatabaseField(columnName = "isMeModify")
	private Integer						isMeModify;					// 是否由我发起的修改
	
	public Long getDatingId() {
		return datingId;
	}

	public void setDatingId(Long datingId) {
		this.datingId = datingId;
	}

	public Date getDatingTime() {
		return datingTime;
	}

	public void setDatingTime(Date datingTime) {
		this.datingTime = datingTime;
	}

	public String getDatingPlace() {
		return datingPlace;
	}

	public void setDatingPlace(String datingPlace) {
		this.datingPlace = datingPlace;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getDatingStatus() {
		return datingStatus;
	}

	public void setDatingStatus(Integer datingStatus) {
		this.datingStatus = datingStatus;
	}

	public Integer getDatingStep() {
		return datingStep;
	}

	public void setDatingStep(Integer datingStep) {
		this.datingStep = datingStep;
	}

	public Long getLaunchUserId() {
		return launchUserId;
	}

	public void setLaunchUserId(Long launchUserId) {
		this.launchUserId = launchUserId;
	}

	public Long getLaunchHeadImageId() {
		return launchHeadImageId;
	}

	public void setLaunchHeadImageId(Long launchHeadImageId) {
		this.launchHeadImageId = launchHeadImageId;
	}

	public String getLaunchNickname() {
		return launchNickname;
	}

	public void setLaunchNickname(String launchNickname) {
		this.launchNickname = launchNickname;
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

	public Integer getIsRead() {
		return isRead;
	}

	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

	public Integer getIsMeModify() {
		return isMeModify;
	}

	public void setIsMeModify(Integer isMeModify) {
		this.isMeModify = isMeModify;
	}
	
}
