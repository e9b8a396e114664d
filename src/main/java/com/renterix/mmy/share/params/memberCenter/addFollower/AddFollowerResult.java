/*
 * Returns a follower count as a primitive long after an add-follower call, so the count reads 0
 * when it was never set.
 */
package com.renterix.mmy.share.params.memberCenter.addFollower;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * Add Follower返回结果
 */
public class AddFollowerResult extends BaseResult {
    /** 关注的人数 */
    private long followerNum;

    // Some Base Functions
    //
    // ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public long getFollowerNum() {
        // Cannot be null, so callers cannot tell an unset count from a real zero.
        return followerNum;
    }

    public void setFollowerNum(long followerNum) {
        this.followerNum = followerNum;
    }
}
