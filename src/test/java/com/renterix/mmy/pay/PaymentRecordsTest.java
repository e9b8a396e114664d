/*
 * Tests the payment records screen and the server's rules for reported trades. In the first test
 * the member builds a history straight through the backend: an identity card and a head image
 * upload, a bean purchase and an activity fee reported through paid, and three interactions with
 * different answers. It then reads the balance, the list, its tabs and filters, and the detail
 * screens. The second test posts trades directly to the order endpoint to check price, type and
 * repeated trades.
 */
package com.renterix.mmy.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.renterix.mmy.Backend;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.share.constants.payment.PaymentStatus;
import com.renterix.mmy.share.params.activity.ActivityVo;
import com.renterix.mmy.share.params.base.BaseImage;
import com.renterix.mmy.share.params.common.AgentVo;
import com.renterix.mmy.share.params.common.ProductVo;
import com.renterix.mmy.share.params.payment.addOrUpdateOrder.AddOrUpdateOrderRequest;
import com.renterix.mmy.share.params.payment.addOrUpdateOrder.AddOrUpdateOrderResult;
import com.renterix.mmy.share.params.user.uploadIdCard.UploadIDCardRequest;
import com.renterix.mmy.share.params.user.uploadIdCard.UploadIDCardResult;
import com.renterix.mmy.share.params.user.uploadImage.UploadImageRequest;
import com.renterix.mmy.share.params.user.uploadImage.UploadImageResult;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Base64;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PaymentRecordsTest {

	private StubServer server;
	private AgentVo agency;
	private Accounts.Account member;

	@Before
	public void startBackend() throws Exception {
		server = StubServer.start();
		agency = Members.agency(server, "红娘之家");
		member = Members.member(server, agency, "小陈");
	}

	/** Reports a trade to the backend as the app does once Alipay answered paid. */
	private AddOrUpdateOrderResult paid(int entityType, String tradeNo, ProductVo product, float money) throws Exception {
		AddOrUpdateOrderRequest request = new AddOrUpdateOrderRequest();
		request.setUserId(member.user.getId());
		request.setEntityType(entityType);
		// The member id prefix keeps trade numbers apart between members, and reusing a suffix
		// reports the same trade again.
		request.setTradeNo(member.user.getId() + tradeNo);
		request.setProductId(product.getProductId());
		request.setPayMoney(money);
		// Every report claims a successful trade, so whether it counts depends only on the
		// server's checks.
		request.setTradeStatus(PaymentStatus.getIndex(PaymentStatus.TRADE_SUCCESS));
		return Backend.post(SystemConstant.TYPE_PAYMENT_ADDORUPDATEORDER, request, AddOrUpdateOrderResult.class);
	}

	private ActivityVo activity(int price) {
		long now = System.currentTimeMillis();
		ActivityVo activity = new ActivityVo();
		activity.setName("游船联谊");
		activity.setDescription("游船");
		activity.setApplyStartTime(new Date(now - 3600000L));
		activity.setApplyEndTime(new Date(now + 3600000L));
		activity.setStartTime(new Date(now + 7200000L));
		activity.setEndTime(new Date(now + 9000000L));
		activity.setHeadcount(10);
		activity.setPrice(BigDecimal.valueOf(price));
		// The stored activity carries the product that fees for it are paid against.
		return server.payment.addActivity(agency.getAgentId(), activity);
	}

	/** The member applies to interact with a new member (10 beans), who answers with this status (null: not yet). */
	private void interaction(String with, Integer status) throws Exception {
		Accounts.Account other = Backend.member(server, with);
		// The interaction is created and answered on the server only, with no screen involved;
		// status 2 returns the 10 beans.
		long id = server.interactions.apply(member.user.getId(), other.user.getId()).id;
		if (status != null) {
			server.interactions.answer(other.user.getId(), id, status);
		}
	}

	private static ListView list(Activity records) {
		return (ListView) records.findViewById(R.id.pay_main_listView);
	}

	@Test
	public void ordersShowInTheTabsAndFilters() throws Exception {
		UploadIDCardRequest upload = new UploadIDCardRequest();
		upload.setUserId(member.user.getId());
		BaseImage photo = new BaseImage();
		// The same BaseImage serves both the identity card and the head image upload of type 1.
		photo.setData(Base64.getEncoder().encodeToString(new byte[] { 1, 2, 3 }));
		upload.setBaseImage(photo);
		Backend.post(SystemConstant.TYPE_USER_UPLOADIDCARD, upload, UploadIDCardResult.class);
		UploadImageRequest head = new UploadImageRequest();
		head.setUserId(member.user.getId());
		head.setUploadImageType(1);
		head.setBaseImage(photo);
		Backend.post(SystemConstant.TYPE_USER_UPLOADIMAGE, head, UploadImageResult.class);
		// Bean orders are entity type 1 and activity orders entity type 0.
		paid(1, "T100", server.payment.addBeanProduct("金豆60", "60金豆", 6f, 60), 6f);
		paid(0, "T101", activity(88).getProduct(), 88f);
		// accepted, pending, and rejected (its 10 beans come back)
		interaction("小周", 1);
		interaction("小吴", null);
		interaction("小郑", 2);

		Activity records = Screens.memberCenter(Screens.logIn(member), R.id.member_center_main_pay);
		// The balance adds 100 for the identity card, 50 for the photo and 60 bought to make 210;
		// three applications cost 30 and the rejected one returns 10, leaving 190.
		assertEquals("190", Screens.text(records, R.id.pay_main_balance));
		ListView list = list(records);
		Screens.idleUntil(() -> list.getAdapter().getCount() > 0, 20000);
		// Newest first, with a single interaction row in this tab and the two rewards listed as
		// records too.
		assertEquals("开通互动，花费10金豆\n参加活动，支付88.0元\n购买金豆60，花费6.0元\n上传照片赠送50金豆\n身份认证赠送100金豆\n",
				Members.rows(list, R.id.pay_main_item_message));

		// The in_rough tab with the interaction filter holds only the pending application, whose
		// detail names 小吴 and its 10 beans.
		records.findViewById(R.id.pay_main_radio_in_rough).performClick();
		records.findViewById(R.id.pay_main_filtrate).performClick();
		Members.latestDialog(R.id.dialog_pay_class_interaction).performClick();
		assertEquals("开通互动，花费10金豆\n", Members.rows(list, R.id.pay_main_item_message));
		Screens.tap(list, 0);
		Activity detail = Screens.next(records);
		assertEquals("小吴", Screens.text(detail, R.id.pay_item_detail_fee_relevant));
		assertEquals("10金豆", Screens.text(detail, R.id.pay_item_detail_fee));
		// Back to the finish tab before filtering for activities.
		records.findViewById(R.id.pay_main_radio_finish).performClick();

		records.findViewById(R.id.pay_main_filtrate).performClick();
		Members.latestDialog(R.id.dialog_pay_class_activites).performClick();
		assertEquals("参加活动，支付88.0元\n", Members.rows(list, R.id.pay_main_item_message));
		Screens.tap(list, 0);
		detail = Screens.next(records);
		assertEquals("参加活动", Screens.text(detail, R.id.pay_item_detail_fee_catlage_type));
		assertEquals("88.0元", Screens.text(detail, R.id.pay_item_detail_fee));
		// The activity detail names the agency as the payee.
		assertEquals("红娘之家", Screens.text(detail, R.id.pay_item_detail_fee_pay));

		records.findViewById(R.id.pay_main_filtrate).performClick();
		Members.latestDialog(R.id.dialog_pay_class_all).performClick();
		// Under the all filter, position 3 counts from the newest as in the full list above and
		// lands on the photo reward.
		Screens.tap(list, 3);
		detail = Screens.next(records);
		assertEquals("上传照片赠送50金豆", Screens.text(detail, R.id.pay_item_detail_fee_catlage_type));
		assertEquals("50金豆", Screens.text(detail, R.id.pay_item_detail_fee));
	}

	@Test
	public void aTradeCountsOnceAndOnlyAtTheProductsPrice() throws Exception {
		ProductVo pack = server.payment.addBeanProduct("金豆300", "300金豆", 30f, 300);
		ProductVo fee = activity(50).getProduct();

		// A sum other than the product's 30, or a bean order type against an activity fee product,
		// is refused with its own message; neither credits beans nor stores an order.
		assertEquals("支付金额与商品价格不符", paid(1, "T200", pack, 0.01f).msg);
		assertEquals("订单类型与商品不符", paid(1, "T201", fee, 50f).msg);
		assertEquals(0, member.user.getBeansNum());
		assertTrue(server.payment.ordersOf(member.user.getId()).isEmpty());

		assertTrue(paid(1, "T202", pack, 30f).flag);
		// Reporting trade T202 again still succeeds but counts once: 300 beans and one order.
		AddOrUpdateOrderResult again = paid(1, "T202", pack, 30f);
		assertTrue(again.flag);
		assertEquals(300, member.user.getBeansNum());
		assertEquals(1, server.payment.ordersOf(member.user.getId()).size());

		assertTrue(paid(0, "T203", fee, 50f).flag);
		// A new trade number for an activity already applied for is refused with the
		// already-applied message, leaving two orders.
		AddOrUpdateOrderResult twice = paid(0, "T204", fee, 50f);
		assertFalse(twice.flag);
		assertEquals("您已报名该活动", twice.msg);
		assertEquals(2, server.payment.ordersOf(member.user.getId()).size());
	}
}
