/*
 * Drives the dating calendar, the new-date and amend screens and the list of datings against a
 * stub server with two members, logged in as the second. Dates are proposed through the screens,
 * or by posting requests as either member (proposes). Tests then wait for the calendar grid, the
 * local dating store or notifications to reflect the server's state. The grid helpers find a day's
 * cell by the date in its tag, read the local dating tagged on it, or tap it to get the dating
 * dialog. Each step is checked on both sides: what the server stored, what it pushed to her, and
 * what the app holds locally.
 */
package com.renterix.mmy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renterix.mmy.Backend;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.dating.DatingAddDate;
import com.renterix.mmy.activity.dating.DatingAmendDate;
import com.renterix.mmy.activity.dating.DatingListActivty;
import com.renterix.mmy.activity.dating.DatingMainActivity;
import com.renterix.mmy.activity.dating.adapter.DatingGridViewAdapter;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.model.LocalDating;
import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.DatingVo;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.share.params.dating.createDating.CreateDatingRequest;
import com.renterix.mmy.share.params.dating.createDating.CreateDatingResult;
import com.renterix.mmy.share.params.dating.handleDating.HandleDatingRequest;
import com.renterix.mmy.share.params.dating.handleDating.HandleDatingResult;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.utils.DateformUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatingTest {

	/**
	 * Its chat store holds the stored datings by id and the messages pushed to each member.
	 */
	private StubServer server;
	private Accounts.Account me;
	private Accounts.Account her;

	@Before
	public void twoMembers() throws Exception {
		server = StubServer.start();
		her = TwoMembers.member(server, "小红");
		me = TwoMembers.member(server, "小明");
		// Online, because several tests wait for server pushes to reach the app.
		Screens.logInOnline(me);
	}

	@After
	public void endApp() {
		Screens.endProcess();
	}

	/** The calendar with a member, as UserBaseInfoActivity opens it. */
	private static DatingMainActivity calendar(Accounts.Account with) {
		Intent intent = new Intent(MainApp.getContext(), DatingMainActivity.class);
		intent.putExtra("user_id", with.user.getId());
		// Unlike the chat tests' literal, the nickname is read from the member's profile, so it
		// matches whatever name the account was registered with.
		intent.putExtra("user_nickname", with.user.getUserinfoVo().getNickname());
		// setup() brings the calendar to resumed, so it is showing and has begun loading when
		// returned.
		return Robolectric.buildActivity(DatingMainActivity.class, intent).setup().get();
	}

	private static Calendar daysAhead(int days, int hour, int minute) {
		// days may be negative for a past time, and the add rolls month and year over;
		// daysAhead(2, 19, 5) is two days from now at 19:05:00.000.
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DAY_OF_MONTH, days);
		when.set(Calendar.HOUR_OF_DAY, hour);
		when.set(Calendar.MINUTE, minute);
		// Seconds and milliseconds are zeroed so the value equals what minute-resolution pickers
		// produce and compares exactly with the time the server stores.
		when.set(Calendar.SECOND, 0);
		when.set(Calendar.MILLISECOND, 0);
		return when;
	}

	/** Answers the date dialog, then the time dialog, that a tap on the time row shows. */
	private static void pickTime(Activity screen, int rowId, Calendar when) {
		// The tap shows a date and a time dialog; both are then looked up among the shown dialogs.
		screen.findViewById(rowId).performClick();
		DatePickerDialog date = null;
		TimePickerDialog time = null;
		// Later entries overwrite earlier ones, so when a test has shown pickers more than once
		// the last of each kind in the list is answered; if the tap shows neither, the null fails
		// on the next call.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof DatePickerDialog) {
				date = (DatePickerDialog) dialog;
			} else if (dialog instanceof TimePickerDialog) {
				time = (TimePickerDialog) dialog;
			}
		}
		// Calendar months start at 0, as the picker's do, so the value is passed unchanged.
		date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs queued main-thread work so the date choice is handled before the time is set.
		shadowOf(Looper.getMainLooper()).idle();
		time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The calendar cell of this day, as the grid shows it, and its position. */
	private static View cell(DatingMainActivity calendar, Date day, int[] position) {
		GridView grid = (GridView) calendar.findViewById(R.id.calendar_addView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each cell is built fresh from the adapter with no recycled view, so its tag reflects
			// the current data.
			View cell = grid.getAdapter().getView(i, null, grid);
			// The tag pairs the cell's date with the local dating on it, or null; days are
			// compared with DateformUtils.equalsDate.
			if (DateformUtils.equalsDate(((DatingGridViewAdapter.DateAndDating) cell.getTag()).date, day)) {
				// Written into the caller's one-element array, the only way to hand back the
				// position beside the view.
				position[0] = i;
				return cell;
			}
		}
		// A day outside the shown grid fails the test at once.
		throw new AssertionError("no cell for " + day);
	}

	private static LocalDating datingShown(DatingMainActivity calendar, Date day) {
		// A null result means no dating is shown on that day, which the waits below poll for.
		return ((DatingGridViewAdapter.DateAndDating) cell(calendar, day, new int[1]).getTag()).localDating;
	}

	/** Taps the day's cell and returns the dating dialog it opens. */
	private static Dialog tap(DatingMainActivity calendar, Date day) {
		int[] position = new int[1];
		View cell = cell(calendar, day, position);
		GridView grid = (GridView) calendar.findViewById(R.id.calendar_addView);
		// The position is passed as the row id too.
		grid.performItemClick(cell, position[0], position[0]);
		// Taken as the latest dialog shown, so this relies on the click having shown one.
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static LocalDating local(Long datingId) {
		// The app's local copy under the server's dating id; null until the push has been stored.
		return DatabaseHelper.getInstance().getDatingDao().queryForId(datingId);
	}

	private DatingVo proposes(Accounts.Account from, Accounts.Account to, Calendar when, String place) throws Exception {
		CreateDatingRequest request = new CreateDatingRequest();
		request.setLaunchUserId(from.user.getId());
		request.setReceiveUserId(to.user.getId());
		// The dating time travels as epoch milliseconds.
		request.setDatingTime(when.getTimeInMillis());
		request.setDatingPlace(place);
		request.setContent("喝咖啡");
		CreateDatingResult result = Backend.post(SystemConstant.TYPE_DATING_CREATEDATING, request, CreateDatingResult.class);
		// Fails with the server's message on refusal instead of going on with a null dating.
		assertTrue(result.msg, result.flag);
		return result.getDatingVo();
	}

	private MessageVo lastTo(Accounts.Account member) {
		List<MessageVo> messages = server.chat.messagesTo(member.user);
		// The newest message pushed to the member, or null when none.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	@Test
	public void proposedDateReachesHerAndShowsInTheCalendar() throws Exception {
		Activity profile = TwoMembers.profile(her);
		// From her profile's dating button to the calendar, then to the add screen, both titled
		// with her nickname.
		profile.findViewById(R.id.user_otherInfo_dating).performClick();
		DatingMainActivity calendar = (DatingMainActivity) Screens.next(profile);
		assertEquals("小红", ((TextView) calendar.findViewById(R.id.calendar_name)).getText().toString());
		calendar.findViewById(R.id.calendar_add_dating).performClick();
		Activity add = Screens.next(calendar);
		assertTrue(add instanceof DatingAddDate);
		assertEquals("小红", ((TextView) add.findViewById(R.id.dating_add_date_nickName)).getText().toString());

		// Two days ahead at 19:05, so it passes the screen's future-time check.
		Calendar when = daysAhead(2, 19, 5);
		pickTime(add, R.id.dating_add_datetime_layout, when);
		String shown = ((TextView) add.findViewById(R.id.dating_add_datetime)).getText().toString();
		// The field shows the month unpadded and the day padded: a Calendar month index of 2 with
		// day 7 reads 3-07, then 19:05.
		assertEquals(when.get(Calendar.YEAR) + "-" + (when.get(Calendar.MONTH) + 1) + "-"
				+ String.format("%02d", when.get(Calendar.DAY_OF_MONTH)) + " 19:05", shown);
		((TextView) add.findViewById(R.id.dating_add_dateaddress)).setText("人民广场");
		add.findViewById(R.id.dating_add_date_cause_layout).performClick();
		// Item 1 of the cause list is expected to be the one the field then shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("看电影", ((TextView) add.findViewById(R.id.dating_add_date_cause)).getText().toString());
		add.findViewById(R.id.dating_add_date_add_invite).performClick();
		// The add screen finishes once the server has accepted, then a success toast shows.
		Screens.idleUntil(add::isFinishing, 10000);
		assertEquals(add.getString(R.string.dating_activity_sendDating_success), ShadowToast.getTextOfLatestToast());

		// the server keeps it and pushes it to her as a type 4 message
		MessageVo toHer = lastTo(her);
		assertEquals(Integer.valueOf(4), toHer.getMessageType());
		DatingVo sent = new Gson().fromJson(toHer.getJsonData(), DatingVo.class);
		assertEquals("人民广场", sent.getDatingPlace());
		assertEquals("看电影", sent.getContent());
		// The stored time equals the picked one to the millisecond, which is why daysAhead zeroes
		// seconds and milliseconds.
		assertEquals(when.getTimeInMillis(), server.chat.datings.get(sent.getDatingId()).getDatingTime().getTime());
		// A new dating starts at step 1.
		assertEquals(Integer.valueOf(1), sent.getDatingStep());
		assertEquals("小明", sent.getLaunchNickname());
		// and the calendar shows it on its day
		Screens.idleUntil(() -> datingShown(calendar, when.getTime()) != null, 10000);
		assertEquals(sent.getDatingId(), datingShown(calendar, when.getTime()).getDatingId());
	}

	@Test
	public void dateIsCheckedAsTheScreenChecksIt() throws Exception {
		// Opened straight with her id, without going through the profile.
		DatingMainActivity calendar = calendar(her);
		calendar.findViewById(R.id.calendar_add_dating).performClick();
		Activity add = Screens.next(calendar);
		// Counted first; none of the refusals below may add to it.
		int before = server.chat.datings.size();

		// Nothing filled in yet: the missing-details toast.
		add.findViewById(R.id.dating_add_date_add_invite).performClick();
		assertEquals(add.getString(R.string.dating_activity_infos), ShadowToast.getTextOfLatestToast());

		// A time in the past is refused as soon as it is picked, and the field stays empty.
		pickTime(add, R.id.dating_add_datetime_layout, daysAhead(-1, 10, 0));
		assertEquals(add.getString(R.string.dating_activity_time_error), ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) add.findViewById(R.id.dating_add_datetime)).getText().toString());

		// a date with myself is refused by the screen and by the server
		Intent self = new Intent(MainApp.getContext(), DatingAddDate.class);
		self.putExtra("user_id", me.user.getId());
		self.putExtra("user_nickname", "小明");
		// The add screen opened with my own id, so its self-dating check is reached with every
		// field filled.
		Activity withMe = Robolectric.buildActivity(DatingAddDate.class, self).setup().get();
		pickTime(withMe, R.id.dating_add_datetime_layout, daysAhead(1, 12, 30));
		((TextView) withMe.findViewById(R.id.dating_add_dateaddress)).setText("公园");
		((TextView) withMe.findViewById(R.id.dating_add_date_cause)).setText("逛街");
		withMe.findViewById(R.id.dating_add_date_add_invite).performClick();
		assertEquals(add.getString(R.string.dating_activity_datingMyself), ShadowToast.getTextOfLatestToast());
		// The refusal keeps the screen open.
		assertFalse(withMe.isFinishing());

		// The server checks on its own: one request is changed step by step into a self dating, a
		// past time, then an empty place.
		CreateDatingRequest request = new CreateDatingRequest();
		request.setLaunchUserId(her.user.getId());
		request.setReceiveUserId(her.user.getId());
		request.setDatingTime(daysAhead(1, 12, 0).getTimeInMillis());
		request.setDatingPlace("公园");
		request.setContent("逛街");
		BaseResult refused = Backend.post(SystemConstant.TYPE_DATING_CREATEDATING, request, BaseResult.class);
		assertEquals("不能和自己约会", refused.msg);
		request.setReceiveUserId(me.user.getId());
		request.setDatingTime(daysAhead(-1, 12, 0).getTimeInMillis());
		refused = Backend.post(SystemConstant.TYPE_DATING_CREATEDATING, request, BaseResult.class);
		assertFalse(refused.flag);
		request.setDatingTime(daysAhead(1, 12, 0).getTimeInMillis());
		request.setDatingPlace("");
		refused = Backend.post(SystemConstant.TYPE_DATING_CREATEDATING, request, BaseResult.class);
		assertEquals("请填写完整的约会信息", refused.msg);
		// None of the refusals stored a dating.
		assertEquals(before, server.chat.datings.size());
	}

	@Test
	public void herDateIsAcceptedRemindedAmendedThenRefusedAndBothSidesFollow() throws Exception {
		Calendar when = daysAhead(3, 18, 0);
		DatingVo proposed = proposes(her, me, when, "外滩");
		NotificationManager notifications = (NotificationManager) MainApp.getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The proposal arrives as notification 2, its text starting with her nickname.
		Screens.idleUntil(() -> shadowOf(notifications).getNotification(2) != null, 10000);
		Notification notification = shadowOf(notifications).getNotification(2);
		assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).startsWith("小红"));
		// Building the calendar from the notification's saved intent checks what a tap would open.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		DatingMainActivity calendar = Robolectric.buildActivity(DatingMainActivity.class, opens).setup().get();
		assertEquals("小红", ((TextView) calendar.findViewById(R.id.calendar_name)).getText().toString());
		Screens.idleUntil(() -> datingShown(calendar, when.getTime()) != null, 10000);
		// opened from the notification, its message is read
		assertEquals(1, DatabaseHelper.getInstance().getMessageDao().queryForId(lastTo(me).getMessageId()).getIsRead());

		// accept
		Dialog dialog = tap(calendar, when.getTime());
		assertEquals(calendar.getString(R.string.dating_activity_status_new_dating), text(dialog, R.id.dialog_dating_info_state));
		assertEquals("外滩", text(dialog, R.id.dialog_dating_info_address));
		dialog.findViewById(R.id.dialog_dating_info_sure).performClick();
		// Accepting moves the dating to step 2 locally and on the server, and pushes her a type 4
		// message whose payload has step 2.
		Screens.idleUntil(() -> local(proposed.getDatingId()).getDatingStep() == 2, 10000);
		assertEquals(calendar.getString(R.string.dating_activity_datingAccept), ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(2), server.chat.datings.get(proposed.getDatingId()).getDatingStep());
		assertEquals(Integer.valueOf(4), lastTo(her).getMessageType());
		assertEquals(Integer.valueOf(2), new Gson().fromJson(lastTo(her).getJsonData(), DatingVo.class).getDatingStep());

		// remind her
		Screens.idleUntil(() -> datingShown(calendar, when.getTime()).getDatingStep() == 2, 10000);
		dialog = tap(calendar, when.getTime());
		assertEquals(calendar.getString(R.string.dating_activity_status_reciver), text(dialog, R.id.dialog_dating_info_state));
		// Counted so the reminder shows up as exactly one new message to her.
		int toHer = server.chat.messagesTo(her.user).size();
		dialog.findViewById(R.id.dialog_dating_info_remind).performClick();
		Screens.idleUntil(() -> server.chat.messagesTo(her.user).size() == toHer + 1, 10000);
		// A reminder is pushed as type 5.
		assertEquals(Integer.valueOf(5), lastTo(her).getMessageType());

		// amend the place
		dialog = tap(calendar, when.getTime());
		dialog.findViewById(R.id.dialog_dating_info_amend).performClick();
		Activity amend = Screens.next(calendar);
		assertTrue(amend instanceof DatingAmendDate);
		assertEquals("小红", ((TextView) amend.findViewById(R.id.dating_amend_date_nickName)).getText().toString());
		((TextView) amend.findViewById(R.id.dating_amend_dateaddress)).setText("南京路");
		// Saving the amendment asks for confirmation first; the screen finishes after the positive
		// button.
		amend.findViewById(R.id.dating_amend_date_sure_amend).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idleUntil(amend::isFinishing, 10000);
		// The server keeps the new place, the push to her carries step 4, and the local copy has
		// the new place with isMeModify set to 1.
		assertEquals("南京路", server.chat.datings.get(proposed.getDatingId()).getDatingPlace());
		assertEquals(Integer.valueOf(4), new Gson().fromJson(lastTo(her).getJsonData(), DatingVo.class).getDatingStep());
		assertEquals("南京路", local(proposed.getDatingId()).getDatingPlace());
		assertEquals(Integer.valueOf(1), local(proposed.getDatingId()).getIsMeModify());

		// she refuses: the push reaches the open calendar
		HandleDatingRequest refuse = new HandleDatingRequest();
		// Posted as her on the backend, moving the dating to step 3, which the open calendar can
		// only pick up by push.
		refuse.setDatingId(proposed.getDatingId());
		refuse.setHandleUserId(her.user.getId());
		refuse.setHandleStep(3);
		refuse.setHandleStatus(2);
		assertTrue(Backend.post(SystemConstant.TYPE_DATING_HANDLEDATING, refuse, HandleDatingResult.class).flag);
		Screens.idleUntil(() -> Integer.valueOf(3).equals(datingShown(calendar, when.getTime()).getDatingStep()), 10000);
		dialog = tap(calendar, when.getTime());
		// Step 3 shows the other side's refusal, with the amended place kept.
		assertEquals(calendar.getString(R.string.dating_activity_status_other_reject), text(dialog, R.id.dialog_dating_info_state));
		assertEquals("南京路", text(dialog, R.id.dialog_dating_info_address));
	}

	@Test
	public void myDatingsShowOneRowPerMemberNewestFirst() throws Exception {
		// A third member, so the list has more than one partner.
		Accounts.Account other = TwoMembers.member(server, "小兰");
		DatingVo first = proposes(her, me, daysAhead(4, 12, 0), "公园");
		// Each proposal is waited into the local store before the next one is sent.
		Screens.idleUntil(() -> local(first.getDatingId()) != null, 10000);
		DatingVo second = proposes(other, me, daysAhead(5, 12, 0), "书店");
		Screens.idleUntil(() -> local(second.getDatingId()) != null, 10000);
		// More than a second apart, so her newest proposal is clearly later than the other
		// member's, which the newest-first order below depends on.
		Thread.sleep(1100);
		DatingVo third = proposes(her, me, daysAhead(6, 12, 0), "餐厅");
		Screens.idleUntil(() -> local(third.getDatingId()) != null, 10000);

		DatingMainActivity calendar = calendar(her);
		// calendar_back opens the list of datings.
		calendar.findViewById(R.id.calendar_back).performClick();
		Activity list = Screens.next(calendar);
		assertTrue(list instanceof DatingListActivty);
		ListView rows = (ListView) list.findViewById(R.id.dating_list_listview);
		// Three datings from two members make two rows, one per member.
		Screens.idleUntil(() -> rows.getAdapter().getCount() == 2, 10000);
		View top = rows.getAdapter().getView(0, null, rows);
		assertEquals("小红", ((TextView) top.findViewById(R.id.dating_list_item_nickName)).getText().toString());
		// Her row is on top and shows the date of her newest dating, six days ahead, not her first
		// one four days ahead.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(daysAhead(6, 12, 0).getTime()),
				((TextView) top.findViewById(R.id.dating_list_item_time)).getText().toString());
		View next = rows.getAdapter().getView(1, null, rows);
		assertEquals("小兰", ((TextView) next.findViewById(R.id.dating_list_item_nickName)).getText().toString());

		// Tapping a row opens that member's calendar.
		rows.performItemClick(next, 1, 1);
		Activity opened = Screens.next(list);
		assertTrue(opened instanceof DatingMainActivity);
		assertEquals("小兰", ((TextView) opened.findViewById(R.id.calendar_name)).getText().toString());
	}
}
