/*
 * Plain serializable holder for an agency's id, name and logo path. It is filled and read only
 * through its getters and setters, and every field stays null until set.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;

/**
 * 媒婆机构
 */
public class AgentVo implements Serializable {
	// 机构id
	private Long agentId;
	// 机构名称
	private String name;
	// logo 路径
	private String logoPath;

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

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

}
