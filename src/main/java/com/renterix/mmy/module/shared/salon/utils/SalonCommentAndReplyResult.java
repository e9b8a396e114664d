/*
 * Response holder extending BaseResult with one page of SalonCommentAndReplyVO entries. The field
 * holds a whole Pagination despite its singular name, and its accessors store and return that
 * reference as given.
 */
package com.renterix.mmy.module.shared.salon.utils;

import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseResult;

public class SalonCommentAndReplyResult extends BaseResult {

    private static final long serialVersionUID = 7519333934839237957L;

    /**
     * 评论列表
     */
    private Pagination<SalonCommentAndReplyVO> salonCommentAndReplyVO;

    public Pagination<SalonCommentAndReplyVO> getSalonCommentAndReplyVO() {
        return salonCommentAndReplyVO;
    }

    public void setSalonCommentAndReplyVO(
            Pagination<SalonCommentAndReplyVO> salonCommentAndReplyVO) {
        this.salonCommentAndReplyVO = salonCommentAndReplyVO;
    }

}
