/*
 * Holds one crush between a launcher and a receiver, extending BaseMessage with a plain getter and
 * setter per field. Each side carries a nickname, user id, head image id and role. The other
 * fields are step, status, creation time, bean type and feel value. Every setter follows the
 * set-plus-capitalised-field pattern that ResultExtractor builds from column names.
 */
package com.renterix.mmy.share.constants;

import com.renterix.mmy.share.params.base.BaseMessage;

import java.util.Date;

public class CrushVo extends BaseMessage{
	/**
	 * A primitive long, so it is 0 until set. Unlike the boxed Long ids, which stay null, its
	 * setter rejects a null passed through reflection.
	 */
	private long crushId;
	private Long orderId;
	private String launchNickname;
	private Long launchUserId;
	private Long launchHeadImageId;
	private String receiveNickname;
	private Long receiveUserId;
	private Long receiveHeadImageId;
	/**
	 * Boxed, so step and status stay null when never set.
	 */
	private Integer crushStep;
	private Integer crushStatus;
	private Date createdTime;
	/**
	 * These four ints default to 0 when never set.
	 */
	private int beanType;
	private int launchRole;
	private int receiveRole;
	private int feel;
	public long getCrushId() {
		return crushId;
	}
	public void setCrushId(long crushId) {
		this.crushId = crushId;
	}
	public Long getOrderId() {
		return orderId;
	}
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public String getLaunchNickname() {
		return launchNickname;
	}
	public void setLaunchNickname(String launchNickname) {
		this.launchNickname = launchNickname;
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
	public Integer getCrushStep() {
		return crushStep;
	}
	public void setCrushStep(Integer crushStep) {
		this.crushStep = crushStep;
	}
	public Integer getCrushStatus() {
		return crushStatus;
	}
	public void setCrushStatus(Integer crushStatus) {
		this.crushStatus = crushStatus;
	}
	public Date getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}
	public int getBeanType() {
		return beanType;
	}
	public void setBeanType(int beanType) {
		this.beanType = beanType;
	}
	public int getLaunchRole() {
		return launchRole;
	}
	public void setLaunchRole(int launchRole) {
		this.launchRole = launchRole;
	}
	public int getReceiveRole() {
		return receiveRole;
	}
	public void setReceiveRole(int receiveRole) {
		this.receiveRole = receiveRole;
	}
	public int getFeel() {
		return feel;
	}
	public void setFeel(int feel) {
		this.feel = feel;
	}
	
	
	
}
