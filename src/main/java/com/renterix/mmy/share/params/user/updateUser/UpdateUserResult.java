/*
 * Result of a user update, returning the updated user as a LoginUser alongside the BaseResult
 * fields.
 */
package com.renterix.mmy.share.params.user.updateUser;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.user.login.LoginUser;

/**
 * 修改用户信息结果
 */
public class UpdateUserResult extends BaseResult {
	// 修改后的用户
	private LoginUser loginUser;

	public LoginUser getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(LoginUser loginUser) {
		this.loginUser = loginUser;
	}

}
