package com.renterix.mmy.pay;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.share.constants.UserExplanationConstants;
import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.AgentVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.utils.NotifyUtils;
import com.renterix.mmy.view.EditTextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** Members of an agency for the payment tests, logged in through the app's own screens. */
final class Members {

	private static final AtomicInteger phones = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

	private Members() {
	}

	/** A new agency. */
	static AgentVo agency(StubServer server, String name) {
		AgentVo agent = new AgentVo();
		agent.setAgentId(server.nextId());
		agent.setName(name);
		return agent;
	}

	/** A registered member of the agency with this nickname. */
	static Accounts.Account member(StubServer server, AgentVo agent, String nickname) throws Exception {
		String phone = "1366" + String.format("%07d", phones.incrementAndGet() % 10000000);
		Accounts.Account account = server.accounts.register(phone, null, "secret1", UserExplanationConstants.ROLE_V0);
		UserinfoVo info = new UserinfoVo();
		info.setNickname(nickname);
		account.user.setUserinfoVo(info);
		account.user.setAgentVo(agent);
		return account;
	}

	/** Starts the app, logs the member in, and opens the member center's screen of this button. */
	static Activity memberCenter(Accounts.Account member, int button) {
		ReflectionHelpers.setStaticField(NotifyUtils.class, "instance", null);
		LoginActivity login = Screens.startAtLogin();
		((EditTextView) login.findViewById(R.id.login_name)).setEditText(member.user.getPhone());
		((EditTextView) login.findViewById(R.id.login_psw)).setEditText(member.password);
		login.findViewById(R.id.login_btn).performClick();
		Screens.idleUntil(login::isFinishing, 20000);
		Activity home = Screens.next(login);
		home.findViewById(R.id.main_homepage_memberAll).performClick();
		Activity center = Screens.next(home);
		center.findViewById(button).performClick();
		return Screens.next(center);
	}

	static void waitToast(String text) {
		Screens.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps a list row (the list's adapter makes the row, which need not be on screen). */
	static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	/** The texts the list's rows show, one a line. */
	static String rows(ListView list, int textId) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			sb.append(((TextView) row.findViewById(textId)).getText()).append('\n');
		}
		return sb.toString();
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

	/** The view of the plain dialog shown last. */
	static View latestDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog.findViewById(id);
	}
}
