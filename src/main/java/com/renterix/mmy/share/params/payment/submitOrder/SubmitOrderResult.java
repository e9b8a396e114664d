/*
 * Result of submitting an order, pairing the order number, a nullable Long, with an InteractiveVo
 * returned alongside it. Both setters store their values as given.
 */
package com.renterix.mmy.share.params.payment.submitOrder;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.InteractiveVo;

public class SubmitOrderResult extends BaseResult {

    /**
     * 订单号
     */
    private Long outTradeNo;

    private InteractiveVo interactiveVo;

    public Long getOutTradeNo() {
        return outTradeNo;
    }

    /**
     * A null order number means none was set on this result.
     */
    public void setOutTradeNo(Long outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public InteractiveVo getInteractiveVo() {
        return interactiveVo;
    }

    public void setInteractiveVo(InteractiveVo interactiveVo) {
        this.interactiveVo = interactiveVo;
    }
}
