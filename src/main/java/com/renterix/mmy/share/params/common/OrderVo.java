/*
 * Serializable order record with a type, an amount, a creation time and three optional detail
 * objects for product, bean and interaction. Nothing here ties the filled detail to the entityType
 * value, so readers must choose the detail themselves.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单
 */
public class OrderVo implements Serializable {
	// 订单类型 0 活动  1 购买金豆  2 互动 ...
	private Integer entityType;
	// 支付金额
	private Float payMoney;
	// 创建时间
	private Date createTime;
	// 商品
	private ProductVo productVo;
	// 金豆
	private BeanVo beanVo;
	// 互动
	private InteractiveVo interactiveVo;

	public Integer getEntityType() {
		return entityType;
	}

	public void setEntityType(Integer entityType) {
		this.entityType = entityType;
	}

	/**
	 * The amount is a boxed Float, so an unset order reads null, and unboxing it into a float
	 * throws NullPointerException.
	 */
	public Float getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(Float payMoney) {
		this.payMoney = payMoney;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public ProductVo getProductVo() {
		return productVo;
	}

	public void setProductVo(ProductVo productVo) {
		this.productVo = productVo;
	}

	public BeanVo getBeanVo() {
		return beanVo;
	}

	public void setBeanVo(BeanVo beanVo) {
		this.beanVo = beanVo;
	}

	public InteractiveVo getInteractiveVo() {
		return interactiveVo;
	}

	public void setInteractiveVo(InteractiveVo interactiveVo) {
		this.interactiveVo = interactiveVo;
	}

}
