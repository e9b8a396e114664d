/*
 * Covers password recovery end to end against the stub backend: by a code texted to the phone, by
 * security questions, and the refusal when no user is saved on the device. Each test registers its
 * account on the stub and, through saved, stores it as the device's last user, which prefills the
 * login name. The recovery screens then change the stub's stored password, and
 * onlyTheNewPasswordLogsIn checks the change through fresh app starts.
 */
package com.renterix.mmy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.TextView;

import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.findpsw.FindPswActivityAuth;
import com.renterix.mmy.activity.user.findpsw.FindPswActivityQuestion;
import com.renterix.mmy.activity.user.findpsw.SetPasswordAuthActivity;
import com.renterix.mmy.activity.user.findpsw.SetPasswordQuestionActivity;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.share.params.common.QuestionVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.stubserver.UserEndpoints;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.mmy.view.EditTextView;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPswTest {

	private StubServer server;

	@Before
	public void startBackend() throws Exception {
		server = StubServer.start();
	}

	/** A user who logged in on this phone before. */
	private Accounts.Account saved(String phone, int role) throws Exception {
		Accounts.Account account = server.accounts.register(phone, null, "secret1", role);
		UserinfoVo info = new UserinfoVo();
		info.setNickname("找回" + account.user.getId());
		account.user.setUserinfoVo(info);
		// Saving the user in XmlUtils is what makes the login screen prefill its name and lets
		// password recovery know whose password to reset.
		XmlUtils.getInstance().save(account.user);
		return account;
	}

	/** The new password logs in, the old one no longer does. */
	private static void onlyTheNewPasswordLogsIn(String name, String oldPassword, String newPassword) {
		// Each check starts a fresh process, so no state left by the recovery screens helps the
		// login.
		LoginActivity login = Screens.startAtLogin();
		Screens.type(login, R.id.login_name, name);
		Screens.type(login, R.id.login_psw, oldPassword);
		login.findViewById(R.id.login_btn).performClick();
		// The old password must be refused with the server's message before the new one is tried.
		Screens.awaitToast("用户名或密码错误");
		Screens.type(login, R.id.login_psw, newPassword);
		login.findViewById(R.id.login_btn).performClick();
		Screens.idleUntil(login::isFinishing, 20000);
	}

	@Test
	public void recoverByCodeSentToThePhone() throws Exception {
		Accounts.Account account = saved("13700000001", Accounts.memberRole());
		LoginActivity login = Screens.startAtLogin();
		login.findViewById(R.id.login_find_psw).performClick();
		FindPswActivityAuth auth = (FindPswActivityAuth) Screens.next(login);
		assertEquals("13700000001", ((EditTextView) auth.findViewById(R.id.find_psw_auth_username)).getEditTextString());
		// Counting first lets the wait below notice the new text message even if earlier tests
		// left some behind.
		int sent = server.sms.size();
		auth.findViewById(R.id.find_psw_auth_get_authcode).performClick();
		Screens.idleUntil(() -> server.sms.size() > sent, 20000);
		// Element 1 of each sms entry holds the message text; removing all non-digits leaves the
		// code, so "code 123456" gives 123456.
		String code = server.sms.get(server.sms.size() - 1)[1].replaceAll("\\D", "");
		Screens.awaitToast(auth.getString(R.string.register_activity_getAuthCode_phone_success) + "13700000001");
		Button again = (Button) auth.findViewById(R.id.find_psw_auth_get_authcode);
		// After a successful send, the button is disabled and greyed to the hint color while a
		// resend is blocked.
		Screens.idleUntil(() -> !again.isEnabled(), 5000);
		assertEquals(auth.getResources().getColor(R.color.edit_hint_color), again.getCurrentTextColor());
		// A wrong code that can never equal the real one: 000000, unless that is the code, and
		// then 111111.
		Screens.type(auth, R.id.find_psw_auth_authcode, "000000".equals(code) ? "111111" : "000000");
		auth.findViewById(R.id.find_psw_auth_submit).performClick();
		// A wrong code is rejected on the screen itself, with no wait needed.
		assertEquals(auth.getString(R.string.register_activity_authCode), ShadowToast.getTextOfLatestToast());
		Screens.type(auth, R.id.find_psw_auth_authcode, code);
		auth.findViewById(R.id.find_psw_auth_submit).performClick();
		SetPasswordAuthActivity set = (SetPasswordAuthActivity) Screens.next(auth);
		Screens.type(set, R.id.register_find_psw_newPsw, "newpw123");
		Screens.type(set, R.id.register_find_psw_newPsw_again, "newpw123");
		set.findViewById(R.id.register_find_psw_submit).performClick();
		Screens.awaitToast(set.getString(R.string.user_acticity_getpassword_suc));
		// After success, the set-password screen sends the user back to login.
		assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		// The stub's account object itself holds the changed password.
		assertEquals("newpw123", account.password);
		onlyTheNewPasswordLogsIn("13700000001", "secret1", "newpw123");
		// the chat server takes the new password too
		XMPPConnection chat = new XMPPConnection(new ConnectionConfiguration(SystemConstant.OPENFIRE_HOST,
				SystemConstant.OPENFIRE_PORT));
		chat.connect();
		// The XMPP login uses the account's signed name as the user and "test" as the resource; it
		// throws if the chat server refuses the password.
		chat.login(account.user.getSigned(), "newpw123", "test");
		chat.disconnect();
	}

	@Test
	public void recoverBySecurityQuestion() throws Exception {
		// The account has no phone number, so the prefilled login name is the signed name, as the
		// assert below checks.
		Accounts.Account account = saved(null, 7);
		UserEndpoints users = server.userEndpoints;
		QuestionVo pet = users.addQuestion(UserEndpoints.SECURITY_QUESTION, "你的第一只宠物叫什么？");
		QuestionVo school = users.addQuestion(UserEndpoints.SECURITY_QUESTION, "你的小学叫什么？");
		// Each ask links the question to this user, and the answer value set on it is what the
		// recovery screen checks against.
		users.ask(UserEndpoints.SECURITY_QUESTION, pet, null, account.user).getQuestionAnswerVo().setValue("旺财");
		users.ask(UserEndpoints.SECURITY_QUESTION, school, null, account.user).getQuestionAnswerVo().setValue("实验小学");
		LoginActivity login = Screens.startAtLogin();
		assertEquals(account.user.getSigned(), ((EditTextView) login.findViewById(R.id.login_name)).getEditTextString());
		login.findViewById(R.id.login_find_psw).performClick();
		FindPswActivityQuestion question = (FindPswActivityQuestion) Screens.next(login);
		TextView title = (TextView) question.findViewById(R.id.find_psw_question_title);
		// The questions arrive from the stub asynchronously, and the title stays empty until then.
		Screens.idleUntil(() -> title.getText().length() > 0, 20000);
		assertEquals("你的第一只宠物叫什么？", title.getText().toString());
		question.findViewById(R.id.find_psw_question_next).performClick();
		// next moves on to the second question, in the order the questions were added.
		assertEquals("你的小学叫什么？", title.getText().toString());
		((TextView) question.findViewById(R.id.find_psw_question_answer)).setText("旺财");
		question.findViewById(R.id.find_psw_question_submit).performClick();
		// The first question's answer given for the second question is refused, so answers are
		// checked per question, not against any of the user's answers.
		assertEquals(question.getString(R.string.setting_loginInfo_QuestionAnswerError), ShadowToast.getTextOfLatestToast());
		((TextView) question.findViewById(R.id.find_psw_question_answer)).setText("实验小学");
		question.findViewById(R.id.find_psw_question_submit).performClick();
		SetPasswordQuestionActivity set = (SetPasswordQuestionActivity) Screens.next(question);
		Screens.type(set, R.id.register_find_psw_newPsw, "newpw456");
		Screens.type(set, R.id.register_find_psw_newPsw_again, "newpw456");
		set.findViewById(R.id.register_find_psw_submit).performClick();
		Screens.awaitToast(set.getString(R.string.user_acticity_getpassword_suc));
		assertEquals("newpw456", account.password);
		onlyTheNewPasswordLogsIn(account.user.getSigned(), "secret1", "newpw456");
	}

	@Test
	public void aFreshInstallAsksForTheNameInsteadOfCrashing() throws Exception {
		LoginActivity login = Screens.startAtLogin();
		Screens.type(login, R.id.login_name, "13700000009");
		login.findViewById(R.id.login_find_psw).performClick();
		// Typing a name is not enough: with no user saved on this device, the screen refuses with
		// a toast and opens nothing.
		assertEquals(login.getString(R.string.user_acticity_userNameIsNull), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(login).getNextStartedActivity() == null);
	}
}
