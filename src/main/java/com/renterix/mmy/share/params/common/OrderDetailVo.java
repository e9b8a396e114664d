package com.renterix.mmy.share.params.common;

import java.io.Serializable;

/**
 * 支付记录项, FindPaymentResult 分页中的元素。
 * 客户端没有读取它的任何字段, 所以这里不声明字段。
 */
public class OrderDetailVo implements Serializable {
}
