/*
 * Result that wraps the updated LoginUser, which is itself a BaseResult, inside another
 * BaseResult.
 */
package com.renterix.mmy.share.params.user.firstLoginUpdateUser;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.user.login.LoginUser;

/**
 * 首次登录修改登录信息结果
 */
public class FirstLoginUpdateUserResult extends BaseResult {
	// 修改后的用户
	private LoginUser loginUser;

	public LoginUser getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(LoginUser loginUser) {
		this.loginUser = loginUser;
	}

}
