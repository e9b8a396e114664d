package com.renterix.mmy.share.params.memberCenter.removeFollower;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 
 * @Description:取消关注
 */
public class RemoveFollowerResult extends BaseResult {

}
