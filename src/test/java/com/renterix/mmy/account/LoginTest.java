/*
 * Tests login against the stub backend from fresh app starts made by Screens.startAtLogin. The
 * cases are a good login going online over XMPP, a wrong password, an offline login with the saved
 * account, the remember-password box, and empty fields. Each test registers its own phone number,
 * so one test's account never meets another's.
 */
package com.renterix.mmy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.user.homepage.HomePage3DActivity;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.service.TalkService;
import com.renterix.mmy.share.constants.ExplanationConstants;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.view.EditTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private StubServer server;

	@Before
	public void startBackend() throws Exception {
		server = StubServer.start();
	}

	private Accounts.Account member(String phone) throws Exception {
		Accounts.Account account = server.accounts.register(phone, null, "secret1", Accounts.memberRole());
		UserinfoVo info = new UserinfoVo();
		// The nickname is built from the phone's last four digits: 13800000001 gives 小0001.
		info.setNickname("小" + phone.substring(7));
		account.user.setUserinfoVo(info);
		return account;
	}

	private static void logIn(LoginActivity login, String name, String password) {
		Screens.type(login, R.id.login_name, name);
		Screens.type(login, R.id.login_psw, password);
		login.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void registeredUserReachesHomeAndGoesOnline() throws Exception {
		member("13800000001");
		LoginActivity login = Screens.startAtLogin();
		logIn(login, "13800000001", "secret1");
		// The login screen finishing is the sign of a successful login; the home screen is then
		// opened from the start it made.
		Screens.idleUntil(login::isFinishing, 20000);
		Activity home = Screens.next(login);
		assertTrue(home instanceof HomePage3DActivity);
		// Robolectric only records the request for TalkService without running it, so the test
		// runs the service and waits until the XMPP login makes the status online.
		Screens.idleUntil(() -> shadowOf(MainApp.getMainApp()).peekNextStartedService() != null, 10000);
		Screens.runStartedService(TalkService.class);
		Screens.idleUntil(() -> MainApp.getOpenfireStatus() == ExplanationConstants.USER_ONLINE, 20000);
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		member("13800000002");
		LoginActivity login = Screens.startAtLogin();
		logIn(login, "13800000002", "wrong");
		Screens.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 20000);
		// The toast carries the server's message, and the screen stays open for another try.
		assertTrue(!login.isFinishing());
	}

	@Test
	public void withoutNetworkTheSavedAccountLogsInOffline() throws Exception {
		member("13800000003");
		LoginActivity login = Screens.startAtLogin();
		logIn(login, "13800000003", "secret1");
		Screens.idleUntil(login::isFinishing, 20000);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the app falls back to the account saved by the online login
		// above.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		LoginActivity offline = Screens.startAtLogin();
		assertEquals("13800000003", ((EditTextView) offline.findViewById(R.id.login_name)).getEditTextString());
		logIn(offline, "13800000003", "wrong");
		// Offline checks run at once, with no waiting: the wrong password is refused and the right
		// one finishes the screen.
		assertTrue(!offline.isFinishing());
		logIn(offline, "13800000003", "secret1");
		assertTrue(offline.isFinishing());
		assertTrue(Screens.next(offline) instanceof HomePage3DActivity);
	}

	@Test
	public void rememberPasswordRefillsItNextTime() throws Exception {
		member("13800000004");
		LoginActivity login = Screens.startAtLogin();
		CheckBox remember = (CheckBox) login.findViewById(R.id.remeberpsw_agree_main);
		remember.setChecked(true);
		// Ticking the box with no name typed is refused: the box unticks itself and a toast asks
		// for the user name.
		assertTrue(!remember.isChecked());
		assertEquals(login.getString(R.string.register_activity_username), ShadowToast.getTextOfLatestToast());
		Screens.type(login, R.id.login_name, "13800000004");
		remember.setChecked(true);
		logIn(login, "13800000004", "secret1");
		Screens.idleUntil(login::isFinishing, 20000);
		LoginActivity again = Screens.startAtLogin();
		// The ticked box saved the password, so the next start fills it in and ticks the box
		// again.
		assertEquals("secret1", ((EditTextView) again.findViewById(R.id.login_psw)).getEditTextString());
		assertTrue(((CheckBox) again.findViewById(R.id.remeberpsw_agree_main)).isChecked());
		((CheckBox) again.findViewById(R.id.remeberpsw_agree_main)).setChecked(false);
		// Unticking the box on that screen clears the saved password, so the following start shows
		// an empty field.
		assertEquals("", ((EditTextView) Screens.startAtLogin().findViewById(R.id.login_psw)).getEditTextString());
	}

	@Test
	public void anEmptyFieldIsNotSent() throws Exception {
		LoginActivity login = Screens.startAtLogin();
		logIn(login, "13800000005", "");
		// An empty password and an empty name give the same toast, and the screen sends nothing
		// and stays open.
		assertEquals(login.getString(R.string.login_activity_username), ShadowToast.getTextOfLatestToast());
		logIn(login, "", "secret1");
		assertEquals(login.getString(R.string.login_activity_username), ShadowToast.getTextOfLatestToast());
		assertTrue(!login.isFinishing());
	}
}
