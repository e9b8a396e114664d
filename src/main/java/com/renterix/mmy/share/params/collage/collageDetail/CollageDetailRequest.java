/*
 * Request for one collage's details, naming the collage id and the id of the visiting user; both
 * are Long wrappers, so unset values read as null.
 */
package com.renterix.mmy.share.params.collage.collageDetail;

import com.renterix.mmy.share.params.base.BaseRequest;

public class CollageDetailRequest extends BaseRequest {

    /**
     * 拼条id
     */
    private Long collageId;

    /**
     * 访问人的id
     */
    private Long userId;

    public Long getCollageId() {
        return collageId;
    }

    public void setCollageId(Long collageId) {
        this.collageId = collageId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
