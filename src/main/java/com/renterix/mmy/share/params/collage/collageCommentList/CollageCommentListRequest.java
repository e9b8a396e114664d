/*
 * Paged comment-list request: it adds a collage id to the request type, size cap and last-id
 * cursor inherited from BaseOffline.
 */
package com.renterix.mmy.share.params.collage.collageCommentList;

import com.renterix.mmy.share.params.base.BaseOffline;

public class CollageCommentListRequest extends BaseOffline {

    /**
     * 拼条id
     */
    private Long collageId;

    public Long getCollageId() {
        return collageId;
    }

    public void setCollageId(Long collageId) {
        this.collageId = collageId;
    }

}
