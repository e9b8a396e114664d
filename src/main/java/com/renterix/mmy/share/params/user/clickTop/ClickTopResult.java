/*
 * Returns a Pagination of UserAccountVo, the same type ClickTopRequest sends and HomePageResult
 * returns; it stays null until set.
 */
package com.renterix.mmy.share.params.user.clickTop;

import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.UserAccountVo;

public class ClickTopResult extends BaseResult {
    //分页数据
    private Pagination<UserAccountVo> pagination;

    public Pagination<UserAccountVo> getPagination() {
        return pagination;
    }

    public void setPagination(Pagination<UserAccountVo> pagination) {
        this.pagination = pagination;
    }
}
