/*
 * Request to send a verification code to a phone or an email, with sendType choosing the way it is
 * sent.
 */
package com.renterix.mmy.share.params.user.sendVerificationCode;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 发送验证码请求
 */
public class SendVerificationCodeRequest extends BaseRequest {
	// 手机号
	private String phone;
	// 邮箱
	private String email;
	// 发送方式
	private int sendType;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * sendType is a primitive int, so an unset value reads as 0 rather than null.
	 */
	public int getSendType() {
		return sendType;
	}

	public void setSendType(int sendType) {
		this.sendType = sendType;
	}

}
