/*
 * Result for a payment account call that adds nothing beyond BaseResult.
 */
package com.renterix.mmy.share.params.payment.paymentAccount;

import com.renterix.mmy.share.params.base.BaseResult;

public class PaymentAccountResult extends BaseResult {
}
