/*
 * Request for a recommendation list, carrying the user id, a recommend type code and a Pagination
 * typed to UserAccountVo rows. The type is a primitive int, so an unset request carries 0.
 */
package com.renterix.mmy.share.params.user.homePage;

import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.UserAccountVo;

/**
 * 推荐排行请求
 */
public class HomePageRequest extends BaseRequest {
	// 用户id
	private Long userId;
	// 推荐类型
	private int recommendType;
	// 分页数据
	private Pagination<UserAccountVo> pagination;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public int getRecommendType() {
		return recommendType;
	}

	public void setRecommendType(int recommendType) {
		this.recommendType = recommendType;
	}

	/**
	 * Returns the held Pagination itself, so changes the caller makes to it show through here.
	 */
	public Pagination<UserAccountVo> getPagination() {
		return pagination;
	}

	public void setPagination(Pagination<UserAccountVo> pagination) {
		this.pagination = pagination;
	}

}
