/*
 * Robolectric tests of the interaction center and of the member-center match tabs, using
 * ShadowRealTabActivity in place of the platform's tab activity. Interactions, follows and fans
 * are created directly on a fresh StubServer, with an interaction counting as accepted once its
 * receiver answers 1. The tests then log in, open the screen and check rows through Members.rows
 * and the nickname text view, along with the server records after each long-press removal.
 */
package com.renterix.mmy.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.interact.InteractCenterAcitivty;
import com.renterix.mmy.activity.membercenter.match.MemberMatchHostActivity;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.base.XListView;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.InteractionEndpoints.Interaction;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRealTabActivity.class)
public class InteractCenterTest {

	private StubServer server;

	@Before
	public void startBackend() throws Exception {
		server = StubServer.start();
	}

	/**
	 * The receiver answers 1, which accepts the application. The server record is returned so a
	 * test can watch its status change later.
	 */
	private Interaction accepted(Accounts.Account applicant, Accounts.Account receiver) throws Exception {
		Interaction interaction = server.interactions.apply(applicant.user.getId(), receiver.user.getId());
		server.interactions.answer(receiver.user.getId(), interaction.id, 1);
		return interaction;
	}

	/**
	 * Reads the nickname view of the data row at index, so the header is not counted.
	 */
	private static String nickname(ListView list, int index) {
		return Members.rowText(list, index, R.id.ranking_recommend_item_username);
	}

	@Test
	public void theInteractionCenterListsMyInteractionsAndRemovesOneByLongPress() throws Exception {
		Accounts.Account me = Members.register(server, "小甲", 50);
		Accounts.Account first = Members.register(server, "小乙", 50);
		Accounts.Account second = Members.register(server, "小丙", 0);
		Accounts.Account pending = Members.register(server, "小丁", 50);
		Interaction withFirst = accepted(first, me);
		accepted(me, second);
		server.interactions.apply(pending.user.getId(), me.user.getId());

		Activity home = Screens.logIn(me);
		home.findViewById(R.id.main_homepage_HDAll).performClick();
		Activity center = Screens.next(home);
		assertTrue(center instanceof InteractCenterAcitivty);
		ListView list = (ListView) center.findViewById(R.id.intaract_main_listView);
		Screens.idleUntil(() -> Members.rows(list).getCount() == 2, 10000);
		assertEquals("小丙", nickname(list, 0));
		assertEquals("小乙", nickname(list, 1));

		// XListView's header is row 0, so the second interaction is at position 2.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		Screens.confirm();
		Screens.idleUntil(() -> Members.rows(list).getCount() == 1, 10000);
		assertEquals("小丙", nickname(list, 0));
		assertEquals(Integer.valueOf(3), withFirst.status);
		// The removal is the last message pushed, addressed by the other member's signed value and
		// carrying status 3 in its JSON.
		MessageVo removal = server.interactions.pushed.get(server.interactions.pushed.size() - 1);
		assertEquals(first.user.getSigned(), removal.getReceiveSigned());
		assertEquals(Integer.valueOf(3), new Gson().fromJson(removal.getJsonData(), InteractiveVo.class).getInteractiveStatus());

		// Position 1 is the first data row after the header, which is 小丙's row now.
		list.performItemClick(null, 1, 1);
		Intent opened = shadowOf(center).getNextStartedActivity();
		assertEquals(UserBaseInfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(second.user.getId(), opened.getSerializableExtra("user_id"));
	}

	@Test
	public void theListIsPagedTwentyAtATime() throws Exception {
		Accounts.Account me = Members.register(server, "小戊", 0);
		for (int i = 0; i < 22; i++) {
			accepted(Members.register(server, "小" + i, 50), me);
		}
		Activity home = Screens.logIn(me);
		home.findViewById(R.id.main_homepage_HDAll).performClick();
		Activity center = Screens.next(home);
		XListView list = (XListView) center.findViewById(R.id.intaract_main_listView);
		Screens.idleUntil(() -> Members.rows(list).getCount() == 20, 10000);
		assertEquals("小21", nickname(list, 0));
		// The header (row 0) and the load-more footer after a full page are no interaction.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(center).getNextStartedActivity());
		// The last position is the load-more footer; the listener returns false, so the long press
		// is not handled.
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, list.getCount() - 1, 0));
		((InteractCenterAcitivty) center).onLoadMore();
		Screens.idleUntil(() -> Members.rows(list).getCount() == 22, 10000);
		assertEquals("小0", nickname(list, 21));
	}

	@Test
	public void matchesShowInteractionsFollowsAndFansAndUnfollowByLongPress() throws Exception {
		Accounts.Account me = Members.register(server, "小己", 50);
		Accounts.Account partner = Members.register(server, "小庚", 0);
		Accounts.Account followed = Members.register(server, "小辛", 0);
		Accounts.Account fan = Members.register(server, "小壬", 0);
		accepted(me, partner);
		server.interactions.follow(me.user.getId(), followed.user.getId());
		server.interactions.follow(fan.user.getId(), me.user.getId());

		Activity host = Screens.memberCenter(Screens.logIn(me), R.id.member_center_main_match);
		assertTrue(host instanceof MemberMatchHostActivity);

		ListView interactions = (ListView) Members.tab(host, "ONE").findViewById(R.id.member_match_tab_show_listView);
		Screens.idleUntil(() -> Members.rows(interactions).getCount() == 1, 10000);
		assertEquals("小庚", nickname(interactions, 0));

		Activity followTab = Members.tab(host, "TWO");
		ListView follows = (ListView) followTab.findViewById(R.id.member_match_tab_show_listView);
		Screens.idleUntil(() -> Members.rows(follows).getCount() == 1, 10000);
		assertEquals("小辛", nickname(follows, 0));
		// Position 0 hits the only follow row, since removing it leaves the list empty.
		follows.getOnItemLongClickListener().onItemLongClick(follows, null, 0, 0);
		Screens.confirm();
		Screens.idleUntil(() -> Members.rows(follows).getCount() == 0, 10000);
		// Each follow is stored as {follower, followed}, so no pair may still be me following 小辛.
		for (long[] follow : server.interactions.follows) {
			assertTrue(follow[0] != me.user.getId() || follow[1] != followed.user.getId());
		}

		ListView fans = (ListView) Members.tab(host, "THREE").findViewById(R.id.member_match_tab_show_listView);
		Screens.idleUntil(() -> Members.rows(fans).getCount() == 1, 10000);
		assertEquals("小壬", nickname(fans, 0));
	}
}
