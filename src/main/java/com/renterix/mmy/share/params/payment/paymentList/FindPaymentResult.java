/*
 * Result of a payment record lookup, carrying one page of OrderDetailVo entries inside a
 * Pagination along with what BaseResult holds.
 */
package com.renterix.mmy.share.params.payment.paymentList;

import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.OrderDetailVo;

public class FindPaymentResult extends BaseResult {

    /**
     * 支付记录
     */
    private Pagination<OrderDetailVo> pagination;

    public Pagination<OrderDetailVo> getPagination() {
        return pagination;
    }

    /**
     * Stores the reference as given, and the field stays null until this is called.
     */
    public void setPagination(Pagination<OrderDetailVo> pagination) {
        this.pagination = pagination;
    }
}
