package com.renterix.mmy.collage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.service.TalkService;
import com.renterix.mmy.share.constants.ExplanationConstants;
import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.utils.NotifyUtils;
import com.renterix.mmy.view.EditTextView;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Members for the collage and salon tests: one logged in to the app, the others driven by posting
 * JSON to the stub as their own app would.
 */
final class Members {

	private static final AtomicInteger phones = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

	private Members() {
	}

	/** A registered member with this nickname. */
	static Accounts.Account member(StubServer server, String nickname) throws Exception {
		String phone = "1377" + String.format("%07d", phones.incrementAndGet() % 10000000);
		Accounts.Account account = server.accounts.register(phone, null, "secret1", Accounts.memberRole());
		UserinfoVo info = new UserinfoVo();
		info.setNickname(nickname);
		account.user.setUserinfoVo(info);
		return account;
	}

	/** Starts the app, logs the member in and returns the home screen. */
	static Activity logIn(Accounts.Account member) {
		endProcess();
		ReflectionHelpers.setStaticField(NotifyUtils.class, "instance", null);
		MainApp.setOpenfireStatus(ExplanationConstants.USER_OFFLINE);
		LoginActivity login = Screens.startAtLogin();
		// The screen's version check shares one NetWorkUtils with the log-in: let its answer arrive
		// first, or a late answer lands in the log-in's request.
		NetParam versionCheck = ReflectionHelpers.getField(ReflectionHelpers.getField(login, "netWorkUtils"), "param");
		if (versionCheck != null) {
			Screens.idleUntil(() -> ((BaseResult) versionCheck.resultObj).flag, 10000);
		}
		((EditTextView) login.findViewById(R.id.login_name)).setEditText(member.user.getPhone());
		((EditTextView) login.findViewById(R.id.login_psw)).setEditText(member.password);
		login.findViewById(R.id.login_btn).performClick();
		Screens.idleUntil(login::isFinishing, 20000);
		return Screens.next(login);
	}

	/** Logs in as {@link #logIn} does and waits until TalkService is online. */
	static Activity logInOnline(Accounts.Account member) {
		Activity home = logIn(member);
		Screens.idleUntil(() -> shadowOf(MainApp.getMainApp()).peekNextStartedService() != null, 10000);
		Screens.runStartedService(TalkService.class);
		Screens.idleUntil(() -> MainApp.getOpenfireStatus() == ExplanationConstants.USER_ONLINE, 20000);
		return home;
	}

	/** From the home screen into the member center, then the button given. */
	static Activity memberCenter(Activity home, int button) {
		home.findViewById(R.id.main_homepage_memberAll).performClick();
		Activity center = Screens.next(home);
		center.findViewById(button).performClick();
		return Screens.next(center);
	}

	/** Ends the app's XMPP side as the end of its process would, so the next test logs in anew. */
	static void endProcess() {
		TalkService.CHECK_OPENFIRE_CONNECTION = false;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith(TalkService.class.getName() + "$")) {
				thread.interrupt();
			}
		}
		XMPPConnection connection = ReflectionHelpers.getStaticField(TalkService.class, "connection");
		if (connection != null) {
			Collection<ConnectionListener> listeners = ReflectionHelpers.callInstanceMethod(connection,
					"getConnectionListeners");
			for (ConnectionListener listener : new ArrayList<ConnectionListener>(listeners)) {
				connection.removeConnectionListener(listener);
			}
			connection.disconnect();
			ReflectionHelpers.setStaticField(TalkService.class, "connection", null);
		}
	}

	/** Posts a request to the stub as the app does and returns its answer. */
	static <T extends BaseResult> T post(int type, Object request, Class<T> resultClass) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(SystemConstant.getType(type)).openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
		try (OutputStream out = http.getOutputStream()) {
			out.write(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream()) {
			return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), resultClass);
		}
	}

	/** Picks an item of the list dialog shown last. */
	static void choose(int item) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
	}

	/** Presses a button of the dialog shown last. */
	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}

	/** Taps the list's "load more" footer. */
	static void loadMore(ListView list) {
		ListAdapter adapter = list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
	}

	/** The row view the list shows for this adapter position (headers counted). */
	static View row(ListView list, int position) {
		Screens.idleUntil(() -> list.getChildCount() > position - list.getFirstVisiblePosition(), 5000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Clicks a list row as a tap would. */
	static void tap(ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
	}

	/** The result the activity would hand back, delivered to the one that asked for it. */
	static void answer(Activity asker, Intent asked, int resultCode, Intent data) {
		shadowOf(asker).receiveResult(asked, resultCode, data);
	}
}
