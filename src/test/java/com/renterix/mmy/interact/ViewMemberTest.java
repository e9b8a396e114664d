/*
 * Drives UserBaseInfoActivity, the page of another member, against a fresh StubServer in each
 * test. open starts the page with the member's id and waits until the nickname fetched from the
 * server is shown. Each test then taps buttons and checks the dialogs, the screens started and the
 * server's lists of interactions and pushed messages. The tests cover paying beans to apply for
 * interaction, refusals for too few beans or for an agency member, and the buttons an accepted
 * interaction reveals.
 */
package com.renterix.mmy.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.chatting.ChattingActivity;
import com.renterix.mmy.activity.dating.DatingMainActivity;
import com.renterix.mmy.activity.matchmaking.MakingMianActivity;
import com.renterix.mmy.activity.membercenter.collage.CollageOtherActivity;
import com.renterix.mmy.activity.membercenter.goldbeans.GoldBeansMainActivity;
import com.renterix.mmy.activity.question.QuestionMainActivity;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.share.constants.UserExplanationConstants;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.share.params.common.UserAccountDetailVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.InteractionEndpoints.Interaction;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.utils.XmlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewMemberTest {

	private StubServer server;

	@Before
	public void startBackend() throws Exception {
		// A new server per test means ids, accounts and interactions never carry over from one
		// test to the next.
		server = StubServer.start();
	}

	/** The member page as a ranking row opens it, once the member's details have arrived. */
	private UserBaseInfoActivity open(Accounts.Account member) {
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("user_id", member.user.getId());
		UserBaseInfoActivity page = Robolectric.buildActivity(UserBaseInfoActivity.class, intent).setup().get();
		TextView nickname = page.findViewById(R.id.user_otherInfo_nickname);
		// The wait ends once the TextView shows the stored nickname, which means the details
		// request has returned; the limit given is 10000.
		Screens.idleUntil(() -> member.user.getUserinfoVo().getNickname().contentEquals(nickname.getText()), 10000);
		return page;
	}

	private static String askText(Activity page) {
		return ((TextView) page.findViewById(R.id.user_otherInfo_askInteraction)).getText().toString();
	}

	@Test
	public void followAndApplyToInteractPaysBeansAndReachesTheReceiver() throws Exception {
		// Starting with 60 beans and paying the 50 the dialog names leaves 10, which both the
		// server's user and the app's stored user must show afterwards.
		Accounts.Account me = Members.register(server, "小甲", 60);
		Accounts.Account her = Members.register(server, "小乙", 0);
		Screens.logIn(me);
		UserBaseInfoActivity page = open(her);

		page.findViewById(R.id.user_otherInfo_cancern).performClick();
		// The toast must name her and contain the digit 1.
		Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().contains("小乙"), 10000);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("1"));

		page.findViewById(R.id.user_otherInfo_askInteraction).performClick();
		// Nothing is sent before this price dialog is confirmed; afterwards the button must switch
		// to the applying text.
		assertEquals(page.getString(R.string.strings_membercenter_open_interaction_need_pay_50), Members.dialogMessage());
		Screens.confirm();
		Screens.idleUntil(() -> page.getString(R.string.strings_membercenter_open_interaction_applying)
				.equals(askText(page)), 10000);

		assertEquals(10, me.user.getBeansNum());
		// XmlUtils holds the logged-in user as the app saved it, so this checks that the app
		// updated its own copy as well as the server.
		assertEquals(10, XmlUtils.getInstance().get().getBeansNum());
		// The newest interaction is the last in the server's list, and its null status means it
		// has not been answered yet.
		Interaction interaction = server.interactions.interactions.get(server.interactions.interactions.size() - 1);
		assertEquals((long) me.user.getId(), interaction.applyUserId);
		assertEquals((long) her.user.getId(), interaction.receiveUserId);
		assertNull(interaction.status);
		MessageVo pushed = server.interactions.pushed.get(server.interactions.pushed.size() - 1);
		assertEquals(her.user.getSigned(), pushed.getReceiveSigned());
		// The receiver is pushed a message of type 2 whose JSON data holds the id of the new
		// interaction.
		assertEquals(Integer.valueOf(2), pushed.getMessageType());
		assertEquals(Long.valueOf(interaction.id), new Gson().fromJson(pushed.getJsonData(), InteractiveVo.class).getInteractiveId());

		// Shown again, the page tells the application is pending, and the server takes no second one.
		UserBaseInfoActivity again = open(her);
		assertEquals(page.getString(R.string.strings_membercenter_open_interaction_applying), askText(again));
		try {
			// Calling the server directly checks its own rule: a second pending application throws
			// Refused and the balance stays at 10.
			server.interactions.apply(me.user.getId(), her.user.getId());
			throw new AssertionError("a second pending application was taken");
		} catch (StubServer.Refused expected) {
			assertEquals(10, me.user.getBeansNum());
		}
	}

	@Test
	public void shortBeansOpenGoldBeansAndAgencyMembersNeedAnAgency() throws Exception {
		// 20 beans fall short of the 50 an application costs, so confirming the price leads to a
		// recharge dialog instead of a request.
		Accounts.Account me = Members.register(server, "小丙", 20);
		Accounts.Account her = Members.register(server, "小丁", 0);
		Accounts.Account agencyMember = Members.register(server, "小戊", 0);
		// ROLE_V0 makes this member an agency member, which the page answers with the join dialog
		// instead of the price.
		agencyMember.user.setRole(UserExplanationConstants.ROLE_V0);
		Screens.logIn(me);

		UserBaseInfoActivity page = open(her);
		page.findViewById(R.id.user_otherInfo_askInteraction).performClick();
		// The first confirm accepts the price dialog and the second accepts the recharge dialog,
		// which starts GoldBeansMainActivity.
		Screens.confirm();
		assertEquals(page.getString(R.string.strings_membercenter_open_interaction_recharge), Members.dialogMessage());
		Screens.confirm();
		assertEquals(GoldBeansMainActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		UserBaseInfoActivity agency = open(agencyMember);
		agency.findViewById(R.id.user_otherInfo_askInteraction).performClick();
		assertEquals(page.getString(R.string.strings_membercenter_open_interaction_need_join), Members.dialogMessage());
		Screens.confirm();
		assertEquals(MakingMianActivity.class.getName(),
				shadowOf(agency).getNextStartedActivity().getComponent().getClassName());

		// The server holds the same rules: neither application is taken, and no beans move.
		for (Accounts.Account other : new Accounts.Account[] { her, agencyMember }) {
			// Both applications go straight to the server, and each must be refused with the
			// balance still at 20.
			try {
				server.interactions.apply(me.user.getId(), other.user.getId());
				throw new AssertionError("application taken");
			} catch (StubServer.Refused expected) {
				assertEquals(20, me.user.getBeansNum());
			}
		}
	}

	@Test
	public void afterAnAcceptedInteractionTheButtonsOpenTheirScreensForThatMember() throws Exception {
		// The interaction is applied for and answered with 1 on the server before login, so the
		// page opens already in the accepted state.
		Accounts.Account me = Members.register(server, "小己", 50);
		Accounts.Account her = Members.register(server, "小庚", 0);
		AlbumImageVo photo = new AlbumImageVo();
		photo.setId(server.nextId());
		// The member gets one album photo marked as the main head image, whose id the album screen
		// must receive.
		photo.setMainHeadImage(1);
		her.user.getAlbumImageVos().add(photo);
		Interaction interaction = server.interactions.apply(me.user.getId(), her.user.getId());
		server.interactions.answer(her.user.getId(), interaction.id, 1);
		Screens.logIn(me);
		UserBaseInfoActivity page = open(her);
		// The talk, question, dating and album buttons sit in this layout, which must be shown
		// once the interaction is accepted.
		assertTrue(page.findViewById(R.id.user_otherInfo_functionLayout).isShown());

		int[] buttons = { R.id.user_otherInfo_talk, R.id.user_otherInfo_question, R.id.user_otherInfo_dating };
		Class<?>[] screens = { ChattingActivity.class, QuestionMainActivity.class, DatingMainActivity.class };
		// The two arrays pair by index: each button must start its screen with the member's id and
		// nickname as extras.
		for (int i = 0; i < buttons.length; i++) {
			page.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(page).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(her.user.getId(), started.getSerializableExtra("user_id"));
			assertEquals("小庚", started.getStringExtra("user_nickname"));
		}
		page.findViewById(R.id.user_otherInfo_collage).performClick();
		Intent collage = shadowOf(page).getNextStartedActivity();
		assertEquals(CollageOtherActivity.class.getName(), collage.getComponent().getClassName());
		// The album screen is handed the whole account detail as a serializable extra, not only
		// the id.
		UserAccountDetailVo handedOn = (UserAccountDetailVo) collage.getSerializableExtra("UserAccountDetailVo");
		assertEquals(her.user.getId(), handedOn.getUserId());
		// the page's reordering leaves the member's own album whole
		assertEquals(photo.getId(), handedOn.getAlbumImageVos().get(0).getId());
	}
}
