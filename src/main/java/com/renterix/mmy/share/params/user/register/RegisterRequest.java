/*
 * Holds what a registration request sends: phone, email, password, verification code and promo
 * code. Each field is a plain property with no checks, so any validation happens outside this
 * class.
 */
package com.renterix.mmy.share.params.user.register;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 注册请求
 */
public class RegisterRequest extends BaseRequest {
	// 手机号
	private String phone;
	// 邮箱
	private String email;
	// 密码
	private String password;
	// 验证码
	private String verificationCode;
	// 推广码
	private String promoCode;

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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Returned exactly as set; nothing here ties the code to the phone or the email.
	 */
	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public String getPromoCode() {
		return promoCode;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

}
