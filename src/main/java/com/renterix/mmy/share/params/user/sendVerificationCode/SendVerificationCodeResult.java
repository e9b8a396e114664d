/*
 * Result of a send-verification-code call, adding the sent code as a string to the fields
 * BaseResult provides.
 */
package com.renterix.mmy.share.params.user.sendVerificationCode;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 发送验证码结果
 */
public class SendVerificationCodeResult extends BaseResult {
	// 验证码
	private String verificationCode;

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

}
