/*
 * Codes 1 to 12 naming kinds of bean transaction, such as registration gifts, uploads, purchases,
 * interactive and crush services, and a promo code.
 */
package com.renterix.mmy.share.constants;

public interface BeanExplanationConstants {
	public static final int BEANTYPE_REGISTER=1; //注册赠送
	public static final int BEANTYPE_UPLOAD_HEAD=2; //上传人像
	public static final int BEANTYPE_UPLOAD_IDCARD=3;//上传身份证
	public static final int BEANTYPE_BUY_BEAN=4;//购买金豆
	/**
	 * One code covers three different fees, so the fee kind can't be told from this value alone.
	 */
	public static final int BEANTYPE_BUY_OTHER=5;//平台服务费，会员转化费，活动报名费
	public static final int BEANTYPE_ADD_INTERACTIVE_10=6;//充值互动
	public static final int BEANTYPE_ADD_INTERACTIVE_50=7;//充值互动
	public static final int BEANTYPE_CANEL_INTERACTIVE_10=8;//取消服务
	public static final int BEANTYPE_CANEL_INTERACTIVE_50=9;//取消服务
	public static final int BEANTYPE_CRUSH=10;//心仪服务
	public static final int BEANTYPE_CRUSH_REFUSE=11;//取消心仪服务
	public static final int BEANTYPE_PROMOCODE_299=12;	//2.99元红包

}
