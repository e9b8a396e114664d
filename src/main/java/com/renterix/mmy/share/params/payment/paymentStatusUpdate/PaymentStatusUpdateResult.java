/*
 * Result of a payment status update that declares no fields beyond BaseResult.
 */
package com.renterix.mmy.share.params.payment.paymentStatusUpdate;

import com.renterix.mmy.share.params.base.BaseResult;

public class PaymentStatusUpdateResult extends BaseResult {
}
