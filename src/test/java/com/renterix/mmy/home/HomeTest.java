/*
 * Tests the home page after login: its three ranking pages, the nickname with its online marker,
 * the unread badge fed by incoming messages, and the screens its buttons and menu dialog open.
 * started and fromMenu click and then take the next started intent. Taking the intent consumes it,
 * so each call sees only the screen its own click opened.
 */
package com.renterix.mmy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.faceluck.MatchMainHostActivity;
import com.renterix.mmy.activity.interact.InteractCenterAcitivty;
import com.renterix.mmy.activity.membercenter.MemberCenterMainActivity;
import com.renterix.mmy.activity.messagecenter.MessageCenterMainActivity;
import com.renterix.mmy.activity.ranking.ClickRankingActivity;
import com.renterix.mmy.activity.ranking.FaceLuckRankingActivity;
import com.renterix.mmy.activity.ranking.RecommendRankingActivity;
import com.renterix.mmy.activity.user.homepage.HomePage3DActivity;
import com.renterix.mmy.activity.user.setting.settingmyinfo.SettingMyInfoActivity;
import com.renterix.mmy.activity.user.setting.settingmyinfo.SettingUserFriendsActivity;
import com.renterix.mmy.activity.user.setting.settingsystem.SettingChangePswActivity;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.utils.ConversionUtils;
import com.renterix.mmy.utils.ManageMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private StubServer server;

	@Before
	public void startBackend() throws Exception {
		server = StubServer.start();
	}

	/**
	 * Clicks the button and returns the class of the screen it started; the test fails if nothing
	 * was started or the class cannot be loaded.
	 */
	private static Class<?> started(HomePage3DActivity home, int button) {
		home.findViewById(button).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertNotNull(intent);
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Opens the menu dialog, clicks the item and returns the started screen's class, or null for
	 * an intent with no component, which names no class to load.
	 */
	private static Class<?> fromMenu(HomePage3DActivity home, int item) {
		home.findViewById(R.id.main_homepage_multifunction).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(item).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertNotNull(intent);
		return intent.getComponent() == null ? null : classOf(intent);
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void homeShowsTheRankingsTheBadgeAndOpensItsScreens() throws Exception {
		Accounts.Account me = Members.member(server, "小明", 'm', 28, 175, "广东", "深圳");
		HomePage3DActivity home = Screens.logIn(me);

		ViewGroup pages = (ViewGroup) home.findViewById(R.id.root);
		// root holds the three pages; each is a child activity looked up by its id in the local
		// activity manager.
		assertEquals(3, pages.getChildCount());
		assertEquals(ClickRankingActivity.class, home.mLocalActivityManager.getActivity("third").getClass());
		assertEquals(RecommendRankingActivity.class, home.mLocalActivityManager.getActivity("first").getClass());
		assertEquals(FaceLuckRankingActivity.class, home.mLocalActivityManager.getActivity("second").getClass());

		TextView nickname = (TextView) home.findViewById(R.id.main_homepage_nickname);
		assertEquals("小明", nickname.getText().toString());
		// Index 2 of getCompoundDrawables is the right-hand drawable, which must have been created
		// from user_online.
		Drawable presence = nickname.getCompoundDrawables()[2];
		assertNotNull(presence);
		assertEquals(R.drawable.user_online, shadowOf(presence).getCreatedFromResId());

		TextView badge = (TextView) home.findViewById(R.id.main_homepage_message_centerNum);
		// The badge is hidden before any message arrives.
		assertEquals(View.GONE, badge.getVisibility());
		for (long i = 1; i <= 2; i++) {
			MessageVo message = new MessageVo();
			// Adding i to nanoTime gives the two messages different ids.
			message.setMessageId(System.nanoTime() + i);
			// Two messages of type 2 with an interactive status, addressed to this member, are fed
			// through ManageMessage as if they had been received.
			message.setMessageType(2);
			message.setJsonData("{\"interactiveStatus\":1}");
			message.setLaunchSigned("someone");
			message.setReceiveSigned(me.user.getSigned());
			ManageMessage.handleMessage(ConversionUtils.MessageVoToLocalMessage(message));
		}
		// The badge is updated asynchronously, so the test waits for it; it then shows the count
		// of the two messages.
		com.renterix.mmy.Screens.idleUntil(() -> badge.getVisibility() == View.VISIBLE, 5000);
		assertEquals("2", badge.getText().toString());

		// Each check consumes only the intent its own click produced.
		assertEquals(MessageCenterMainActivity.class, started(home, R.id.main_homepage_message_center));
		assertEquals(MatchMainHostActivity.class, started(home, R.id.main_homepage_matchAll));
		assertEquals(InteractCenterAcitivty.class, started(home, R.id.main_homepage_HDAll));
		assertEquals(MemberCenterMainActivity.class, started(home, R.id.main_homepage_memberAll));
		assertEquals(SettingMyInfoActivity.class, fromMenu(home, R.id.dialog_multifunction_setUserInfo));
		assertEquals(SettingUserFriendsActivity.class, fromMenu(home, R.id.dialog_multifunction_setUserFriend));
		assertEquals(SettingChangePswActivity.class, fromMenu(home, R.id.dialog_multifunction_setPassword));
	}
}
