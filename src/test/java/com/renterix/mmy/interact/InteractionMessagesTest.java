/*
 * Follows interaction applications through the message screens, with a fresh StubServer per test
 * under Robolectric. Applications and answers are made on the server or through the answer screen.
 * server.interactions is then read back directly: each record's status and step, read states keyed
 * by message id, and the list of pushed messages, newest last. On the device side the checks cover
 * the member center's unread badge, the received ("tab01") and sent ("tab02") tabs of
 * MessageHostActivity, and the answer and status-detail screens. They also cover where each member
 * center button leads. Beans move too: an application takes 50 and a rejection returns them.
 */
package com.renterix.mmy.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.faceluck.MatchMainHostActivity;
import com.renterix.mmy.activity.matchmaking.MakingMianActivity;
import com.renterix.mmy.activity.membercenter.MemberCenterMainActivity;
import com.renterix.mmy.activity.membercenter.activites.ActivitesMainActivity;
import com.renterix.mmy.activity.membercenter.collage.CollageMainActivity;
import com.renterix.mmy.activity.membercenter.goldbeans.GoldBeansMainActivity;
import com.renterix.mmy.activity.membercenter.match.MemberMatchHostActivity;
import com.renterix.mmy.activity.membercenter.message.MessageDetailedStatusAcitvity;
import com.renterix.mmy.activity.membercenter.message.MessageHostActivity;
import com.renterix.mmy.activity.membercenter.salon.SalonMainActivity;
import com.renterix.mmy.activity.pay.PayMainActivity;
import com.renterix.mmy.activity.user.otherinfo.UserInteractionInfoActivity;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.InteractionEndpoints.Interaction;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InteractionMessagesTest {

	private StubServer server;

	@Before
	public void startBackend() throws Exception {
		server = StubServer.start();
	}

	/**
	 * Opens the member center from the home page's member button and checks the type of the next
	 * started screen.
	 */
	private static Activity memberCenter(Activity home) {
		home.findViewById(R.id.main_homepage_memberAll).performClick();
		Activity center = Screens.next(home);
		assertTrue(center instanceof MemberCenterMainActivity);
		return center;
	}

	private static ListView list(Activity tab) {
		return (ListView) tab.findViewById(R.id.message_main_tab_show_listView);
	}

	/**
	 * Read or unread shows only in the row's background: listview_item_main_bg means read, and any
	 * other background means unread.
	 */
	private static boolean drawnRead(ListView list, int position) {
		View layout = Members.row(list, position).findViewById(R.id.message_apply_state_item_layout);
		return shadowOf(layout.getBackground()).getCreatedFromResId() == R.drawable.listview_item_main_bg;
	}

	@Test
	public void aReceivedApplicationIsCountedOpenedReadAndAccepted() throws Exception {
		Accounts.Account applicant = Members.register(server, "小甲", 50);
		Accounts.Account me = Members.register(server, "小乙", 0);
		Activity home = Screens.logInOnline(me);
		Activity center = memberCenter(home);
		TextView count = center.findViewById(R.id.member_center_main_messageNum);

		// The application is made after the member center is showing, so the badge must rise to
		// "1" while the screen is open. This wait is 20000 ms, twice the others.
		Interaction interaction = server.interactions.apply(applicant.user.getId(), me.user.getId());
		Screens.idleUntil(() -> count.isShown() && "1".contentEquals(count.getText()), 20000);

		center.findViewById(R.id.member_center_main_message).performClick();
		Activity host = Screens.next(center);
		assertTrue(host instanceof MessageHostActivity);
		Activity received = Members.tab(host, "tab01");
		ListView list = list(received);
		Screens.idleUntil(() -> Members.rows(list).getCount() == 1, 10000);
		// A received row reads as the applicant's nickname followed by the open-interaction text.
		assertEquals("小甲" + received.getString(R.string.strings_membercenter_open_interaction),
				Members.rowText(list, 0, R.id.message_apply_state_item_message));
		assertTrue(!drawnRead(list, 0));

		// One tap sets the receiver's copy of the message to 1 in the server's read states. It
		// also redraws the row as read, hides the badge and opens the answer screen.
		list.performItemClick(null, 0, 0);
		Screens.idleUntil(() -> Integer.valueOf(1).equals(server.interactions.readStates.get(interaction.receiverMessageId)), 10000);
		assertTrue(drawnRead(list, 0));
		// Read, it no longer counts on the member center.
		Screens.idleUntil(() -> !count.isShown(), 10000);

		Activity answer = Screens.next(received);
		assertTrue(answer instanceof UserInteractionInfoActivity);
		TextView nickname = answer.findViewById(R.id.user_interaction_nickname);
		Screens.idleUntil(() -> "小甲".contentEquals(nickname.getText()), 10000);
		// Accepting sets status 1 and step 2, and pushes a message to the applicant whose JSON
		// body carries status 1.
		answer.findViewById(R.id.user_interaction_receiver).performClick();
		Screens.idleUntil(() -> Integer.valueOf(1).equals(interaction.status), 10000);
		assertEquals(2, interaction.step);
		MessageVo outcome = server.interactions.pushed.get(server.interactions.pushed.size() - 1);
		assertEquals(applicant.user.getSigned(), outcome.getReceiveSigned());
		assertEquals(Integer.valueOf(1), new Gson().fromJson(outcome.getJsonData(), InteractiveVo.class).getInteractiveStatus());
		// Accepting again is not sent: the screen knows the two already interact.
		Screens.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
		// Tapped only after the dialog has closed, so the latest toast is this tap's answer.
		answer.findViewById(R.id.user_interaction_receiver).performClick();
		assertEquals(answer.getString(R.string.strings_membercenter_open_interaction_already_succ), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRejectedApplicationGivesTheApplicantTheBeansBack() throws Exception {
		// The applicant starts with 60 beans; the application takes 50, leaving 10.
		Accounts.Account applicant = Members.register(server, "小丙", 60);
		Accounts.Account me = Members.register(server, "小丁", 0);
		TagVo tag = new TagVo();
		tag.setName("爱旅行");
		// A main head image carrying one tag, so the answer screen has a tag to show.
		AlbumImageVo photo = new AlbumImageVo();
		photo.setId(server.nextId());
		photo.setMainHeadImage(1);
		photo.setTagVos(new ArrayList<TagVo>(Arrays.asList(tag)));
		applicant.user.getAlbumImageVos().add(photo);
		Interaction interaction = server.interactions.apply(applicant.user.getId(), me.user.getId());
		assertEquals(10, applicant.user.getBeansNum());
		Screens.logIn(me);
		// As the received-applications tab opens it.
		InteractiveVo vo = new InteractiveVo();
		vo.setInteractiveId(interaction.id);
		vo.setApplyUserId(applicant.user.getId());
		vo.setReceiveUserId(me.user.getId());
		// The answer screen is built straight from an Intent carrying the InteractiveVo, then
		// waits for the applicant's nickname to load.
		Activity answer = Robolectric.buildActivity(UserInteractionInfoActivity.class,
				new Intent(Intent.ACTION_VIEW).putExtra("interactiveVo", vo)).setup().get();
		TextView nickname = answer.findViewById(R.id.user_interaction_nickname);
		Screens.idleUntil(() -> "小丙".contentEquals(nickname.getText()), 10000);
		TextView showTag = answer.findViewById(R.id.user_interaction_showTag);
		// The first tap fills the first tag slot with "爱旅行" and relabels the toggle to hide. The
		// second tap relabels it back to show.
		showTag.performClick();
		assertEquals("爱旅行", ((TextView) answer.findViewById(R.id.user_interaction_tag1)).getText().toString());
		assertEquals(answer.getString(R.string.user_activity_tag_gone), showTag.getText().toString());
		showTag.performClick();
		assertEquals(answer.getString(R.string.user_activity_tag_show), showTag.getText().toString());

		// Rejecting sets status 2 and returns the 50 beans, so 10 + 50 = 60; the pushed message's
		// JSON says 50.
		answer.findViewById(R.id.user_interaction_reject).performClick();
		Screens.idleUntil(() -> Integer.valueOf(2).equals(interaction.status), 10000);
		assertEquals(60, applicant.user.getBeansNum());
		InteractiveVo pushed = new Gson().fromJson(server.interactions.pushed.get(server.interactions.pushed.size() - 1)
				.getJsonData(), InteractiveVo.class);
		assertEquals(50, pushed.getBeanNum());
		Screens.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
		// A second reject after the dialog closes is stopped on the screen with a toast.
		answer.findViewById(R.id.user_interaction_reject).performClick();
		assertEquals(answer.getString(R.string.strings_membercenter_open_interaction_dnot_reiect_again),
				ShadowToast.getTextOfLatestToast());
		// Nor does the server answer the same application twice.
		try {
			// The server refuses a direct second answer with StubServer.Refused and leaves status
			// 2. The AssertionError below is reached only if no refusal comes.
			server.interactions.answer(me.user.getId(), interaction.id, 1);
			throw new AssertionError("answered twice");
		} catch (StubServer.Refused expected) {
			assertEquals(Integer.valueOf(2), interaction.status);
		}
	}

	@Test
	public void sentApplicationsShowTheirStateRemindTheReceiverOrLeadToFaceLuck() throws Exception {
		// 100 beans pays for the two applications at 50 each.
		Accounts.Account me = Members.register(server, "小戊", 100);
		Accounts.Account waiting = Members.register(server, "小己", 0);
		Accounts.Account refusing = Members.register(server, "小庚", 0);
		Interaction pending = server.interactions.apply(me.user.getId(), waiting.user.getId());
		Interaction refused = server.interactions.apply(me.user.getId(), refusing.user.getId());
		// One application is refused with answer 2; the other is left pending.
		server.interactions.answer(refusing.user.getId(), refused.id, 2);

		Activity center = memberCenter(Screens.logIn(me));
		center.findViewById(R.id.member_center_main_message).performClick();
		Activity host = Screens.next(center);
		// The sent tab is chosen by its radio button before its activity is fetched by tag.
		host.findViewById(R.id.message_main_tabhost_radio2).performClick();
		Activity sent = Members.tab(host, "tab02");
		ListView list = list(sent);
		Screens.idleUntil(() -> Members.rows(list).getCount() == 2, 10000);
		// The refused application is the first row and is drawn unread; the pending one is second
		// and is drawn read.
		assertEquals("小庚" + sent.getString(R.string.strings_membercenter_apply_failed),
				Members.rowText(list, 0, R.id.message_apply_state_item_message));
		assertEquals("小己" + sent.getString(R.string.strings_membercenter_apply_undetermined),
				Members.rowText(list, 1, R.id.message_apply_state_item_message));
		assertTrue(!drawnRead(list, 0));
		assertTrue(drawnRead(list, 1));

		// Tapping the refused row marks the applicant's copy read and opens the status detail. Its
		// see-other button then starts MatchMainHostActivity.
		list.performItemClick(null, 0, 0);
		Screens.idleUntil(() -> Integer.valueOf(1).equals(server.interactions.readStates.get(refused.applicantMessageId)), 10000);
		assertTrue(drawnRead(list, 0));
		Activity failed = Screens.next(sent);
		assertTrue(failed instanceof MessageDetailedStatusAcitvity);
		failed.findViewById(R.id.message_detail_see_other).performClick();
		assertEquals(MatchMainHostActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());

		list.performItemClick(null, 1, 1);
		Activity waitingDetail = Screens.next(sent);
		// Pushes are appended, so the size before the tap is the index the reminder gets.
		int before = server.interactions.pushed.size();
		// The remind button pushes a type 10 message to the waiting receiver, whose JSON carries
		// the pending interaction's id.
		waitingDetail.findViewById(R.id.message_detail_remind).performClick();
		Screens.idleUntil(() -> server.interactions.pushed.size() > before, 10000);
		MessageVo remind = server.interactions.pushed.get(before);
		assertEquals(Integer.valueOf(10), remind.getMessageType());
		assertEquals(waiting.user.getSigned(), remind.getReceiveSigned());
		assertEquals(Long.valueOf(pending.id), new Gson().fromJson(remind.getJsonData(), InteractiveVo.class).getInteractiveId());
	}

	@Test
	public void eachMemberCenterButtonOpensItsScreen() throws Exception {
		Activity center = memberCenter(Screens.logIn(Members.register(server, "小辛", 0)));
		// Parallel arrays: buttons[i] must start screens[i]. Each getNextStartedActivity call
		// consumes one intent, so every check sees only its own button's start while the center
		// stays open.
		int[] buttons = { R.id.member_center_main_match, R.id.member_center_main_salon, R.id.member_center_main_matchMaking,
				R.id.member_center_main_collage, R.id.member_center_main_message, R.id.member_center_main_activity,
				R.id.member_center_main_goldens, R.id.member_center_main_pay };
		Class<?>[] screens = { MemberMatchHostActivity.class, SalonMainActivity.class, MakingMianActivity.class,
				CollageMainActivity.class, MessageHostActivity.class, ActivitesMainActivity.class,
				GoldBeansMainActivity.class, PayMainActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			center.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
