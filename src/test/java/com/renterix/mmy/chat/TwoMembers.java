package com.renterix.mmy.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.dialog.DatingDialog;
import com.renterix.mmy.service.TalkService;
import com.renterix.mmy.share.constants.ExplanationConstants;
import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.mmy.view.EditTextView;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The two members of a chat or dating test: the app, started and logged in with TalkService
 * online, and a second member on the stub, driven by posting JSON to the stub as the app would.
 */
final class TwoMembers {

	private static final AtomicInteger phones = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

	private TwoMembers() {
	}

	/** A registered member with this nickname. */
	static Accounts.Account member(StubServer server, String nickname) throws Exception {
		String phone = "1395" + String.format("%07d", phones.incrementAndGet() % 10000000);
		Accounts.Account account = server.accounts.register(phone, null, "secret1", Accounts.memberRole());
		UserinfoVo info = new UserinfoVo();
		info.setNickname(nickname);
		info.setSex('女');
		info.setAge(26);
		info.setCity("上海");
		info.setProvince("上海");
		account.user.setUserinfoVo(info);
		return account;
	}

	/**
	 * Starts the app as a new process would (the singletons that keep the last user, notification
	 * manager and screen flags start over), logs the member in and waits until TalkService is online.
	 */
	static Activity logInOnline(Accounts.Account member) {
		LoginActivity login = Screens.startAtLogin();
		((EditTextView) login.findViewById(R.id.login_name)).setEditText(member.user.getPhone());
		((EditTextView) login.findViewById(R.id.login_psw)).setEditText(member.password);
		login.findViewById(R.id.login_btn).performClick();
		Screens.idleUntil(login::isFinishing, 20000);
		Activity home = Screens.next(login);
		Screens.idleUntil(() -> shadowOf(MainApp.getMainApp()).peekNextStartedService() != null, 10000);
		Screens.runStartedService(TalkService.class);
		Screens.idleUntil(() -> MainApp.getOpenfireStatus() == ExplanationConstants.USER_ONLINE, 20000);
		ReflectionHelpers.setStaticField(DatingDialog.class, "mLoginUser", XmlUtils.getInstance().get());
		return home;
	}

	/** The member's profile page as the app opens it, once the server has answered. */
	static Activity profile(Accounts.Account of) {
		Intent intent = new Intent(MainApp.getContext(), UserBaseInfoActivity.class);
		intent.putExtra("user_id", of.user.getId());
		Activity profile = Robolectric.buildActivity(UserBaseInfoActivity.class, intent).setup().get();
		String nickname = of.user.getUserinfoVo().getNickname();
		Screens.idleUntil(() -> nickname.equals(
				((TextView) profile.findViewById(R.id.user_otherInfo_nickname)).getText().toString()), 10000);
		return profile;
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
