/*
 * Describes one interaction request stored through ORMLite between an applying user and a
 * receiving user, with optional details of a user who refused it, plus numeric step, status,
 * handled and read fields. Unlike the chat and dating records, the key is generated by the
 * database and the class is not Serializable. The numeric fields are primitive ints, so they
 * cannot be null and default to 0.
 */
package com.renterix.mmy.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * 互动
 */
public class LocalInteract {

	/**
	 * Database-assigned key; it stays null on a new object until the row is inserted.
	 */
	@DatabaseField(generatedId = true)
	private Long								id;
	@DatabaseField(columnName = "applyNickname")
	private String							applyNickname;
	@DatabaseField(columnName = "applyUserId")
	private Long								applyUserId;																	// 申请用户ID
	@DatabaseField(columnName = "applyHeadImageId")
	private Long								applyHeadImageId; 																// 申请者头像
	@DatabaseField(columnName = "receiveNickname")
	private String							receiveNickname; 																	// 接受者昵称
	@DatabaseField(columnName = "receiveUserId")
	private Long								receiveUserId; 																	// 接受用户ID
	@DatabaseField(columnName = "receiveHeadImageId")
	private Long								receiveHeadImageId;

	@DatabaseField(columnName = "createTime")
	private Date								createTime;																		// 创建时间
	/**
	 * Primitive int, so a record whose step is never set is stored with 0 rather than null.
	 */
	@DatabaseField(columnName = "interactiveStep")
	private int									interactiveStep;																// 互动步骤
	@DatabaseField(columnName = "interactiveStatus")
	private int									interactiveStatus;																// 互动状态
	/**
	 * The refuse fields are only a nickname, user id and head image id for the refusing user;
	 * nothing here ties them to the apply or receive users.
	 */
	@DatabaseField(columnName = "refuseNickname")
	private String							refuseNickname;																	// 拒绝者昵称
	@DatabaseField(columnName = "refuseUserId")
	private Long								refuseUserId;																// 拒绝者ID
	@DatabaseField(columnName = "refuseHeadImageId")
	private Long								refuseHeadImageId;															// 拒绝者头像
	
	/**
	 * isHandle and isRead are plain ints defaulting to 0; which values mean handled or read is not
	 * defined in this class.
	 */
	@DatabaseField(columnName = "isHandle")
	private int isHandle;																	//是否处理
	@DatabaseField(columnName = "isRead")
	private int isRead; 																									//是否已读
	
	public Long getId() {
		return id;
	}

	/**
	 * Normally left to the database; setting an id by hand makes the object refer to that existing
	 * row.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public String getApplyNickname() {
		return applyNickname;
	}

	public void setApplyNickname(String applyNickname) {
		this.applyNickname = applyNickname;
	}

	public Long getApplyUserId() {
		return applyUserId;
	}

	public void setApplyUserId(Long applyUserId) {
		this.applyUserId = applyUserId;
	}

	public Long getApplyHeadImageId() {
		return applyHeadImageId;
	}

	public void setApplyHeadImageId(Long applyHeadImageId) {
		this.applyHeadImageId = applyHeadImageId;
	}

	public String getReceiveNickname() {
		return receiveNickname;
	}

	public void setReceiveNickname(String receiveNickname) {
		this.receiveNickname = receiveNickname;
	}

	public Long getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(Long receiveUserId) {
		this.receiveUserId = receiveUserId;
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

	public int getInteractiveStep() {
		return interactiveStep;
	}

	public void setInteractiveStep(int interactiveStep) {
		this.interactiveStep = interactiveStep;
	}

	public int getInteractiveStatus() {
		return interactiveStatus;
	}

	public void setInteractiveStatus(int interactiveStatus) {
		this.interactiveStatus = interactiveStatus;
	}

	public Long getRefuseUserId() {
		return refuseUserId;
	}

	public void setRefuseUserId(Long refuseUserId) {
		this.refuseUserId = refuseUserId;
	}

	public Long getRefuseHeadImageId() {
		return refuseHeadImageId;
	}

	public void setRefuseHeadImageId(Long refuseHeadImageId) {
		this.refuseHeadImageId = refuseHeadImageId;
	}

	public String getRefuseNickname() {
		return refuseNickname;
	}

	public void setRefuseNickname(String refuseNickname) {
		this.refuseNickname = refuseNickname;
	}

	public int getIsHandle() {
		return isHandle;
	}

	public void setIsHandle(int isHandle) {
		this.isHandle = isHandle;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	
}
