/*
 * Request that adds one nickname string, null until set, to the fields of BaseRequest.
 */
package com.renterix.mmy.share.params.user.checkUserAttribute;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 校验用户属性 (昵称等) 是否可用请求
 */
public class CheckUserAttributeRequest extends BaseRequest {
	// 昵称
	private String nickname;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
