/*
 * Result of the password-retrieval sending step, returning the verification code string on top of
 * the BaseResult fields.
 */
package com.renterix.mmy.share.params.user.userRetrievePw;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 找回密码 (发送验证码) 结果
 */
public class UserRetrievePwResult extends BaseResult {
	// 验证码
	private String verificationCode;

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

}
