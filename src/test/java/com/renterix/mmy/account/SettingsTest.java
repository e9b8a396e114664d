/*
 * Exercises the settings screens against a StubServer. One test uses the first-login form that
 * renames the account and sets a password and three security questions. Others change the password
 * with the old one and edit the server address. Tests register accounts through account, drive the
 * screens by typing and clicking, then read back the stub's Accounts and UserEndpoints records and
 * the values XmlUtils and ConfigUtils keep locally. The address is global state, so it is saved
 * before each test and put back after.
 */
package com.renterix.mmy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import android.widget.TextView;

import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.homepage.HomePage3DActivity;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.activity.user.setting.settinglogininfo.SettingLoginInfoActivity;
import com.renterix.mmy.activity.user.setting.settingsystem.SettingChangePswActivity;
import com.renterix.mmy.activity.user.setting.settingsystem.SettingSerletIPAcitivy;
import com.renterix.mmy.share.params.common.QuestionAskVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.stubserver.UserEndpoints;
import com.renterix.mmy.utils.ConfigUtils;
import com.renterix.mmy.utils.XmlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private StubServer server;
	private String ip;

	@Before
	public void startBackend() throws Exception {
		server = StubServer.start();
		// The address before the test, restored in keepTheServerAddress.
		ip = SystemConstant.IP;
	}

	@After
	public void keepTheServerAddress() {
		// Both the constant and ConfigUtils are reset, because the address test changes both and
		// later tests would otherwise call a port where nothing listens.
		SystemConstant.IP = ip;
		ConfigUtils.getInstance().setIpAddress(ip);
	}

	private Accounts.Account account(String phone, int role) throws Exception {
		Accounts.Account account = server.accounts.register(phone, null, "secret1", role);
		UserinfoVo info = new UserinfoVo();
		// The nickname includes the server id, so each account gets a different one.
		info.setNickname("设置" + account.user.getId());
		account.user.setUserinfoVo(info);
		return account;
	}

	private static void select(Spinner spinner, String title) {
		// Looks the question up by its text rather than its position, so the order in which the
		// server returns the questions does not matter.
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (title.equals(spinner.getAdapter().getItem(i).toString())) {
				spinner.setSelection(i);
				// The listener is invoked directly so the screen records the choice now.
				spinner.getOnItemSelectedListener().onItemSelected(spinner, null, i, i);
				return;
			}
		}
		// A title not in the list fails the test.
		throw new AssertionError("no question " + title);
	}

	@Test
	public void firstLoginOfAnAgentsMemberSetsNamePasswordAndQuestions() throws Exception {
		// No phone is given, so the member logs in with the signed name the server assigned.
		Accounts.Account account = account(null, 7);
		UserEndpoints users = server.userEndpoints;
		// Three security questions are registered, one for each spinner to end up on.
		users.addQuestion(UserEndpoints.SECURITY_QUESTION, "你父亲的生日是？");
		users.addQuestion(UserEndpoints.SECURITY_QUESTION, "你最喜欢的颜色？");
		users.addQuestion(UserEndpoints.SECURITY_QUESTION, "你出生的城市？");
		LoginActivity login = Screens.startAtLogin();
		Screens.type(login, R.id.login_name, account.user.getSigned());
		Screens.type(login, R.id.login_psw, "secret1");
		login.findViewById(R.id.login_btn).performClick();
		// For this account the login leads to the login-info screen rather than home.
		Screens.idleUntil(login::isFinishing, 20000);
		SettingLoginInfoActivity setting = (SettingLoginInfoActivity) Screens.next(login);
		TextView name = (TextView) setting.findViewById(R.id.setting_loginInfo_username);
		assertEquals(account.user.getSigned(), name.getText().toString());
		Spinner first = (Spinner) setting.findViewById(R.id.setting_loginInfo_spinner1);
		Spinner second = (Spinner) setting.findViewById(R.id.setting_loginInfo_spinner2);
		Spinner third = (Spinner) setting.findViewById(R.id.setting_loginInfo_spinner3);
		// The spinners get their adapter once the questions have loaded, so the test waits for
		// that before choosing.
		Screens.idleUntil(() -> first.getAdapter() != null, 20000);
		String newName = "zh" + Long.toString(System.currentTimeMillis(), 36);
		name.setText(newName);
		((TextView) setting.findViewById(R.id.setting_loginInfo_newPsw)).setText("abc123");
		((TextView) setting.findViewById(R.id.setting_loginInfo_newPsw_again)).setText("abc123");
		((TextView) setting.findViewById(R.id.setting_loginInfo_answer1)).setText("五月一日");
		((TextView) setting.findViewById(R.id.setting_loginInfo_answer2)).setText("蓝色");
		((TextView) setting.findViewById(R.id.setting_loginInfo_answer3)).setText("杭州");
		// The same question twice is rejected on the screen itself, so the toast can be checked at
		// once.
		select(first, "你父亲的生日是？");
		select(second, "你父亲的生日是？");
		select(third, "你出生的城市？");
		setting.findViewById(R.id.setting_loginInfo_submit).performClick();
		assertEquals(setting.getString(R.string.setting_loginInfo_pswQuestionSame), ShadowToast.getTextOfLatestToast());
		select(second, "你最喜欢的颜色？");
		setting.findViewById(R.id.setting_loginInfo_submit).performClick();
		// With three different questions the form is sent; the success toast follows the reply,
		// and then home opens.
		Screens.awaitToast(setting.getString(R.string.setting_loginInfo_setPswQuestionSame));
		assertEquals(HomePage3DActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

		assertEquals(newName, account.user.getSigned());
		assertEquals("abc123", account.password);
		// The server records firstUpdate as 1 once the form is saved.
		assertEquals(Integer.valueOf(1), account.user.getFirstUpdate());
		List<String> answers = new ArrayList<String>();
		for (UserEndpoints.Ask ask : users.asks) {
			QuestionAskVo vo = ask.vo;
			// Only security-question answers sent for this user count. They follow the order of
			// the asks list, so the expected text pairs each title with its answer in the order
			// the spinners were set.
			if (ask.questionType == UserEndpoints.SECURITY_QUESTION && account.user.getId().equals(vo.getReceiveUserVo().getId())) {
				answers.add(vo.getQuestionVo().getTitle() + "=" + vo.getQuestionAnswerVo().getValue());
			}
		}
		assertEquals("[你父亲的生日是？=五月一日, 你最喜欢的颜色？=蓝色, 你出生的城市？=杭州]", answers.toString());
		// next time the new name goes straight home
		LoginActivity again = Screens.startAtLogin();
		Screens.type(again, R.id.login_name, newName);
		Screens.type(again, R.id.login_psw, "abc123");
		again.findViewById(R.id.login_btn).performClick();
		Screens.idleUntil(again::isFinishing, 20000);
		assertTrue(Screens.next(again) instanceof HomePage3DActivity);
	}

	@Test
	public void changeThePasswordWithTheOldOne() throws Exception {
		Accounts.Account account = account("13600000001", Accounts.memberRole());
		XmlUtils.getInstance().save(account.user);
		SettingChangePswActivity change = Robolectric.buildActivity(SettingChangePswActivity.class).setup().get();
		// A wrong old password with a valid new pair leaves the server's password as it was.
		Screens.type(change, R.id.setting_change_psw_old_psw, "wrong1");
		Screens.type(change, R.id.setting_change_psw_new_psw, "newpw789");
		Screens.type(change, R.id.setting_change_psw_new_psw_again, "newpw789");
		change.findViewById(R.id.setting_change_psw_submit).performClick();
		Screens.awaitToast("原密码错误");
		assertEquals("secret1", account.password);
		Screens.type(change, R.id.setting_change_psw_old_psw, "secret1");
		change.findViewById(R.id.setting_change_psw_submit).performClick();
		Screens.awaitToast(change.getString(R.string.psw_amend_success));
		assertEquals("newpw789", account.password);
		// The new password is also kept locally under mmy_psw, and the user is sent back to the
		// login screen.
		assertEquals("newpw789", XmlUtils.getInstance().get("mmy_psw"));
		assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theServerAddressEnteredIsKeptAndUsed() throws Exception {
		account("13600000002", Accounts.memberRole());
		String port = ip.substring(ip.lastIndexOf(':') + 1);
		SettingSerletIPAcitivy setting = Robolectric.buildActivity(SettingSerletIPAcitivy.class).setup().get();
		TextView address = (TextView) setting.findViewById(R.id.setting_servlet_ip_adrress);
		TextView portField = (TextView) setting.findViewById(R.id.setting_servlet_ip_port);
		assertEquals(ip.substring(0, ip.lastIndexOf(':')), address.getText().toString());
		assertEquals(port, portField.getText().toString());
		// a port where no server listens: the log-in request goes there and fails
		portField.setText("1");
		// Back saves the address and closes the screen; the address is stored in ConfigUtils and
		// in XmlUtils under IP.
		setting.findViewById(R.id.setting_servlet_ip_back).performClick();
		assertTrue(setting.isFinishing());
		String dead = ip.substring(0, ip.lastIndexOf(':')) + ":1";
		assertEquals(dead, ConfigUtils.getInstance().getIpAddress());
		assertEquals(dead, XmlUtils.getInstance().get(XmlUtils.IP));
		// the next start reads the saved address
		ReflectionHelpers.setStaticField(ConfigUtils.class, "config", null);
		assertEquals(dead, ConfigUtils.getInstance().getIpAddress());
		LoginActivity login = Screens.startAtLogin();
		Screens.type(login, R.id.login_name, "13600000002");
		Screens.type(login, R.id.login_psw, "secret1");
		login.findViewById(R.id.login_btn).performClick();
		// The login request goes to port 1 and fails with the servlet error, and the screen stays
		// open.
		Screens.awaitToast(login.getString(R.string.servlet_error));
		assertTrue(!login.isFinishing());
		// back to this machine's server by name
		setting = Robolectric.buildActivity(SettingSerletIPAcitivy.class).setup().get();
		// A new settings screen shows the saved port.
		assertEquals("1", ((TextView) setting.findViewById(R.id.setting_servlet_ip_port)).getText().toString());
		((TextView) setting.findViewById(R.id.setting_servlet_ip_adrress)).setText("http://localhost");
		((TextView) setting.findViewById(R.id.setting_servlet_ip_port)).setText(port);
		setting.findViewById(R.id.setting_servlet_ip_back).performClick();
		login.findViewById(R.id.login_btn).performClick();
		Screens.idleUntil(login::isFinishing, 20000);
		// Host and port are joined with a colon into the address the login then used.
		assertEquals("http://localhost:" + port, SystemConstant.IP);
	}
}
