/*
 * Response that extends BaseResult and also carries a list of CollageCommentVo entries.
 */
package com.renterix.mmy.share.params.collage.delCollageComment;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.CollageCommentVo;

import java.util.List;

public class DelCollageCommentResult extends BaseResult {
    private List<CollageCommentVo> collageCommentVos;

    public List<CollageCommentVo> getCollageCommentVos() {
        return collageCommentVos;
    }

    /**
     * Keeps the given list by reference rather than copying it; passing null clears it.
     */
    public void setCollageCommentVos(List<CollageCommentVo> collageCommentVos) {
        this.collageCommentVos = collageCommentVos;
    }
}
