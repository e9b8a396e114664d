/*
 * Tests the gold-beans screen of the member center: buying bean packs through the AliPay stub and
 * earning free beans for an identity photo. buy opens the pack dialog and taps a row, and
 * uploadIdentity walks the free-beans dialog to the gallery or camera and answers the request with
 * a result. The assertions compare the screen, the server's user and orders, and the user the app
 * stored.
 */
package com.renterix.mmy.pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.widget.ListView;

import com.alipay.android.app.sdk.AliPay;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.PaymentEndpoints;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GoldBeansTest {

	private StubServer server;
	private Accounts.Account member;

	@Before
	public void startBackend() throws Exception {
		server = StubServer.start();
		// Each test has its own server and one member of a new agency.
		member = Members.member(server, Members.agency(server, "红娘之家"), "小李");
	}

	@After
	public void unpaid() {
		// The static AliPay switch goes back to unpaid so the next test starts from the unpaid
		// answer.
		AliPay.setAnswerPaidForTest(false);
	}

	/** Asks for the bean packs and picks one from the dialog that lists them. */
	private static void buy(Activity beans, int position) {
		// The dialog shown before the tap is kept so the wait can tell the new pack dialog from an
		// older one.
		Dialog before = ShadowDialog.getLatestDialog();
		beans.findViewById(R.id.goldbeans_main_getGoldFromZFB).performClick();
		Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != before
				&& Members.latestDialog(R.id.dialog_getGold_ZFB_listView) != null, 20000);
		ListView list = (ListView) Members.latestDialog(R.id.dialog_getGold_ZFB_listView);
		// The list must hold the two packs the test added, in that order, each as name and price.
		assertEquals("60金豆6.0元\n300金豆30.0元\n", Members.rows(list, R.id.consult_main_item_consultName));
		Screens.tap(list, position);
	}

	@Test
	public void beansAreBoughtOnlyWhenAlipayAnswersPaid() throws Exception {
		// Two packs, 60 beans for 6 and 300 beans for 30; position 1 buys the 300 pack.
		server.payment.addBeanProduct("金豆60", "60金豆", 6f, 60);
		server.payment.addBeanProduct("金豆300", "300金豆", 30f, 300);
		Activity beans = Screens.memberCenter(Screens.logIn(member), R.id.member_center_main_goldens);
		assertEquals("0", Screens.text(beans, R.id.goldbeans_main_num));

		buy(beans, 1);
		Screens.awaitToast("用户中途取消");
		assertEquals("0", Screens.text(beans, R.id.goldbeans_main_num));
		assertEquals(0, member.user.getBeansNum());
		assertTrue(server.payment.ordersOf(member.user.getId()).isEmpty());
		// an empty reply, or a memo that reads paid under another status, is no payment
		Handler alipay = ReflectionHelpers.getField(beans, "mHandler");
		alipay.obtainMessage(1, "").sendToTarget();
		Screens.awaitToast("系统异常");
		// The status, not the memo, decides the outcome, so this reply still counts as cancelled.
		alipay.obtainMessage(1, "resultStatus={6001};memo={操作成功};result={}").sendToTarget();
		Screens.awaitToast("用户中途取消支付操作");

		AliPay.setAnswerPaidForTest(true);
		buy(beans, 1);
		// After a paid answer the count on screen turns 300, and one order of entity type 1
		// records 30 paid for 300 beans.
		Screens.idleUntil(() -> "300".equals(Screens.text(beans, R.id.goldbeans_main_num)), 20000);
		assertEquals(300, member.user.getBeansNum());
		assertEquals(1, server.payment.ordersOf(member.user.getId()).size());
		assertEquals(300, XmlUtils.getInstance().get().getBeansNum());
		PaymentEndpoints.Order order = server.payment.ordersOf(member.user.getId()).get(0);
		assertEquals(Integer.valueOf(1), order.vo.getEntityType());
		assertEquals(30f, order.vo.getPayMoney(), 0.001f);
		assertEquals(300, order.vo.getBeanVo().getBeanNum());
	}

	/** Uploads an identity photo the way the free-beans dialog leads: gallery (0) or camera (1). */
	private static void uploadIdentity(Activity beans, int source, Intent picked) {
		beans.findViewById(R.id.goldbeans_main_getGoldBean_free).performClick();
		// The upload button is found in the free-beans dialog that the previous click opened.
		Members.latestDialog(R.id.dialog_getGoldBeans_upLoad_identity).performClick();
		// Item 0 chooses the gallery and item 1 the camera; the activity started for a result is
		// then answered with RESULT_OK and picked.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		Intent asked = shadowOf(beans).getNextStartedActivityForResult().intent;
		shadowOf(beans).receiveResult(asked, Activity.RESULT_OK, picked);
	}

	@Test
	public void firstIdentityPhotoEarnsFreeBeans() throws Exception {
		Activity beans = Screens.memberCenter(Screens.logIn(member), R.id.member_center_main_goldens);

		// The URI names a file that does not exist, so the app asks again for an identity photo
		// and no beans are given.
		uploadIdentity(beans, 0, new Intent().setData(Uri.parse("file:///sdcard/none.jpg")));
		Screens.awaitToast("请上传身份证照片");
		assertEquals(0, member.user.getBeansNum());

		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The camera result carries the bitmap under the data extra.
		uploadIdentity(beans, 1, new Intent().putExtra("data", photo));
		Screens.awaitToast("身份证上传成功");
		assertEquals(PaymentEndpoints.ID_CARD_BEANS, member.user.getBeansNum());
		// The server stores the same bytes the app gets from BitmapToBytes, and the reward is
		// recorded as an order of entity type 8.
		assertArrayEquals(ImageUtils.getInstance().BitmapToBytes(photo), server.payment.idCards.get(member.user.getId()));
		assertEquals(Integer.valueOf(8), server.payment.ordersOf(member.user.getId()).get(0).vo.getEntityType());

		// Clearing toasts means the next success toast has to come from the second upload.
		ShadowToast.reset();
		uploadIdentity(beans, 1, new Intent().putExtra("data", photo));
		Screens.awaitToast("身份证上传成功");
		// A second upload still reports success but earns nothing more: the balance and the single
		// order stay the same.
		assertEquals(PaymentEndpoints.ID_CARD_BEANS, member.user.getBeansNum());
		assertEquals(1, server.payment.ordersOf(member.user.getId()).size());
	}
}
