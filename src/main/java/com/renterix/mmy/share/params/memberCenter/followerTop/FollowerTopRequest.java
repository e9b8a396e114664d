/*
 * Asks for a follower ranking filtered by sex, with paging carried in a Pagination of
 * UserAccountVo. Sex is a boxed Character, so it is null when not set, and no allowed values are
 * checked here.
 */
package com.renterix.mmy.share.params.memberCenter.followerTop;

import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.UserAccountVo;

/**
 * 性别风云榜
 */
public class FollowerTopRequest extends BaseRequest {
    /** 性别 */
    private Character sex;
    /** 分页对象 */
    private Pagination<UserAccountVo> pagination;

    // Some Base Functions
    //
    // ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public Pagination<UserAccountVo> getPagination() {
        // FollowerTopResult returns this same Pagination type.
        return pagination;
    }

    public void setPagination(Pagination<UserAccountVo> pagination) {
        this.pagination = pagination;
    }

    public Character getSex() {
        return sex;
    }

    public void setSex(Character sex) {
        this.sex = sex;
    }
}
