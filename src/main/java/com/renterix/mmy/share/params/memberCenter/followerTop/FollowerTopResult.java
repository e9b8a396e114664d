/*
 * Returns one page of UserAccountVo records as a Pagination, the same type FollowerTopRequest
 * sends, alongside whatever BaseResult carries.
 */
package com.renterix.mmy.share.params.memberCenter.followerTop;

import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.UserAccountVo;

/**
 * 性别风云榜的返回结果
 */
public class FollowerTopResult extends BaseResult {
    /** 账户的分页的对象 */
    private Pagination<UserAccountVo> pagination;

    // Some Base Functions
    //
    // ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public Pagination<UserAccountVo> getPagination() {
        // Returns the stored Pagination itself; it is null until the setter runs.
        return pagination;
    }

    public void setPagination(Pagination<UserAccountVo> pagination) {
        this.pagination = pagination;
    }
}
