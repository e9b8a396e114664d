/*
 * Tests applying for agency activities from the member center. publish stores an activity on the
 * stub server with its application window given in hours relative to now, and open logs a member
 * in, finds the activity by name in the list and waits for its detail page. The tests check which
 * activities the list shows, that free and offline applications store no order, and that paid ones
 * go through only when the AliPay stub answers paid. They also check the button texts for full,
 * not yet open and closed activities.
 */
package com.renterix.mmy.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import com.alipay.android.app.sdk.AliPay;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.membercenter.activites.ActivitesDetailShowActivity;
import com.renterix.mmy.share.params.activity.ActivityApplicationVo;
import com.renterix.mmy.share.params.activity.ActivityVo;
import com.renterix.mmy.share.params.common.AgentVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.PaymentEndpoints;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

	/**
	 * One hour in milliseconds; the long literal makes applyFrom * HOUR long arithmetic, so large
	 * hour counts do not overflow int.
	 */
	private static final long HOUR = 3600 * 1000L;

	private StubServer server;
	private AgentVo agency;

	@Before
	public void startBackend() throws Exception {
		server = StubServer.start();
		// Each test gets a new agency, and every member and activity below is tied to it unless
		// another agency is made.
		agency = Members.agency(server, "红娘之家");
	}

	@After
	public void unpaid() {
		// The AliPay answer is a static switch shared across tests, so it is turned back to unpaid
		// after each one.
		AliPay.setAnswerPaidForTest(false);
	}

	/** An activity of the agency whose application runs from {@code applyFrom} to {@code applyTo} hours from now. */
	private ActivityVo publish(AgentVo agent, String name, int price, int headcount, int applyFrom, int applyTo) {
		long now = System.currentTimeMillis();
		ActivityVo activity = new ActivityVo();
		activity.setName(name);
		activity.setDescription("<p>" + name + "的介绍</p>");
		activity.setTargetPopulation("单身");
		activity.setProvince("浙江");
		activity.setCity("杭州");
		activity.setAddress("西湖边");
		activity.setApplyStartTime(new Date(now + applyFrom * HOUR));
		activity.setApplyEndTime(new Date(now + applyTo * HOUR));
		// The activity starts one hour after applications close and ends four hours later; for
		// publish with -1 and 24, applications opened an hour ago and close in 24 hours, and the
		// activity runs from hour 25 to hour 29.
		activity.setStartTime(new Date(now + (applyTo + 1) * HOUR));
		activity.setEndTime(new Date(now + (applyTo + 5) * HOUR));
		activity.setHeadcount(headcount);
		activity.setPrice(BigDecimal.valueOf(price));
		// The server's returned copy carries the id that the tests use to look up its
		// applications.
		return server.payment.addActivity(agent.getAgentId(), activity);
	}

	/** Opens the activity from the member center's list. */
	private ActivitesDetailShowActivity open(Accounts.Account member, String name) {
		Activity list = Screens.memberCenter(Screens.logIn(member), R.id.member_center_main_activity);
		ListView listView = (ListView) list.findViewById(R.id.activites_main_listView);
		// The adapter is set only once the activity list has arrived, so this wait covers the list
		// request.
		Screens.idleUntil(() -> listView.getAdapter() != null, 20000);
		String rows = Members.rows(listView, R.id.activites_main_item_message);
		// The row index of the name, or -1 if the activity is not listed.
		Screens.tap(listView, java.util.Arrays.asList(rows.split("\n")).indexOf(name));
		ActivitesDetailShowActivity detail = (ActivitesDetailShowActivity) Screens.next(list);
		Screens.idleUntil(() -> name.equals(Screens.text(detail, R.id.activity_name)), 20000);
		return detail;
	}

	private static String button(Activity detail) {
		return Screens.text(detail, R.id.activites_detail_applyBtn);
	}

	@Test
	public void freeActivityOfTheAgencyIsAppliedFor() throws Exception {
		Accounts.Account member = Members.member(server, agency, "小周");
		// Three activities of the same kind: a current one of this agency, one of another agency,
		// and one whose application and schedule ended long ago; only the first may be listed.
		ActivityVo picnic = publish(agency, "草坪野餐", 0, 20, -1, 24);
		publish(Members.agency(server, "别家机构"), "别家的舞会", 0, 20, -1, 24);
		ActivityVo over = publish(agency, "上月的茶会", 0, 20, -100, -50);

		Activity list = Screens.memberCenter(Screens.logIn(member), R.id.member_center_main_activity);
		ListView listView = (ListView) list.findViewById(R.id.activites_main_listView);
		Screens.idleUntil(() -> listView.getAdapter() != null, 20000);
		assertEquals("草坪野餐\n", Members.rows(listView, R.id.activites_main_item_message));
		Screens.tap(listView, 0);
		ActivitesDetailShowActivity detail = (ActivitesDetailShowActivity) Screens.next(list);
		Screens.idleUntil(() -> "草坪野餐".equals(Screens.text(detail, R.id.activity_name)), 20000);
		assertEquals("浙江杭州西湖边", Screens.text(detail, R.id.activites_detail_address));
		// No one has applied yet, so the count of people is 0 and the button offers to apply.
		assertEquals("0", Screens.text(detail, R.id.activites_detail_peopleNowNum));
		assertEquals("我要报名", button(detail));

		detail.findViewById(R.id.activites_detail_applyBtn).performClick();
		Screens.idleUntil(() -> "报名审核中".equals(button(detail)), 20000);
		// While the application is under review the button must be disabled.
		assertFalse(detail.findViewById(R.id.activites_detail_applyBtn).isEnabled());
		ActivityApplicationVo application = server.payment.activities.get(picnic.getId()).applications.get(member.user.getId());
		// Status 0 is the stored state behind the under-review button; a free activity leaves the
		// member with no order at all.
		assertEquals(0, application.getStatus());
		assertTrue(server.payment.activities.get(over.getId()).applications.isEmpty());
		assertTrue(server.payment.ordersOf(member.user.getId()).isEmpty());
	}

	@Test
	public void paidActivityIsAppliedForOnlyOncePaid() throws Exception {
		Accounts.Account member = Members.member(server, agency, "小吴");
		ActivityVo boat = publish(agency, "游船联谊", 88, 20, -1, 24);
		PaymentEndpoints.Activity stored = server.payment.activities.get(boat.getId());

		ActivitesDetailShowActivity detail = open(member, "游船联谊");
		detail.findViewById(R.id.activites_detail_applyBtn).performClick();
		// The positive button pays through AliPay, which answers unpaid by default, so no
		// application or order is stored and the button offers to apply again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.awaitToast("用户中途取消");
		assertTrue(stored.applications.isEmpty());
		assertTrue(server.payment.ordersOf(member.user.getId()).isEmpty());
		assertEquals("我要报名", button(detail));

		AliPay.setAnswerPaidForTest(true);
		detail.findViewById(R.id.activites_detail_applyBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idleUntil(() -> "报名审核中".equals(button(detail)), 20000);
		assertTrue(stored.applications.containsKey(member.user.getId()));
		PaymentEndpoints.Order order = server.payment.ordersOf(member.user.getId()).get(0);
		// Entity type 0 marks an activity order, and the sum paid is the activity's price of 88.
		assertEquals(Integer.valueOf(0), order.vo.getEntityType());
		assertEquals(88f, order.vo.getPayMoney(), 0.001f);
	}

	@Test
	public void offlineApplicationTakesTheLastPlaceAndClosedOnesCannotBeApplied() throws Exception {
		Accounts.Account first = Members.member(server, agency, "小郑");
		Accounts.Account second = Members.member(server, agency, "小王");
		// A headcount of 1, so the first member's application fills the activity.
		publish(agency, "登山", 30, 1, -1, 24);
		publish(agency, "下周的读书会", 0, 20, 24, 48);
		publish(agency, "已截止的音乐会", 0, 20, -48, -1);

		ActivitesDetailShowActivity detail = open(first, "登山");
		detail.findViewById(R.id.activites_detail_applyBtn).performClick();
		// The negative button applies without an AliPay payment: the application goes under review
		// but no order is stored.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idleUntil(() -> "报名审核中".equals(button(detail)), 20000);
		assertTrue(server.payment.ordersOf(first.user.getId()).isEmpty());

		// Each open logs the second member in again and opens a new detail page, where the buttons
		// must read full, not yet started and closed.
		assertEquals("报名人数已满", button(open(second, "登山")));
		assertEquals("报名还未开始", button(open(second, "下周的读书会")));
		assertEquals("报名已截止", button(open(second, "已截止的音乐会")));
	}
}
