/*
 * Stand-in for the Alipay payment SDK (not served by any registry): called members only.
 * It always answers unpaid, with the result string of a payment the user cancelled. Only a
 * test's own call to setAnswerPaidForTest makes it answer paid (resultStatus 9000).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	private static boolean answerPaid;

	public AliPay(Activity activity, Handler handler) {
	}

	/** For tests only. */
	public static void setAnswerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	/**
	 * Returns at once, showing no payment screen as the Alipay SDK does.
	 */
	public String pay(String orderInfo) {
		if (answerPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
