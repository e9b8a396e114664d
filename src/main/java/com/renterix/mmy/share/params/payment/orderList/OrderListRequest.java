/*
 * Query parameters for listing one user's orders, filtered by content type, with any further
 * fields taken from BaseOffline.
 */
package com.renterix.mmy.share.params.payment.orderList;

import com.renterix.mmy.share.params.base.BaseOffline;

public class OrderListRequest extends BaseOffline {

    /**
     * Primitive, so an unset user id reads as 0, while an unset entityType reads as null.
     */
    private long userId;

    /**
     * 内容类型 0-用户 1-说 2-约
     */
    private Integer entityType;

    public Integer getEntityType() {
        return entityType;
    }

    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
