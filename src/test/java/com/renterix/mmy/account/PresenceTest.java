/*
 * Drives the home screen's presence switch, a pushed chat message and the exit menu against a
 * fresh StubServer, checking what the screen shows and what TalkService and MainApp end up
 * holding. Each test logs a member in through online, then alternates a UI action with
 * runTalkService. The app only asks for the service start, so the test runs it itself before
 * polling MainApp's status or TalkService's static connection.
 */
package com.renterix.mmy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.Menu;
import android.widget.TextView;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.user.homepage.HomePage3DActivity;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.model.LocalMessage;
import com.renterix.mmy.service.TalkService;
import com.renterix.mmy.share.constants.ExplanationConstants;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.utils.ManageMessage;
import com.renterix.mmy.utils.NotifyUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PresenceTest {

	private StubServer server;

	@Before
	public void startBackend() throws Exception {
		// Each test registers its own accounts on the backend started here.
		server = StubServer.start();
	}

	/** Logs a new member in from the login screen and brings the chat connection online. */
	private HomePage3DActivity online(Accounts.Account account, String phone) {
		// The nickname is a fixed prefix plus the phone's last four digits, e.g. 13500000001 gives
		// 0001. It is set on the account before logging in.
		UserinfoVo info = new UserinfoVo();
		info.setNickname("在线" + phone.substring(7));
		account.user.setUserinfoVo(info);
		return Screens.logInOnline(account);
	}

	/** Runs the TalkService start that the app asked for (from a thread of its own). */
	private static void runTalkService() {
		// Polls for up to 10 s until the app has asked for a service start; peek leaves the
		// request in place for runStartedService to take.
		Screens.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 10000);
		Screens.runStartedService(TalkService.class);
	}

	private static XMPPConnection connection() {
		// Reads TalkService's private static connection by reflection; null means no chat
		// connection is open.
		return ReflectionHelpers.getStaticField(TalkService.class, "connection");
	}

	private static int icon(TextView view) {
		// Index 2 of getCompoundDrawables is the right-hand drawable; the shadow reports which
		// drawable resource it was made from, which is how the online and offline icons are told
		// apart.
		return shadowOf(view.getCompoundDrawables()[2]).getCreatedFromResId();
	}

	private static void choose(HomePage3DActivity home, int state) {
		// Tapping the nickname opens the state dialog, taken as the latest dialog; state is the id
		// of the option view to click in it.
		home.findViewById(R.id.main_homepage_nickname).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(state).performClick();
	}

	@Test
	public void invisibleOnlineAndOfflineFromTheNickname() throws Exception {
		HomePage3DActivity home = online(server.accounts.register("13500000001", null, "secret1", Accounts.memberRole()),
				"13500000001");
		TextView nickname = (TextView) home.findViewById(R.id.main_homepage_nickname);

		// Invisible shows the offline icon at once, before the service has run.
		choose(home, R.id.dialog_userState_invisibility);
		assertEquals(R.drawable.user_offline, icon(nickname));
		runTalkService();
		Screens.idleUntil(() -> MainApp.getOpenfireStatus() == ExplanationConstants.USER_OFFLINE, 10000);
		// it stays off: closing doesn't log straight back in
		Thread.sleep(1500);
		// The checks come after the pause, so a reconnect started meanwhile would be caught.
		Screens.idleUntil(() -> true, 0);
		assertNull(connection());
		assertTrue(MainApp.getOpenfireStatus() == ExplanationConstants.USER_OFFLINE);

		choose(home, R.id.dialog_userState_onLine);
		assertEquals(R.drawable.user_online, icon(nickname));
		runTalkService();
		// Going back online allows up to 20 s and also requires the connection to be
		// authenticated, not merely present.
		Screens.idleUntil(() -> MainApp.getOpenfireStatus() == ExplanationConstants.USER_ONLINE, 20000);
		assertTrue(connection().isAuthenticated());

		choose(home, R.id.dialog_userState_offLine);
		// Offline also sends the user to the login screen; the chat is then closed the same way as
		// for invisible.
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		runTalkService();
		Screens.idleUntil(() -> MainApp.getOpenfireStatus() == ExplanationConstants.USER_OFFLINE, 10000);
		Thread.sleep(1500);
		Screens.idleUntil(() -> true, 0);
		assertNull(connection());
	}

	@Test
	public void aPushedMessageIsStoredAndNotified() throws Exception {
		Accounts.Account account = server.accounts.register("13500000002", null, "secret1", Accounts.memberRole());
		online(account, "13500000002");
		MessageVo message = new MessageVo();
		// The id comes from the stub server, so the stored row can be looked up by it.
		message.setMessageId(server.nextId());
		message.setMessageType(11);
		message.setJsonData("{\"status\":1}");
		message.setLaunchSigned("mmy-system");
		// The receiver is this member's signed name, so the push reaches the connection opened for
		// them.
		message.setReceiveSigned(account.user.getSigned());
		server.xmpp.push(message);
		// ManageMessage's static DAO holds the stored messages; polling it by id waits up to 20 s
		// for the chat path to deliver and save the push.
		RuntimeExceptionDao<LocalMessage, Long> messages = ReflectionHelpers.getStaticField(ManageMessage.class, "messageDao");
		Screens.idleUntil(() -> messages.queryForId(message.getMessageId()) != null, 20000);
		LocalMessage stored = messages.queryForId(message.getMessageId());
		assertEquals(Integer.valueOf(11), stored.getMessageType());
		assertEquals("{\"status\":1}", stored.getJsonData());
		// The manager is read from NotifyUtils' own field, so the notifications counted are the
		// ones it posts.
		NotificationManager notifications = ReflectionHelpers.getField(NotifyUtils.getInstance(), "mgr");
		Screens.idleUntil(() -> shadowOf(notifications).size() > 0, 10000);
		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		// The shown text is derived from the message rather than copied from its JSON.
		assertEquals("你的活动报名已通过", shadowOf(posted).getContentText().toString());
	}

	@Test
	public void exitFromTheMenuClosesEveryScreenAndTheChat() throws Exception {
		HomePage3DActivity home = online(server.accounts.register("13500000003", null, "secret1", Accounts.memberRole()),
				"13500000003");
		home.findViewById(R.id.main_homepage_message_center).performClick();
		// The message center opens a BaseActivity, whose options menu carries the item clicked
		// next.
		Activity messages = Screens.next(home);
		assertTrue(messages instanceof BaseActivity);
		// The menu item finishes the screen and clears the DatabaseHelper singleton at once;
		// closing the chat needs the service run after it.
		shadowOf(messages).clickMenuItem(Menu.FIRST + 1);
		assertTrue(messages.isFinishing());
		assertNull(DatabaseHelper.getInstance());
		runTalkService();
		Screens.idleUntil(() -> connection() == null, 10000);
		assertTrue(MainApp.getOpenfireStatus() == ExplanationConstants.USER_OFFLINE);
	}
}
