/*
 * Serializable pair of user id and nickname for one praise on a post; both fields stay null until
 * their setters run.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;

/**
 * 微贴的赞
 */
public class CollagePraiseVo implements Serializable {
	// 用户id
	private Long userId;
	// 昵称
	private String nickname;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
