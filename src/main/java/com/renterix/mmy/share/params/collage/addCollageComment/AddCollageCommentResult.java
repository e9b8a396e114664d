/*
 * Response carrying one collage comment view object through a plain get/set pair on the shared
 * result base; the field stays null unless setCollageCommentVo is called.
 */
package com.renterix.mmy.share.params.collage.addCollageComment;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.CollageCommentVo;

public class AddCollageCommentResult extends BaseResult {

    /**
     * 评论
     */
    private CollageCommentVo collageCommentVo;

    public CollageCommentVo getCollageCommentVo() {
        return collageCommentVo;
    }

    public void setCollageCommentVo(CollageCommentVo collageCommentVo) {
        this.collageCommentVo = collageCommentVo;
    }

}
