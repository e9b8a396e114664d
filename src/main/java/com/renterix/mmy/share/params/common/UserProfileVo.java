/*
 * Serializable profile entry pairing a type code with a string value, so every profile item,
 * numeric or not, travels as text.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;

/**
 * 用户详细资料项
 */
public class UserProfileVo implements Serializable {
	// 资料类型 1 体重  2 现居地  3 婚姻状况 ...
	private Integer userProfileType;
	// 资料值
	private String value;

	public Integer getUserProfileType() {
		return userProfileType;
	}

	public void setUserProfileType(Integer userProfileType) {
		this.userProfileType = userProfileType;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
