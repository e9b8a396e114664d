/*
 * Carries the inputs for taking beans off a user's balance: the user, the bean type and the amount
 * to remove.
 */
package com.renterix.mmy.share.params.payment.reduceBeanNum;

import com.renterix.mmy.share.params.base.BaseRequest;

public class ReduceBeanNumRequest extends BaseRequest {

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
    private int beanNumber;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getBeanType() {
        return beanType;
    }

    public void setBeanType(Integer beanType) {
        this.beanType = beanType;
    }

    /**
     * Unlike the Integer count in AddBeanNumRequest, the amount here is a primitive int, so an
     * unset amount reads as 0 rather than null.
     */
    public int getBeanNumber() {
        return beanNumber;
    }

    public void setBeanNumber(int beanNumber) {
        this.beanNumber = beanNumber;
    }
}
