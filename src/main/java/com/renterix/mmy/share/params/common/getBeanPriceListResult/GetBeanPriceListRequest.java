package com.renterix.mmy.share.params.common.getBeanPriceListResult;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 获取米豆列表请求
 */
public class GetBeanPriceListRequest extends BaseRequest {
}
