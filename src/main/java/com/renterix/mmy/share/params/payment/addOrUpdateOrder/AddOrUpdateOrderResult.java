/*
 * Result that adds the saved OrderVo to the fields of BaseResult; the order is null until the
 * setter runs.
 */
package com.renterix.mmy.share.params.payment.addOrUpdateOrder;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.OrderVo;

/**
 * 记录交易的返回 {@code AddOrUpdateOrderResult}
 */
public class AddOrUpdateOrderResult extends BaseResult {

	/**
	 * 保存后的订单
	 */
	private OrderVo orderVo;

	public OrderVo getOrderVo() {
		return orderVo;
	}

	public void setOrderVo(OrderVo orderVo) {
		this.orderVo = orderVo;
	}
}
