/*
 * Drives the message center screen under Robolectric against a stub server, with two members
 * registered and the second logged in online on a home screen before each test. Messages from the
 * other member are produced as the backend would produce them: chat, dating and remind requests
 * are posted, or a hand-built activity message is pushed over the stub server's xmpp. Each step
 * waits until the local message store holds the expected count before the next message is sent or
 * the center is opened. The center is opened from the home screen's button, and its rows are read
 * back through the list adapter as "title|content|unread" strings, while taps and long presses go
 * through the list's own listeners. Assertions then check the started intents, the notifications
 * posted or cancelled, and the read flags and unread counts in the store.
 */
package com.renterix.mmy.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renterix.mmy.Backend;
import com.renterix.mmy.Constant;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.chatting.ChattingActivity;
import com.renterix.mmy.activity.dating.DatingMainActivity;
import com.renterix.mmy.activity.membercenter.activites.ActivitesDetailShowActivity;
import com.renterix.mmy.activity.messagecenter.MessageCenterMainActivity;
import com.renterix.mmy.activity.user.otherinfo.UserInteractionInfoActivity;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.db.MessageDao;
import com.renterix.mmy.model.LocalMessage;
import com.renterix.mmy.share.constants.MessageExplanationConstants;
import com.renterix.mmy.share.params.activity.ActivityApplicationVo;
import com.renterix.mmy.share.params.activity.ActivityVo;
import com.renterix.mmy.share.params.chat.createChat.CreateChatRequest;
import com.renterix.mmy.share.params.chat.createChat.CreateChatResult;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.share.params.dating.createDating.CreateDatingRequest;
import com.renterix.mmy.share.params.dating.createDating.CreateDatingResult;
import com.renterix.mmy.share.params.memberCenter.remindMessage.RemindMessageRequest;
import com.renterix.mmy.share.params.memberCenter.remindMessage.RemindMessageResult;
import com.renterix.mmy.stubserver.InteractionEndpoints;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

	/**
	 * Started again by every set-up; the activity test also draws message and activity ids from
	 * it.
	 */
	private StubServer server;
	private Accounts.Account me;
	private Accounts.Account her;
	/**
	 * Kept because openCenter starts the message center from this screen's button.
	 */
	private Activity home;

	@Before
	public void twoMembers() throws Exception {
		server = StubServer.start();
		her = Backend.member(server, "小红");
		me = Backend.member(server, "小明");
		home = Screens.logInOnline(me);
	}

	/** My messages as the app stores them. */
	private List<LocalMessage> stored() {
		List<LocalMessage> found = new MessageDao().findAllMessageRecord(DatabaseHelper.getInstance().getMessageDao(),
				me.user.getSigned());
		// A null result becomes an empty list, so awaitStored can compare sizes before the first
		// message is stored instead of failing on null.
		return found == null ? new ArrayList<LocalMessage>() : found;
	}

	/**
	 * Polls for up to 20 seconds until exactly count records are stored; the match is on equality,
	 * so a store that already holds more than count never satisfies it.
	 */
	private void awaitStored(int count) {
		Screens.idleUntil(() -> stored().size() == count, 20000);
	}

	/**
	 * Sends a chat of type 1 from her to me; asserting the result flag makes a refused post fail
	 * here rather than later as a timeout in awaitStored.
	 */
	private void herChat(String content) throws Exception {
		CreateChatRequest request = new CreateChatRequest();
		request.setChatType(1);
		request.setLaunchUserId(her.user.getId());
		request.setReceiveUserId(me.user.getId());
		request.setContent(content);
		assertTrue(Backend.post(SystemConstant.TYPE_CHAT_CREATECHAT, request, CreateChatResult.class).flag);
	}

	private void herDating() throws Exception {
		CreateDatingRequest request = new CreateDatingRequest();
		request.setLaunchUserId(her.user.getId());
		request.setReceiveUserId(me.user.getId());
		// Three days ahead in milliseconds: 3 * 24 * 3600 = 259200, times 1000L gives 259200000 as
		// a long, so the dating lies in the future.
		request.setDatingTime(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L);
		request.setDatingPlace("西湖");
		request.setContent("一起散步");
		assertTrue(Backend.post(SystemConstant.TYPE_DATING_CREATEDATING, request, CreateDatingResult.class).flag);
	}

	private MessageCenterMainActivity openCenter() {
		home.findViewById(R.id.main_homepage_message_center).performClick();
		MessageCenterMainActivity center = (MessageCenterMainActivity) Screens.next(home);
		// The condition is always true and the timeout zero, so this call never waits on the
		// screen's data.
		Screens.idleUntil(() -> true, 0);
		return center;
	}

	private static ListView list(Activity center) {
		return (ListView) center.findViewById(R.id.message_main_listView);
	}

	/** Row i as the list shows it: title, content and the unread count ("" when hidden). */
	private static String row(Activity center, int i) {
		ListView list = list(center);
		View row = list.getAdapter().getView(i, null, list);
		TextView unread = (TextView) row.findViewById(R.id.message_main_item_promptNum);
		return ((TextView) row.findViewById(R.id.message_main_item_title)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.message_main_item_message)).getText() + "|"
				+ (unread.getVisibility() == View.VISIBLE ? unread.getText() : "");
	}

	private static void tap(Activity center, int i) {
		ListView list = list(center);
		// The row's position doubles as its id.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		Screens.idleUntil(() -> true, 0);
	}

	@Test
	public void listsMyMessagesNewestFirstOpensAndDeletesThem() throws Exception {
		// The chat is stored before the dating is sent, which makes the dating the newer message
		// and so row 0.
		herChat("你好");
		awaitStored(1);
		herDating();
		awaitStored(2);

		MessageCenterMainActivity center = openCenter();
		assertEquals(2, list(center).getAdapter().getCount());
		// Row 0 is the dating: titled with her name, the dating-request text as content, and one
		// unread.
		assertEquals("小红|" + center.getString(R.string.dating_activity_datingRequest) + "|1", row(center, 0));
		assertEquals("小红|你好|1", row(center, 1));

		// a tap marks the chat read and opens the chat with her
		tap(center, 1);
		Intent chat = shadowOf(center).getNextStartedActivity();
		assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
		// The chat screen learns whose chat to show from the user_id extra, which must be her id.
		assertEquals(her.user.getId(), (Long) chat.getLongExtra("user_id", 0));
		assertEquals("小红|你好|", row(center, 1));
		// This reads the chat record at index 1, taking the stored order to match the list's.
		assertEquals(1, stored().get(1).getIsRead());

		// and the dating opens her calendar
		tap(center, 0);
		Intent dating = shadowOf(center).getNextStartedActivity();
		assertEquals(DatingMainActivity.class.getName(), dating.getComponent().getClassName());
		assertEquals(her.user.getId(), (Long) dating.getLongExtra("user_id", 0));

		// a long press asks, and OK deletes the dating message
		ListView list = list(center);
		// The long-click listener is called directly with position 0, the dating row; the view is
		// null and the id 0.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Deletion is waited on for up to 5 seconds, after which only the chat remains, as row 0.
		Screens.idleUntil(() -> list.getAdapter().getCount() == 1, 5000);
		assertEquals("小红|你好|", row(center, 0));
		assertEquals(1, stored().size());
	}

	@Test
	public void chatsFromOneMemberShareOneRowWithTheirUnreadCount() throws Exception {
		herChat("在吗");
		awaitStored(1);
		herChat("周末有空吗");
		// Both chats come from one member, so the second updates her single record instead of
		// adding one; the unread count of 2 shows it has been applied, which size 1 alone could
		// not.
		Screens.idleUntil(() -> stored().size() == 1 && stored().get(0).getUnReadNum() == 2, 20000);

		MessageCenterMainActivity center = openCenter();
		// The shared row shows the latest content with both chats counted, and one tap clears the
		// count for both.
		assertEquals("小红|周末有空吗|2", row(center, 0));
		tap(center, 0);
		assertEquals("小红|周末有空吗|", row(center, 0));
	}

	@Test
	public void activityNotificationIsTheOneItsRowCancels() throws Exception {
		// An application's outcome comes from the activity's organiser, whom no app request plays:
		// the backend's push of it, as it sends it.
		ActivityVo activity = new ActivityVo();
		// This activity id is the one the detail screen must receive at the end.
		activity.setId(server.nextId());
		activity.setName("周末登山");
		activity.setPrice(BigDecimal.ZERO);
		ActivityApplicationVo application = new ActivityApplicationVo();
		application.setActivity(activity);
		application.setStatus(1);
		application.setCreatedTime(new Date());
		MessageVo message = new MessageVo();
		message.setMessageId(server.nextId());
		message.setMessageType(MessageExplanationConstants.MESSAGETYPE_ACTIVITY_APPLICATION);
		// The payload is the Gson form of the application, carrying the activity, status 1 and a
		// creation time.
		message.setJsonData(new Gson().toJson(application));
		message.setLaunchSigned(her.user.getSigned());
		message.setReceiveSigned(me.user.getSigned());
		server.xmpp.push(message);
		awaitStored(1);

		NotificationManager notifications = (NotificationManager) MainApp.getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The activity notice must appear under its own id within 5 seconds, and nothing under the
		// interaction id, so the two kinds are kept apart.
		Screens.idleUntil(() -> shadowOf(notifications).getNotification(Constant.NOTIFY_ID_ACTIVTY) != null, 5000);
		assertNull(shadowOf(notifications).getNotification(Constant.NOTIFY_ID_INTERACTIVE));

		MessageCenterMainActivity center = openCenter();
		// The row is titled with the activity's name rather than with a member's.
		assertEquals("周末登山|" + center.getString(R.string.strings_membercenter_open_activty_succ) + "|1", row(center, 0));
		tap(center, 0);
		// Tapping the row cancels the notice posted under the activity id.
		assertNull(shadowOf(notifications).getNotification(Constant.NOTIFY_ID_ACTIVTY));
		Intent opened = shadowOf(center).getNextStartedActivity();
		assertEquals(ActivitesDetailShowActivity.class.getName(), opened.getComponent().getClassName());
		// The extra key is spelled as the app reads it, and the activity id must come through
		// unchanged.
		assertEquals(activity.getId(), (Long) opened.getLongExtra("acitivtyid", 0));
		assertEquals(1, stored().get(0).getIsRead());
	}

	@Test
	public void aRemindNotificationOpensTheApplicationItReminds() throws Exception {
		her.user.setBeansNum(100);
		// Her application to interact with me yields one stored message on my side; its applicant
		// message id is what the remind refers to.
		InteractionEndpoints.Interaction applied = server.interactions.apply(her.user.getId(), me.user.getId());
		awaitStored(1);
		RemindMessageRequest remind = new RemindMessageRequest();
		remind.setUserId(her.user.getId());
		remind.setMessageId(applied.applicantMessageId);
		assertTrue(Backend.post(SystemConstant.TYPE_MEMBERCENTER_REMINDMESSAGE, remind, RemindMessageResult.class).flag);

		NotificationManager notifications = (NotificationManager) MainApp.getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads the intent saved in the interaction notice's content intent; it runs only once the
		// notice exists, since the && in the wait below skips it while getNotification still gives
		// null.
		Supplier<Intent> opens = () -> shadowOf(shadowOf(notifications).getNotification(Constant.NOTIFY_ID_INTERACTIVE)
				.contentIntent).getSavedIntent();
		// the notice is posted on the push's thread, after the message is stored
		Screens.idleUntil(() -> shadowOf(notifications).getNotification(Constant.NOTIFY_ID_INTERACTIVE) != null
				&& opens.get().getComponent().getClassName().equals(UserInteractionInfoActivity.class.getName()), 20000);
		Intent opened = opens.get();
		// The info screen is built from the notice's intent, as tapping the notice would open it,
		// and must show her name within 10 seconds.
		Activity info = Robolectric.buildActivity(UserInteractionInfoActivity.class, opened).setup().get();
		Screens.idleUntil(() -> Screens.text(info).contains("小红"), 10000);
	}
}
