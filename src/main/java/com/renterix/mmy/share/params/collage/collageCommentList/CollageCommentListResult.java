/*
 * Response carrying the list of comment view objects for a collage; unlike
 * QueryActivityApplicationResult, its getter returns the field as is, so callers must handle null.
 */
package com.renterix.mmy.share.params.collage.collageCommentList;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.CollageCommentVo;

import java.util.List;

public class CollageCommentListResult extends BaseResult {

    /**
     * 评论
     */
    private List<CollageCommentVo> collageCommentVos;

    public List<CollageCommentVo> getCollageCommentVos() {
        return collageCommentVos;
    }

    public void setCollageCommentVos(List<CollageCommentVo> collageCommentVos) {
        this.collageCommentVos = collageCommentVos;
    }

}
