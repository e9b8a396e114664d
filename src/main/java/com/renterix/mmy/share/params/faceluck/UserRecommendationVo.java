/*
 * Pairs a user with a recommended user, with an id and a creation time. It implements
 * Serializable, so instances can be written out and read back.
 */
package com.renterix.mmy.share.params.faceluck;

import com.renterix.mmy.share.params.common.UserAccountVo;

import java.io.Serializable;
import java.util.Date;

public class UserRecommendationVo implements Serializable{
 
	/**
	 * Fixed here, so serialized copies stay readable across rebuilds while the fields stay
	 * compatible. Changing the value makes Java reject copies written with the old one.
	 */
	private static final long serialVersionUID = 4934641118293703587L;

	/** id. */
    private Long id;
    
    /** 用户. */
    private UserAccountVo user;
 
    /** 推荐用户. */ 
    private UserAccountVo recommendUser;

    /** 创建时间. */
    private Date createdTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public UserAccountVo getUser() {
		return user;
	}

	public void setUser(UserAccountVo user) {
		this.user = user;
	}

	public UserAccountVo getRecommendUser() {
		return recommendUser;
	}

	public void setRecommendUser(UserAccountVo recommendUser) {
		this.recommendUser = recommendUser;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}
}
