/*
 * Carries the inputs for adding beans to a user's balance: the user, the bean type and the amount.
 * Other request fields come from BaseRequest, and each field here is a nullable wrapper that stays
 * null until its setter runs.
 */
package com.renterix.mmy.share.params.payment.addBeanNum;

import com.renterix.mmy.share.params.base.BaseRequest;

public class AddBeanNumRequest extends BaseRequest {

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 豆子类型 0-金豆购买 1-热度兑换
     */
    private Integer beanType;

    /**
     * 豆子数量
     */
    private Integer beanNumber;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getBeanType() {
        return beanType;
    }

    /**
     * Stores the type code as given, expected to be 0 or 1 as listed on the field, with no range
     * check.
     */
    public void setBeanType(Integer beanType) {
        this.beanType = beanType;
    }

    public Integer getBeanNumber() {
        return beanNumber;
    }

    public void setBeanNumber(Integer beanNumber) {
        this.beanNumber = beanNumber;
    }
}
