/*
 * Static values shared by the pay screens: who started the activity, whether to show a result
 * popup, the order extra key, and the result code.
 */
package com.renterix.mmy.activity.pay;

public class PayConstant {
	
	//标示startActivity的对象
	public static final int START_EXTERNAL = 0;
	/**标示startActivity的对象  */
	public static int sStartActivity = START_EXTERNAL;
	public static boolean sIsPopupResult = true;

	//传递订单的key
	public static final String ORDERVO = "orderVo";

	//用于标识
    public static final int RQF_PAY = 1;
    public static String sResult = null;

}
