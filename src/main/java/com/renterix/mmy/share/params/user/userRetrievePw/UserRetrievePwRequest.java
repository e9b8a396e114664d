/*
 * First step of password retrieval: carries only the login name, signed, for the code-sending
 * step.
 */
package com.renterix.mmy.share.params.user.userRetrievePw;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 找回密码 (发送验证码) 请求
 */
public class UserRetrievePwRequest extends BaseRequest {
	// 登录名
	private String signed;

	public String getSigned() {
		return signed;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}

}
