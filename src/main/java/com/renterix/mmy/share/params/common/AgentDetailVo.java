/*
 * Describes one agency for display: its name, addresses and founding date, member and matchmaker
 * counts, praise and trample counts with the current user's choice, join state and images. Every
 * count and code is a primitive int, so any value never set reads as 0.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 媒婆机构详情
 */
public class AgentDetailVo implements Serializable {
	// 机构id
	private Long agentId;
	// 机构名称
	private String name;
	// 地址
	private String address;
	// 服务范围
	private String serviceAddress;
	// 成立日期
	private Date foundDate;
	// 会员数
	private int originalMemberNumber;
	// 红娘数
	private int originalMatchmakerNumber;
	// 赞数
	private int praiseNum;
	// 踩数
	private int trampleNum;
	// 当前用户 1 赞过  2 踩过
	private int praiseType;
	// 当前用户与该机构的入会申请  0 已申请
	private int isJoin;
	// 图片
	private List<MediaVo> mediaVos;

	public Long getAgentId() {
		return agentId;
	}

	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getServiceAddress() {
		return serviceAddress;
	}

	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}

	public Date getFoundDate() {
		return foundDate;
	}

	public void setFoundDate(Date foundDate) {
		this.foundDate = foundDate;
	}

	public int getOriginalMemberNumber() {
		return originalMemberNumber;
	}

	public void setOriginalMemberNumber(int originalMemberNumber) {
		this.originalMemberNumber = originalMemberNumber;
	}

	public int getOriginalMatchmakerNumber() {
		return originalMatchmakerNumber;
	}

	public void setOriginalMatchmakerNumber(int originalMatchmakerNumber) {
		this.originalMatchmakerNumber = originalMatchmakerNumber;
	}

	/**
	 * Counted apart from trampleNum; nothing here changes either count when praiseType changes.
	 */
	public int getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public int getTrampleNum() {
		return trampleNum;
	}

	public void setTrampleNum(int trampleNum) {
		this.trampleNum = trampleNum;
	}

	/**
	 * Only 1 and 2 are named, so 0, which an unset field holds, matches neither code.
	 */
	public int getPraiseType() {
		return praiseType;
	}

	public void setPraiseType(int praiseType) {
		this.praiseType = praiseType;
	}

	/**
	 * Only 0 is named (already applied), and a new instance also holds 0, so a value never set
	 * reads the same as applied.
	 */
	public int getIsJoin() {
		return isJoin;
	}

	public void setIsJoin(int isJoin) {
		this.isJoin = isJoin;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<MediaVo> getMediaVos() {
		return mediaVos;
	}

	public void setMediaVos(List<MediaVo> mediaVos) {
		this.mediaVos = mediaVos;
	}

}
