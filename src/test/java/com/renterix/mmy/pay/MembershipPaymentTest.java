/*
 * Checks that the membership payment screen reports AliPay's answer. With the stub unpaid, the
 * cancel toast shows and the screen stays open; once the stub answers paid, the success toast
 * shows. The static switch is reset after the test.
 */
package com.renterix.mmy.pay;

import static org.junit.Assert.assertFalse;

import com.alipay.android.app.sdk.AliPay;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.pay.PayCommitApplyMemberActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MembershipPaymentTest {

	@After
	public void unpaid() {
		AliPay.setAnswerPaidForTest(false);
	}

	@Test
	public void unpaidShowsItsReasonPaidShowsSuccess() {
		// No server is started and no one logs in; the screen is built without an intent.
		PayCommitApplyMemberActivity pay = Robolectric.buildActivity(PayCommitApplyMemberActivity.class).setup().get();
		pay.findViewById(R.id.pay_commit_apply_member_sure).performClick();
		Screens.awaitToast("用户中途取消");
		assertFalse(pay.isFinishing());

		AliPay.setAnswerPaidForTest(true);
		pay.findViewById(R.id.pay_commit_apply_member_sure).performClick();
		Screens.awaitToast("操作成功");
	}
}
