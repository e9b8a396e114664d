/*
 * Drives the one-to-one chat screen end to end against a stub server with two members, logged in
 * as the second of them. Messages go in through the screen (send fills the input and taps send) or
 * straight to the backend as her (sheSends), which bypasses the app. Each test then waits for the
 * screen's list, the local database or the notification manager to catch up. It also checks the
 * chats the server stored and the messages it pushed to each member. Every test starts a fresh
 * server in twoMembers and ends the app in endApp, so nothing is shared between tests.
 */
package com.renterix.mmy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renterix.mmy.Backend;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.chatting.ChatingUserInfo;
import com.renterix.mmy.activity.chatting.ChattingActivity;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.model.LocalChat;
import com.renterix.mmy.model.LocalMessage;
import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.chat.createChat.CreateChatRequest;
import com.renterix.mmy.share.params.chat.createChat.CreateChatResult;
import com.renterix.mmy.share.params.common.ChatVo;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * A new server for each test; its chat store holds the stored chats and the messages pushed to
	 * each member, which the assertions read directly.
	 */
	private StubServer server;
	/**
	 * The logged-in member; her is the chat partner, registered first.
	 */
	private Accounts.Account me;
	private Accounts.Account her;

	@Before
	public void twoMembers() throws Exception {
		// Started before any member exists, since both members are registered on it.
		server = StubServer.start();
		her = TwoMembers.member(server, "小红");
		me = TwoMembers.member(server, "小明");
		// Logged in online because the tests wait for pushes from the server to reach the running
		// app.
		Screens.logInOnline(me);
	}

	@After
	public void endApp() {
		// Runs after every test, pass or fail, so each test meets a newly started app.
		Screens.endProcess();
	}

	/** The chat as UserBaseInfoActivity opens it for her. */
	private ChattingActivity openChat() {
		Intent intent = new Intent(MainApp.getContext(), ChattingActivity.class);
		// user_id picks the partner; user_nickname is a literal that has to match the nickname
		// given to her in twoMembers for the title checks to hold.
		intent.putExtra("user_id", her.user.getId());
		intent.putExtra("user_nickname", "小红");
		// setup() takes the screen through create, start and resume, so it is showing and has
		// begun loading when returned.
		return Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
	}

	private static ListView list(Activity chat) {
		return (ListView) chat.findViewById(R.id.chat_info_show_listView);
	}

	/** Row i as the list shows it. */
	private static View row(Activity chat, int i) {
		ListView list = list(chat);
		// Passing null as the recycled view makes the adapter build a fresh row from its current
		// data instead of reusing an old one.
		return list.getAdapter().getView(i, null, list);
	}

	private void send(ChattingActivity chat, String text) {
		((TextView) chat.findViewById(R.id.chat_info_show_textcontent)).setText(text);
		// An empty text is still clicked through, which is how emptyMessageIsRefused reaches the
		// screen's own check.
		chat.findViewById(R.id.chat_info_show_send).performClick();
	}

	private ChatVo sheSends(String text) throws Exception {
		// Sent as her with no screen involved, so the app can only learn of the message through
		// the server's push.
		CreateChatRequest request = new CreateChatRequest();
		request.setLaunchUserId(her.user.getId());
		request.setReceiveUserId(me.user.getId());
		request.setContent(text);
		request.setChatType(1);
		CreateChatResult result = Backend.post(SystemConstant.TYPE_CHAT_CREATECHAT, request, CreateChatResult.class);
		// Fails the test with the server's own message if the request is refused, rather than
		// going on with a null chat.
		assertTrue(result.msg, result.flag);
		// The returned chat carries the id the server assigned, which the app is expected to use
		// as its local key.
		return result.getChatVo();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) MainApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void sentMessageShowsRightAndReachesHerAndHerReplyShowsLeft() throws Exception {
		Activity profile = TwoMembers.profile(her);
		profile.findViewById(R.id.user_otherInfo_talk).performClick();
		// The chat opened by the talk button on her profile; its title must show her nickname.
		ChattingActivity chat = (ChattingActivity) Screens.next(profile);
		assertEquals("小红", ((TextView) chat.findViewById(R.id.chat_info_show_name)).getText().toString());
		send(chat, "周末一起去看电影吗");
		// Waiting until the send button is enabled again, not only for the row, ties the checks
		// below to the end of the send, so the cleared input and the server records are final.
		Screens.idleUntil(() -> list(chat).getAdapter().getCount() == 1
				&& chat.findViewById(R.id.chat_info_show_send).isEnabled(), 10000);
		View mine = row(chat, 0);
		// Own messages use the right-hand layout and hide the left one; her reply below is the
		// mirror case.
		assertEquals(View.VISIBLE, mine.findViewById(R.id.llRight).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.llLeft).getVisibility());
		assertEquals("周末一起去看电影吗", Screens.text(mine, R.id.chat_info_show_content_send));
		assertEquals("", ((TextView) chat.findViewById(R.id.chat_info_show_textcontent)).getText().toString());

		// the server keeps it and pushes it to her as a type 3 message
		ChatVo stored = server.chat.chats.get(server.chat.chats.size() - 1);
		assertEquals("周末一起去看电影吗", stored.getContent());
		assertEquals(her.user.getId(), stored.getReceiveUserId());
		assertEquals("小明", stored.getLaunchNickname());
		List<MessageVo> toHer = server.chat.messagesTo(her.user);
		assertEquals(1, toHer.size());
		assertEquals(Integer.valueOf(3), toHer.get(0).getMessageType());
		// The push names my signed value as its launcher, and its JSON payload decodes back to the
		// stored chat.
		assertEquals(me.user.getSigned(), toHer.get(0).getLaunchSigned());
		assertEquals("周末一起去看电影吗", new Gson().fromJson(toHer.get(0).getJsonData(), ChatVo.class).getContent());
		// the app keeps the chat under the server's id
		LocalChat local = DatabaseHelper.getInstance().getChatDao().queryForId(stored.getChatId());
		assertNotNull(local);
		assertEquals("周末一起去看电影吗", local.getContent());

		// her answer comes through prosody while the chat is open: on the left, no notification
		ChatVo reply = sheSends("好啊，几点？");
		Screens.idleUntil(() -> list(chat).getAdapter().getCount() == 2, 10000);
		View hers = row(chat, 1);
		assertEquals(View.VISIBLE, hers.findViewById(R.id.llLeft).getVisibility());
		assertEquals(View.GONE, hers.findViewById(R.id.llRight).getVisibility());
		assertEquals("好啊，几点？", Screens.text(hers, R.id.chat_info_show_content_receive));
		assertNotNull(DatabaseHelper.getInstance().getChatDao().queryForId(reply.getChatId()));
		// Id 1 is where the next test finds the chat notification; it must stay empty while the
		// chat with her is open.
		assertNull(shadowOf(notifications()).getNotification(1));
	}

	@Test
	public void messageWhileChatIsClosedRaisesNotificationThatOpensTheChat() throws Exception {
		// No chat is open, so the push has to raise notification 1 instead of filling a list.
		sheSends("在吗？");
		Screens.idleUntil(() -> shadowOf(notifications()).getNotification(1) != null, 10000);
		Notification notification = shadowOf(notifications()).getNotification(1);
		// The PendingIntent keeps the intent it would start, so building the chat from that same
		// intent checks what a tap would open.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ChattingActivity.class.getName(), opens.getComponent().getClassName());

		ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class, opens).setup().get();
		assertEquals("小红", ((TextView) chat.findViewById(R.id.chat_info_show_name)).getText().toString());
		// The list fills asynchronously, so the row is read only after the wait.
		Screens.idleUntil(() -> list(chat).getAdapter().getCount() == 1, 10000);
		View hers = row(chat, 0);
		assertEquals(View.VISIBLE, hers.findViewById(R.id.llLeft).getVisibility());
		assertEquals("在吗？", Screens.text(hers, R.id.chat_info_show_content_receive));
		// opening the chat marks her message read and takes the notification away
		List<LocalMessage> messages = DatabaseHelper.getInstance().getMessageDao().queryForEq("messageType", 3);
		LocalMessage message = null;
		// Keeps the last type 3 message whose JSON holds her text; a null after the loop means it
		// never arrived locally.
		for (LocalMessage m : messages) {
			if (m.getJsonData().contains("在吗？")) {
				message = m;
			}
		}
		assertNotNull(message);
		// Opening the chat set the read mark to 1 and cancelled notification 1.
		assertEquals(1, message.getIsRead());
		assertNull(shadowOf(notifications()).getNotification(1));
	}

	@Test
	public void chatOnANewPhoneLoadsItsHistoryFromTheServer() throws Exception {
		// Two messages, so the reload also has to keep their order.
		ChatVo first = sheSends("还记得我吗？");
		ChatVo second = sheSends("上次聊到一半");
		// Deletes only after the second is stored locally, so a push handled after the delete
		// cannot put a chat back and hide whether the screen loaded it.
		Screens.idleUntil(() -> DatabaseHelper.getInstance().getChatDao().queryForId(second.getChatId()) != null, 10000);
		// With the local copies gone, as on a new phone, the screen can list them only by asking
		// the server.
		DatabaseHelper.getInstance().getChatDao().deleteIds(Arrays.asList(first.getChatId(), second.getChatId()));

		ChattingActivity chat = openChat();
		Screens.idleUntil(() -> list(chat).getAdapter().getCount() == 2, 10000);
		// Rows follow send order: the first message is row 0.
		assertEquals("还记得我吗？", Screens.text(row(chat, 0), R.id.chat_info_show_content_receive));
		assertEquals("上次聊到一半", Screens.text(row(chat, 1), R.id.chat_info_show_content_receive));
	}

	@Test
	public void emptyMessageIsRefused() throws Exception {
		ChattingActivity chat = openChat();
		// Counted before sending so both refusals below can be checked against it.
		int before = server.chat.chats.size();
		send(chat, "");
		// The screen refuses before any request: a toast, the send button left enabled, and no new
		// chat on the server.
		assertEquals(chat.getString(R.string.chat_activity_chatContextNull), ShadowToast.getTextOfLatestToast());
		assertTrue(chat.findViewById(R.id.chat_info_show_send).isEnabled());
		assertEquals(before, server.chat.chats.size());

		// The same empty content sent straight to the server is refused there too, with its own
		// message and no push to me.
		CreateChatRequest request = new CreateChatRequest();
		request.setLaunchUserId(her.user.getId());
		request.setReceiveUserId(me.user.getId());
		request.setContent("");
		BaseResult refused = Backend.post(SystemConstant.TYPE_CHAT_CREATECHAT, request, BaseResult.class);
		assertFalse(refused.flag);
		assertEquals("消息内容不能为空", refused.msg);
		assertEquals(before, server.chat.chats.size());
		assertTrue(server.chat.messagesTo(me.user).isEmpty());
	}

	@Test
	public void partnerCardShowsHerAndClearsTheHistory() throws Exception {
		ChattingActivity chat = openChat();
		// One message from each side, so the list has two rows and local chats exist with each
		// member as launcher.
		send(chat, "你好");
		Screens.idleUntil(() -> list(chat).getAdapter().getCount() == 1, 10000);
		sheSends("你好呀");
		Screens.idleUntil(() -> list(chat).getAdapter().getCount() == 2, 10000);

		chat.findViewById(R.id.chat_info_show_setChat).performClick();
		Activity card = Screens.next(chat);
		assertTrue(card instanceof ChatingUserInfo);
		// The card's nickname arrives from the server, so the wait ends once it has answered; the
		// province and city set in TwoMembers then appear together in the card's text.
		Screens.idleUntil(() -> "小红".equals(((TextView) card.findViewById(R.id.chat_user_info_nickname)).getText().toString()),
				10000);
		assertTrue(Screens.text(card), Screens.text(card).contains("上海 上海"));

		// Clearing asks for confirmation; after the positive button the card finishes itself.
		card.findViewById(R.id.chat_user_info_empty_chat).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idleUntil(card::isFinishing, 5000);
		// The open chat empties as well, and the local store keeps no chat launched by either
		// member.
		Screens.idleUntil(() -> list(chat).getAdapter().getCount() == 0, 10000);
		assertEquals(0, DatabaseHelper.getInstance().getChatDao().queryForEq("launchUserId", her.user.getId()).size());
		assertEquals(0, DatabaseHelper.getInstance().getChatDao().queryForEq("launchUserId", me.user.getId()).size());
	}
}
