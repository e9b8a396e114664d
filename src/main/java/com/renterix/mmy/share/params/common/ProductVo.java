/*
 * Serializable product entry with an id, a name, a summary and a boxed Float price, all null until
 * set. It is the element type of the bean price list result and appears in order records.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;

/**
 * 商品
 */
public class ProductVo implements Serializable {
	// 商品id
	private Long productId;
	// 名称
	private String name;
	// 简介
	private String summary;
	// 价格
	private Float price;

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

}
