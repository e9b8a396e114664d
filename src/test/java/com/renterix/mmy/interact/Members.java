package com.renterix.mmy.interact;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.TabHost;
import android.content.DialogInterface;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.service.TalkService;
import com.renterix.mmy.utils.ManageMessage;
import com.renterix.mmy.share.constants.ExplanationConstants;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.view.EditTextView;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.util.concurrent.atomic.AtomicInteger;

/** Members for the interaction tests, and the steps they take in the app. */
final class Members {

	private static final AtomicInteger next = new AtomicInteger();

	private Members() {
	}

	/** A new member with a nickname, some beans and a phone number of its own. */
	static Accounts.Account register(StubServer server, String nickname, int beans) throws Exception {
		String phone = String.format("13703%06d", next.incrementAndGet());
		Accounts.Account account = server.accounts.register(phone, null, "secret1", Accounts.memberRole());
		UserinfoVo info = new UserinfoVo();
		info.setNickname(nickname);
		info.setSex('f');
		info.setAge(28);
		info.setHeight(165);
		account.user.setUserinfoVo(info);
		account.user.setBeansNum(beans);
		return account;
	}

	/** Logs the member in from the app's start and returns the home screen. */
	static Activity logIn(Accounts.Account account) {
		LoginActivity login = Screens.startAtLogin();
		((EditTextView) login.findViewById(R.id.login_name)).setEditText(account.user.getPhone());
		((EditTextView) login.findViewById(R.id.login_psw)).setEditText(account.password);
		login.findViewById(R.id.login_btn).performClick();
		Screens.idleUntil(login::isFinishing, 20000);
		return Screens.next(login);
	}

	/** Runs the chat service the home screen started, until the member is online for pushes. */
	static void goOnline() {
		Screens.idleUntil(() -> shadowOf(MainApp.getMainApp()).peekNextStartedService() != null, 10000);
		Screens.runStartedService(TalkService.class);
		Screens.idleUntil(() -> MainApp.getOpenfireStatus() == ExplanationConstants.USER_ONLINE, 20000);
		// ManageMessage keeps the message table it found when its class loaded, in an earlier test
		// of this JVM perhaps: give it this test's.
		try {
			java.lang.reflect.Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			unsafeField.setAccessible(true);
			sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
			java.lang.reflect.Field dao = ManageMessage.class.getDeclaredField("messageDao");
			unsafe.putObject(unsafe.staticFieldBase(dao), unsafe.staticFieldOffset(dao),
					DatabaseHelper.getInstance().getMessageDao());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Presses OK on the dialog shown last. */
	static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idleUntil(() -> true, 0);
	}

	/** The message of the dialog shown last. */
	static String dialogMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** The list's own adapter, without XListView's header and footer. */
	static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Row {@code position} of the list as its adapter draws it. */
	static View row(ListView list, int position) {
		return rows(list).getView(position, null, list);
	}

	static String rowText(ListView list, int position, int textId) {
		return ((TextView) row(list, position).findViewById(textId)).getText().toString();
	}

	/**
	 * The activity a tab host (MessageHostActivity, MemberMatchHostActivity) shows under this tag,
	 * started from the tab's own intent: Robolectric's TabHost keeps the tabs without starting them.
	 */
	static Activity tab(Activity host, String tag) {
		TabHost tabs = host instanceof TabActivity ? ((TabActivity) host).getTabHost()
				: (TabHost) host.findViewById(R.id.tabhost);
		ShadowTabHost shadow = Shadow.extract(tabs);
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadow.getSpecByTag(tag));
		Intent intent = spec.getContentAsIntent();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
