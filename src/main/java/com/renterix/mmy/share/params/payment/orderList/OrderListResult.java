/*
 * Result that adds a list of OrderVo records to the fields of BaseResult; the list is stored and
 * returned by reference without copying.
 */
package com.renterix.mmy.share.params.payment.orderList;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.OrderVo;

import java.util.List;

/**
 * 订单列表返回 {@code OrderListResult}
 */
public class OrderListResult extends BaseResult {

	/**
	 * 订单列表
	 */
	private List<OrderVo> orderVos;

	public List<OrderVo> getOrderVos() {
		return orderVos;
	}

	public void setOrderVos(List<OrderVo> orderVos) {
		this.orderVos = orderVos;
	}
}
