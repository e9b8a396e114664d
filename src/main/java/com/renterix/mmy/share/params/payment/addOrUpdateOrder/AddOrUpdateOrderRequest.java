/*
 * Request recording one payment: the user, the order type, a local trade number, the amount, the
 * trade status, a product id and the beans bought. Every field is boxed or a reference, so a field
 * left unset is sent as null.
 */
package com.renterix.mmy.share.params.payment.addOrUpdateOrder;

import com.renterix.mmy.share.params.base.BaseRequest;
import com.renterix.mmy.share.params.common.BeanVo;

/**
 * 记录一次支付宝交易的请求 {@code AddOrUpdateOrderRequest}
 */
public class AddOrUpdateOrderRequest extends BaseRequest {

	/**
	 * 用户id
	 */
	private Long userId;

	/**
	 * 订单类型 0-活动 1-金豆 2-互动
	 */
	private Integer entityType;

	/**
	 * 本地流水订单号
	 */
	private String tradeNo;

	/**
	 * 支付金额
	 */
	private Float payMoney;

	/**
	 * 交易状态，见 PaymentStatus
	 */
	private Integer tradeStatus;

	/**
	 * 商品id
	 */
	private Long productId;

	/**
	 * 购买的豆子
	 */
	private BeanVo beanVo;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Integer getEntityType() {
		return entityType;
	}

	public void setEntityType(Integer entityType) {
		this.entityType = entityType;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public Float getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(Float payMoney) {
		this.payMoney = payMoney;
	}

	/**
	 * Status values come from PaymentStatus according to the field comment, but this class stores
	 * any Integer without checking.
	 */
	public Integer getTradeStatus() {
		return tradeStatus;
	}

	public void setTradeStatus(Integer tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	/**
	 * The bean detail sits beside productId, and nothing here requires either of them to match
	 * entityType.
	 */
	public BeanVo getBeanVo() {
		return beanVo;
	}

	public void setBeanVo(BeanVo beanVo) {
		this.beanVo = beanVo;
	}
}
