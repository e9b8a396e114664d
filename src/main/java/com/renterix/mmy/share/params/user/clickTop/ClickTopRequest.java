/*
 * Sends a Pagination of UserAccountVo, so the caller passes paging state in the request;
 * ClickTopResult carries the same Pagination type back.
 */
package com.renterix.mmy.share.params.user.clickTop;

import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.UserAccountVo;

public class ClickTopRequest extends BaseRequest {
    private Pagination<UserAccountVo> pagination;

    public Pagination<UserAccountVo> getPagination() {
        return pagination;
    }

    public void setPagination(Pagination<UserAccountVo> pagination) {
        this.pagination = pagination;
    }
}
