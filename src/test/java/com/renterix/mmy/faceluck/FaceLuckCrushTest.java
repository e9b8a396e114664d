/*
 * Drives the crush exchange between two members against a stub server. The man's swap and crush
 * are posted straight to the backend, and the woman's app is then walked from the notification,
 * through the inbox and the answer screen, to a second answer that is refused. The man's app is
 * walked through paying for an accepted crush, first with too few beans and then with 60. Each
 * test starts a fresh StubServer, creates the pair, and hides every other member so that a swap
 * can only land on the woman. Afterwards the hidden members are handed back and the app process is
 * ended.
 */
package com.renterix.mmy.faceluck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterix.mmy.Backend;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.FaceLuckConstant;
import com.renterix.mmy.activity.faceluck.faceswap.FaceLuckSwapIsApplyActivity;
import com.renterix.mmy.activity.faceluck.faceswap.FaceLuckSwapShowDetailActivity;
import com.renterix.mmy.activity.membercenter.goldbeans.GoldBeansMainActivity;
import com.renterix.mmy.activity.messagecenter.MessageCenterConstant;
import com.renterix.mmy.share.constants.CrushVo;
import com.renterix.mmy.share.constants.PaymentExplanationConstants;
import com.renterix.mmy.share.params.common.OrderVo;
import com.renterix.mmy.share.params.crush.createCrush.CreateCrushRequest;
import com.renterix.mmy.share.params.crush.createCrush.CreateCrushResult;
import com.renterix.mmy.share.params.crush.handleCrush.HandleCrushRequest;
import com.renterix.mmy.share.params.crush.handleCrush.HandleCrushResult;
import com.renterix.mmy.share.params.crush.startCrush.StartCrushRequest;
import com.renterix.mmy.share.params.crush.startCrush.StartCrushResult;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.utils.XmlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FaceLuckCrushTest {

	private StubServer server;
	/**
	 * Holds what Members.onlyThese returned, so endApp can pass it to Members.giveBack. It starts
	 * as an empty map, so endApp has something to pass even if setup fails before onlyThese runs.
	 */
	private Map<Accounts.Account, Long> hidden = new HashMap<Accounts.Account, Long>();
	private Accounts.Account he;
	private Accounts.Account she;

	@Before
	public void twoMembers() throws Exception {
		server = StubServer.start();
		// as in a new process: no swap screen in front
		FaceLuckConstant.FACELUCK_CRUSH_IS_NOTIFY = true;
		// The two photos differ only in their first argument to Members.photo.
		he = Members.member(server, "阿心", 'm', Members.photo(0x335577, 0x557799, 0x7799bb));
		she = Members.member(server, "小意", 'f', Members.photo(0x335578, 0x557799, 0x7799bb));
		// Without this, other members on the server could be picked by the swap, and the partner
		// would no longer be certain.
		hidden = Members.onlyThese(server, he, she);
	}

	@After
	public void endApp() {
		Members.giveBack(hidden);
		Screens.endProcess();
	}

	/** He swaps (she is the only one there) and sends her a crush, as his app would. */
	private CrushVo heSendsACrush() throws Exception {
		StartCrushRequest swap = new StartCrushRequest();
		swap.setUserId(he.user.getId());
		swap.setHeadImageId(he.user.getHeadImageId());
		// The swap result supplies both the image id and the receiver used below, so the crush
		// goes to whoever the swap returned. Each assert carries the server's msg, which shows up
		// if a post fails.
		StartCrushResult swapped = Backend.post(SystemConstant.TYPE_CRUSH_STARTCRUSH, swap, StartCrushResult.class);
		assertTrue(swapped.msg, swapped.flag);
		CreateCrushRequest crush = new CreateCrushRequest();
		crush.setLaunchUserId(he.user.getId());
		crush.setLaunchImageId(swapped.getImageVo().getId());
		crush.setReceiveUserId(swapped.getReceiveUserVo().getId());
		CreateCrushResult sent = Backend.post(SystemConstant.TYPE_CRUSH_CREATECRUSH, crush, CreateCrushResult.class);
		assertTrue(sent.msg, sent.flag);
		return sent.getCrushVo();
	}

	/**
	 * Posts a HandleCrush request as `who`, with status passed through unchanged; the tests use 1
	 * to accept and 0 for a refused second answer. The result is returned unchecked, so callers
	 * assert on flag and msg.
	 */
	private HandleCrushResult answer(Accounts.Account who, CrushVo crush, int status) throws Exception {
		HandleCrushRequest request = new HandleCrushRequest();
		request.setCrushId(crush.getCrushId());
		request.setUserId(who.user.getId());
		request.setCrushStatus(status);
		return Backend.post(SystemConstant.TYPE_CRUSH_HANDLECRUSH, request, HandleCrushResult.class);
	}

	/**
	 * Enters the hub through the swap button and opens the new-message entry, failing at once
	 * unless the detail screen is what starts.
	 */
	private static Activity inbox(Activity home) {
		Activity main = Members.hub(home, R.id.match_main_choiceMatch);
		main.findViewById(R.id.swap_main_new_message).performClick();
		Activity detail = Screens.next(main);
		assertTrue(detail instanceof FaceLuckSwapShowDetailActivity);
		return detail;
	}

	private static LinearLayout row(Activity detail, int id) {
		return (LinearLayout) detail.findViewById(id);
	}

	/**
	 * Confirms the latest dialog, then idles the main looper so whatever the click posted (another
	 * dialog or an activity start) has run before the caller asserts.
	 */
	private static void ok() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theReceiverIsToldOfTheCrushAndAnswersIt() throws Exception {
		Activity home = Screens.logInOnline(she);
		// crush notices on, other message notices off
		MessageCenterConstant.MESSAGE_IS_NOTIFY = false;
		CrushVo crush = heSendsACrush();
		NotificationManager notifications = (NotificationManager) MainApp.getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification with id 5 is polled for up to 20000 ms, because it only appears once
		// the app has processed the crush sent above.
		Screens.idleUntil(() -> shadowOf(notifications).getNotification(5) != null, 20000);
		Notification told = shadowOf(notifications).getNotification(5);
		// The text is the sender's display name followed by the request string.
		assertEquals("阿心" + home.getString(R.string.match_swap_request),
				told.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		Activity detail = inbox(home);
		// She launched nothing and nothing is matched yet, so only the received row gets an entry;
		// the sent and succeeded rows stay empty.
		Screens.idleUntil(() -> row(detail, R.id.swap_show_detail_receiver_hlayout).getChildCount() == 1, 20000);
		assertEquals(0, row(detail, R.id.swap_show_detail_send_hlayout).getChildCount());
		assertEquals(0, row(detail, R.id.swap_show_detail_succ_hlayout).getChildCount());
		row(detail, R.id.swap_show_detail_receiver_hlayout).getChildAt(0).performClick();
		FaceLuckSwapIsApplyActivity apply = (FaceLuckSwapIsApplyActivity) Screens.next(detail);
		assertEquals("阿心" + apply.getString(R.string.match_swap_wait),
				((TextView) apply.findViewById(R.id.swap_is_apply_text)).getText().toString());
		// The heart accepts: the server's stored crush must reach step 2 with status 1.
		apply.findViewById(R.id.swap_is_apply_heart).performClick();
		// The stored crush is the server's own object, found by id, so its step can be watched as
		// the app's request lands.
		CrushVo stored = server.faceLuck.crushes.stream().filter(c -> c.getCrushId() == crush.getCrushId()).findFirst().get();
		Screens.idleUntil(() -> Integer.valueOf(2).equals(stored.getCrushStep()), 20000);
		assertEquals(Integer.valueOf(1), stored.getCrushStatus());
		// 已回应过的不能再回应
		Screens.idleUntil(() -> Integer.valueOf(1).equals(
				((CrushVo) ReflectionHelpers.getField(apply, "mCrushVo")).getCrushStatus()), 20000);
		apply.findViewById(R.id.swap_is_apply_cancel).performClick();
		assertEquals(apply.getString(R.string.match_swap_aready_succ), ShadowToast.getTextOfLatestToast());
		// The backend refuses a second answer too, with the same text the screen showed.
		HandleCrushResult again = answer(she, crush, 0);
		assertTrue(!again.flag);
		assertEquals(apply.getString(R.string.match_swap_aready_succ), again.msg);
	}

	@Test
	public void theLauncherWithTooFewBeansIsSentToBuyThemThenPaysAndKeepsTheBalance() throws Exception {
		// She accepts through the backend, so only his side of the flow runs in the app.
		CrushVo crush = heSendsACrush();
		assertTrue(answer(she, crush, 1).flag);
		Activity detail = inbox(Screens.logIn(he));
		Screens.idleUntil(() -> row(detail, R.id.swap_show_detail_send_hlayout).getChildCount() == 1, 20000);
		// Tapping his sent crush with too few beans shows the 50-bean notice. Confirming it leads
		// to the recharge prompt, and confirming that starts GoldBeansMainActivity.
		row(detail, R.id.swap_show_detail_send_hlayout).getChildAt(0).performClick();
		assertEquals(detail.getString(R.string.match_swap_need_50_gold),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ok();
		assertEquals(detail.getString(R.string.strings_membercenter_open_interaction_recharge),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ok();
		assertEquals(GoldBeansMainActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// 充了金豆之后再来
		he.user.setBeansNum(60);
		// His account now holds 60 beans, and he logs in again before retrying the same crush.
		Activity again = inbox(Screens.logIn(he));
		Screens.idleUntil(() -> row(again, R.id.swap_show_detail_send_hlayout).getChildCount() == 1, 20000);
		row(again, R.id.swap_show_detail_send_hlayout).getChildAt(0).performClick();
		// Confirming the payment dialog should move the crush to the succeeded row.
		ok();
		Screens.idleUntil(() -> row(again, R.id.swap_show_detail_succ_hlayout).getChildCount() == 1, 20000);
		// 60 beans minus the 50-bean fee leaves 10, both in the server's account and in the copy
		// XmlUtils keeps.
		assertEquals(10, he.user.getBeansNum());
		assertEquals(10, XmlUtils.getInstance().get().getBeansNum());
		// His first order is the crush fee, stored as a debit of 50 beans.
		OrderVo fee = server.payment.ordersOf(he.user.getId()).get(0).vo;
		assertEquals(Integer.valueOf(PaymentExplanationConstants.ORDER_ENTITYTYPE_CRUSH), fee.getEntityType());
		assertEquals(-50, fee.getBeanVo().getBeanNum());
		// Once paid, the crush has left the sent row.
		assertEquals(0, row(again, R.id.swap_show_detail_send_hlayout).getChildCount());
	}
}
