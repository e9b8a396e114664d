/*
 * Request object that extends BaseOffline with one collage id, a boxed Long that stays null until
 * setCollageId is called.
 */
package com.renterix.mmy.share.params.collage.collagePraiseList;

import com.renterix.mmy.share.params.base.BaseOffline;

public class CollagePraiseListRequest extends BaseOffline {
    private Long collageId;

    public Long getCollageId() {
        return collageId;
    }

    public void setCollageId(Long collageId) {
        this.collageId = collageId;
    }
}
