/*
 * Response that gathers a collage's details in one object: the collage view itself plus separate
 * lists of its comments, praises and private messages. Each part has its own get/set pair and does
 * not depend on the others, so a caller can fill in only some of them.
 */
package com.renterix.mmy.share.params.collage.collageDetail;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.CollageCommentVo;
import com.renterix.mmy.share.params.common.CollagePraiseVo;
import com.renterix.mmy.share.params.common.CollagePrivateMsgVo;
import com.renterix.mmy.share.params.common.CollageVo;

import java.util.List;

public class CollageDetailResult extends BaseResult {

    /**
     * 拼条
     */
    private CollageVo collageVo;
    
    
    /**
     * 拼条评论
     */
    private List<CollageCommentVo> collageCommentVos;
    
    
    /**
     * 拼条点赞
     */
    private List<CollagePraiseVo> collagePraiseVos;
    
    
    /**
     * 拼条回复
     */
    private List<CollagePrivateMsgVo> collagePrivateMsgVos;

    public CollageVo getCollageVo() {
        return collageVo;
    }

    public void setCollageVo(CollageVo collageVo) {
        this.collageVo = collageVo;
    }

    /**
     * Returns the stored list reference with no lazy creation, so it is null until
     * setCollageCommentVos runs; the praise and private-message lists behave the same way.
     */
    public List<CollageCommentVo> getCollageCommentVos() {
        return collageCommentVos;
    }

    public void setCollageCommentVos(List<CollageCommentVo> collageCommentVos) {
        this.collageCommentVos = collageCommentVos;
    }

    public List<CollagePraiseVo> getCollagePraiseVos() {
        return collagePraiseVos;
    }

    public void setCollagePraiseVos(List<CollagePraiseVo> collagePraiseVos) {
        this.collagePraiseVos = collagePraiseVos;
    }

    public List<CollagePrivateMsgVo> getCollagePrivateMsgVos() {
        return collagePrivateMsgVos;
    }

    public void setCollagePrivateMsgVos(List<CollagePrivateMsgVo> collagePrivateMsgVos) {
        this.collagePrivateMsgVos = collagePrivateMsgVos;
    }
}
