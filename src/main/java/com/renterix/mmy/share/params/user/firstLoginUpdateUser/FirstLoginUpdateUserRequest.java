/*
 * Request sent on first login with the user id, a new sign name, a password and a list of security
 * answers. FirstLoginUpdateUserResult answers it with the updated LoginUser. The password is held
 * as a plain String.
 */
package com.renterix.mmy.share.params.user.firstLoginUpdateUser;

import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.QuestionAnswerVo;

import java.util.List;

/**
 * 首次登录修改登录信息请求
 */
public class FirstLoginUpdateUserRequest extends BaseRequest {
	// 用户id
	private Long userId;
	// 登录名
	private String signed;
	// 密码
	private String password;
	// 密保问题答案
	private List<QuestionAnswerVo> answerVos;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getSigned() {
		return signed;
	}

	public void setSigned(String signed) {
		this.signed = signed;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Returns the stored answer list itself, not a copy.
	 */
	public List<QuestionAnswerVo> getAnswerVos() {
		return answerVos;
	}

	public void setAnswerVos(List<QuestionAnswerVo> answerVos) {
		this.answerVos = answerVos;
	}

}
