/*
 * Result of a user profile query, adding to the BaseResult fields a list of UserProfileVo entries
 * that is null until it is set.
 */
package com.renterix.mmy.share.params.user.queryUserProfile;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.UserProfileVo;

import java.util.List;

public class QueryUserProfileResult extends BaseResult {
	private List<UserProfileVo> userProfiles;
	

	public List<UserProfileVo> getUserProfiles() {
		return userProfiles;
	}

	public void setUserProfiles(List<UserProfileVo> userProfiles) {
		this.userProfiles = userProfiles;
	}
 
	
	
}
