package com.renterix.mmy.question;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.Gson;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.chatting.ChatConstant;
import com.renterix.mmy.activity.dating.DatingConstant;
import com.renterix.mmy.activity.messagecenter.MessageCenterConstant;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.service.TalkService;
import com.renterix.mmy.share.constants.ExplanationConstants;
import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.utils.NotifyUtils;
import com.renterix.mmy.view.EditTextView;

import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The members of a question or message-center test: the app, started and logged in, and a second
 * member on the stub, driven by posting JSON to the stub as its app would.
 */
final class Members {

	private static final AtomicInteger phones = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

	private Members() {
	}

	/** A registered member with this nickname. */
	static Accounts.Account member(StubServer server, String nickname) throws Exception {
		String phone = "1396" + String.format("%07d", phones.incrementAndGet() % 10000000);
		Accounts.Account account = server.accounts.register(phone, null, "secret1", Accounts.memberRole());
		UserinfoVo info = new UserinfoVo();
		info.setNickname(nickname);
		account.user.setUserinfoVo(info);
		return account;
	}

	/** Starts the app, logs the member in and returns the home screen. */
	static Activity logIn(Accounts.Account member) {
		LoginActivity login = Screens.startAtLogin();
		((EditTextView) login.findViewById(R.id.login_name)).setEditText(member.user.getPhone());
		((EditTextView) login.findViewById(R.id.login_psw)).setEditText(member.password);
		login.findViewById(R.id.login_btn).performClick();
		Screens.idleUntil(login::isFinishing, 20000);
		return Screens.next(login);
	}

	/**
	 * As logIn, as a new process would start (the notification manager and the screen flags start
	 * over), and waits until TalkService is online.
	 */
	static Activity logInOnline(Accounts.Account member) {
		ReflectionHelpers.setStaticField(NotifyUtils.class, "instance", null);
		ChatConstant.CHAT_IS_NOTIFY = true;
		DatingConstant.DATING_IS_NOTIFY = true;
		MessageCenterConstant.MESSAGE_IS_NOTIFY = true;
		MainApp.setOpenfireStatus(ExplanationConstants.USER_OFFLINE);
		Activity home = logIn(member);
		Screens.idleUntil(() -> shadowOf(MainApp.getMainApp()).peekNextStartedService() != null, 10000);
		Screens.runStartedService(TalkService.class);
		Screens.idleUntil(() -> MainApp.getOpenfireStatus() == ExplanationConstants.USER_ONLINE, 20000);
		return home;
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
}
