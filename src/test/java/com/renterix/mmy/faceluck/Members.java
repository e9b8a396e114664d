package com.renterix.mmy.faceluck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.Gson;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.service.TalkService;
import com.renterix.mmy.share.constants.ExplanationConstants;
import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.utils.NotifyUtils;
import com.renterix.mmy.view.EditTextView;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Members for the face-luck tests: one logged in to the app, the others driven by posting JSON to
 * the stub as their own app would; their photos are small PNGs drawn here.
 */
final class Members {

	private static final AtomicInteger phones = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

	private Members() {
	}

	/** A registered member of this sex ('m' / 'f'), with a head photo carrying these tags. */
	static Accounts.Account member(StubServer server, String nickname, char sex, byte[] photo, String... tags)
			throws Exception {
		String phone = "1366" + String.format("%07d", phones.incrementAndGet() % 10000000);
		Accounts.Account account = server.accounts.register(phone, null, "secret1", Accounts.memberRole());
		UserinfoVo info = new UserinfoVo();
		info.setNickname(nickname);
		info.setSex(sex);
		account.user.setUserinfoVo(info);
		if (photo != null) {
			long id = server.nextId();
			server.images.put(id, photo);
			AlbumImageVo image = new AlbumImageVo();
			image.setId(id);
			image.setMainHeadImage(1);
			List<TagVo> tagVos = new ArrayList<TagVo>();
			for (String name : tags) {
				TagVo tag = new TagVo();
				tag.setName(name);
				tagVos.add(tag);
				if (server.userEndpoints.tags.stream().noneMatch(known -> name.equals(known.getName()))) {
					server.userEndpoints.tags.add(tag);
				}
			}
			image.setTagVos(tagVos);
			account.user.getAlbumImageVos().add(image);
			account.user.setHeadImageId(id);
		}
		return account;
	}

	/**
	 * Takes the head photos of every other member away for one test, so that random partners come
	 * from {@code keep} only; hands back whom to give them back to.
	 */
	static Map<Accounts.Account, Long> onlyThese(StubServer server, Accounts.Account... keep) {
		Map<Accounts.Account, Long> hidden = new HashMap<Accounts.Account, Long>();
		for (Accounts.Account account : server.accounts.all()) {
			if (!Arrays.asList(keep).contains(account) && account.user.getHeadImageId() != null) {
				hidden.put(account, account.user.getHeadImageId());
				account.user.setHeadImageId(null);
			}
		}
		return hidden;
	}

	static void giveBack(Map<Accounts.Account, Long> hidden) {
		for (Map.Entry<Accounts.Account, Long> entry : hidden.entrySet()) {
			entry.getKey().user.setHeadImageId(entry.getValue());
		}
		hidden.clear();
	}

	/**
	 * A 32 x 32 photo: the left half in colour a, the right half in colour b, with a square of
	 * colour c in the middle.
	 */
	static byte[] photo(int a, int b, int c) throws Exception {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 32; x++) {
			for (int y = 0; y < 32; y++) {
				boolean middle = x >= 10 && x < 22 && y >= 10 && y < 22;
				image.setRGB(x, y, middle ? c : x < 16 ? a : b);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** Starts the app, logs the member in and returns the home screen. */
	static Activity logIn(Accounts.Account member) {
		endProcess();
		ReflectionHelpers.setStaticField(NotifyUtils.class, "instance", null);
		MainApp.setOpenfireStatus(ExplanationConstants.USER_OFFLINE);
		LoginActivity login = Screens.startAtLogin();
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

	/** From the home screen into the face-luck hub, then the button given. */
	static Activity hub(Activity home, int button) {
		home.findViewById(R.id.main_homepage_matchAll).performClick();
		Activity hub = Screens.next(home);
		hub.findViewById(button).performClick();
		return Screens.next(hub);
	}

	/** Whether the activity started a screen of this type (the one started last). */
	static boolean started(Activity from, Class<? extends Activity> type) {
		android.content.Intent next = shadowOf(from).peekNextStartedActivity();
		return next != null && type.getName().equals(next.getComponent().getClassName());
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
}
