package com.renterix.mmy.share.params.payment.geneOrderNo;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 生成订单号 请求参数
 */
public class GenerateOrderNoRequest extends BaseRequest {
}
