/*
 * Result that adds a list of ProductVo entries to the fields of BaseResult; the list is stored and
 * returned by reference without copying.
 */
package com.renterix.mmy.share.params.common.getBeanPriceListResult;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.ProductVo;

import java.util.List;

/**
 * 获取米豆列表结果
 */
public class GetBeanPriceListResult extends BaseResult {
	// 商品列表
	private List<ProductVo> productVos;

	public List<ProductVo> getProductVos() {
		return productVos;
	}

	public void setProductVos(List<ProductVo> productVos) {
		this.productVos = productVos;
	}

}
