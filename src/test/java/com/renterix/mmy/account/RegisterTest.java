/*
 * Walks registration end to end against a StubServer: asking for a code by phone or mail, reading
 * that code back from the stub's SMS log or a local SMTP server, and setting a password. It then
 * fills the base profile with a photo and tags. The helpers smsCode, fillProfile and submit stand
 * for the user's steps. Each test then checks the screen (toasts, next activity) and the server's
 * Accounts record, where saved passwords, names and images are read back. Screens that Robolectric
 * does not launch by itself are built from the intent the previous screen started.
 */
package com.renterix.mmy.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.homepage.HomePage3DActivity;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.activity.user.register.RegisterAgreementWebViewActivity;
import com.renterix.mmy.activity.user.register.RegisterBaseInfoActivity;
import com.renterix.mmy.activity.user.register.RegisterMainActivity;
import com.renterix.mmy.activity.user.tag.TagActivity;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.mmy.utils.XmlUtils;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private StubServer server;

	@Before
	public void startBackend() throws Exception {
		// Each test registers its own numbers on the backend started here, and the numbers differ
		// between tests.
		server = StubServer.start();
	}

	private String smsCode(String phone, int sentBefore) {
		// sentBefore is the SMS count taken before the request, so only a message sent after it
		// counts; waits up to 20 s.
		Screens.idleUntil(() -> server.sms.size() > sentBefore, 20000);
		// Each SMS entry holds the recipient first and the body second; the newest one is read.
		String[] sms = server.sms.get(server.sms.size() - 1);
		assertEquals(phone, sms[0]);
		// Stripping every non-digit leaves the code, e.g. a body "code: 4821." gives 4821, so the
		// body must carry no other digits.
		return sms[1].replaceAll("\\D", "");
	}

	/** Fills every field of the base profile the way a user would. */
	private static void fillProfile(RegisterBaseInfoActivity base, String signed, String nickname) {
		((TextView) base.findViewById(R.id.register_info_signed)).setText(signed);
		((TextView) base.findViewById(R.id.register_info_nickname)).setText(nickname);
		// The birthday field opens a date picker, taken as the latest alert dialog.
		base.findViewById(R.id.register_info_brithday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		// DatePicker months start at 0, so month 2 is March: 1990, 2, 5 shows as 1990-03-05.
		date.updateDate(1990, 2, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the date callback has filled the field before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1990-03-05", ((TextView) base.findViewById(R.id.register_info_brithday1)).getText().toString());
		// Index 35 of the height list is what the later check expects to reach the server as 175.
		Screens.choose(base, R.id.register_info_height, 35);
		((TextView) base.findViewById(R.id.register_info_address1)).setText("广东,深圳");
		((TextView) base.findViewById(R.id.register_info_native_place1)).setText("湖南,长沙");
		Screens.choose(base, R.id.register_info_education, 4);
		Screens.choose(base, R.id.register_info_career, 2);
		Screens.choose(base, R.id.register_info_marry, 0);
		((CheckBox) base.findViewById(R.id.register_info_agreement_checkbox)).setChecked(true);
	}

	private static void submit(RegisterBaseInfoActivity base) {
		base.findViewById(R.id.register_info_submit).performClick();
		// Submitting asks for confirmation first; the positive button sends the profile.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void registerByPhoneThenCompleteTheProfileWithPhotoAndTags() throws Exception {
		LoginActivity login = Screens.startAtLogin();
		login.findViewById(R.id.login_register_btn).performClick();
		RegisterMainActivity register = (RegisterMainActivity) Screens.next(login);
		Screens.type(register, R.id.register_main_username, "13900000001");
		// The SMS count before the request marks where the new code will be.
		int sent = server.sms.size();
		register.findViewById(R.id.register_main_get_authcode).performClick();
		String code = smsCode("13900000001", sent);
		// Waits for the success toast before typing the code.
		Screens.idleUntil(() -> register.getString(R.string.register_activity_getAuthCode_success)
				.equals(ShadowToast.getTextOfLatestToast()), 10000);
		// the button counts down in the hint colour
		Button again = (Button) register.findViewById(R.id.register_main_get_authcode);
		// While it counts down, the button is disabled and its text is drawn in the hint colour.
		Screens.idleUntil(() -> !again.isEnabled(), 5000);
		assertEquals(register.getResources().getColor(R.color.edit_hint_color), again.getCurrentTextColor());
		Screens.type(register, R.id.register_main_authcode, code);
		Screens.type(register, R.id.register_main_new_psw, "abc123");
		Screens.type(register, R.id.register_main_new_psw_again, "abc123");
		register.findViewById(R.id.register_main_submit).performClick();
		// The register screen finishes once the server has accepted the code and password; the
		// stub account then holds the password as typed.
		Screens.idleUntil(register::isFinishing, 20000);
		Accounts.Account account = server.accounts.find("13900000001");
		assertEquals("abc123", account.password);

		// The next screen is only requested, not created, so it is built here from that intent and
		// taken through its full lifecycle with setup.
		Intent toBase = shadowOf(register).getNextStartedActivity();
		ActivityController<RegisterBaseInfoActivity> controller = Robolectric.buildActivity(RegisterBaseInfoActivity.class,
				toBase).setup();
		RegisterBaseInfoActivity base = controller.get();
		// A base-36 timestamp gives a signed name that differs from run to run.
		String signed = "xm" + Long.toString(System.currentTimeMillis(), 36);
		fillProfile(base, signed, "小明同学");

		// photo from the album, cropped, then tagged
		Screens.choose(base, R.id.register_info_add_img, 0);
		Intent pick = shadowOf(base).getNextStartedActivity();
		// Answers the album pick with a content URI, after which the screen starts a crop request.
		shadowOf(base).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(base).getNextStartedActivity();
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// The crop result carries the bitmap in the data extra. A 40×40 solid red image gives
		// bytes that can be compared later with what the server stores.
		shadowOf(base).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		TagActivity tags = (TagActivity) Screens.next(base);
		// System tags load from the server; the first button having text means they have arrived.
		Screens.idleUntil(() -> ((TextView) tags.findViewById(R.id.label_system_btn1)).getText().length() > 0, 10000);
		String systemTag = ((TextView) tags.findViewById(R.id.label_system_btn1)).getText().toString();
		tags.findViewById(R.id.label_system_btn1).performClick();
		// Marking with the system tag selected adds it; the second mark adds the typed text.
		tags.findViewById(R.id.label_mark).performClick();
		((TextView) tags.findViewById(R.id.label_editText)).setText("爱摄影");
		tags.findViewById(R.id.label_mark).performClick();
		// a system tag typed by hand is marked as that tag
		String typedTag = ((TextView) tags.findViewById(R.id.label_system_btn2)).getText().toString();
		((TextView) tags.findViewById(R.id.label_editText)).setText(typedTag);
		tags.findViewById(R.id.label_mark).performClick();
		tags.findViewById(R.id.label_submit).performClick();
		// TagActivity answers by starting the base screen again. Delivering that intent as a new
		// intent hands the chosen photo and tags back to the same base screen.
		controller.newIntent(shadowOf(tags).getNextStartedActivity());

		submit(base);
		// The home screen is started after the server reply, so the test polls for it for up to 20
		// s.
		Screens.idleUntil(() -> shadowOf(base).peekNextStartedActivity() != null, 20000);
		assertEquals(HomePage3DActivity.class.getName(), shadowOf(base).getNextStartedActivity().getComponent().getClassName());

		LoginUser user = account.user;
		assertEquals(signed, user.getSigned());
		assertEquals("小明同学", user.getUserinfoVo().getNickname());
		assertEquals(Integer.valueOf(175), user.getUserinfoVo().getHeight());
		// The stored city is the part of the address after the comma.
		assertEquals("深圳", user.getUserinfoVo().getCity());
		AlbumImageVo head = user.getAlbumImageVos().get(0);
		// The uploaded photo is first in the album and becomes the head image.
		assertEquals(user.getHeadImageId(), head.getId());
		// Tags keep the order in which they were marked.
		assertEquals(systemTag, head.getTagVos().get(0).getName());
		assertEquals("爱摄影", head.getTagVos().get(1).getName());
		assertEquals(typedTag, head.getTagVos().get(2).getName());
		// The image is fetched from the stub by its id and must equal the bytes ImageUtils makes
		// from the same bitmap.
		byte[] served = get(SystemConstant.NETWORK_GET_IMAGE_PATH + head.getId());
		assertArrayEquals(ImageUtils.getInstance().BitmapToBytes(photo), served);
		// The locally saved user in XmlUtils carries the new profile as well.
		assertEquals("小明同学", XmlUtils.getInstance().get().getUserinfoVo().getNickname());
	}

	@Test
	public void registerByEmail() throws Exception {
		GreenMail smtp = new GreenMail(new ServerSetup(2525, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		smtp.start();
		try {
			LoginActivity login = Screens.startAtLogin();
			login.findViewById(R.id.login_register_btn).performClick();
			RegisterMainActivity register = (RegisterMainActivity) Screens.next(login);
			Screens.type(register, R.id.register_main_username, "xiaoli@example.com");
			register.findViewById(R.id.register_main_get_authcode).performClick();
			// Waits up to 20 s for one incoming mail.
			assertTrue(smtp.waitForIncomingEmail(20000, 1));
			MimeMessage mail = smtp.getReceivedMessages()[0];
			assertEquals("xiaoli@example.com", mail.getAllRecipients()[0].toString());
			// As with the SMS, the digits of the body make up the code.
			String code = mail.getContent().toString().replaceAll("\\D", "");
			Screens.idleUntil(() -> register.getString(R.string.register_activity_getAuthCode_success)
					.equals(ShadowToast.getTextOfLatestToast()), 10000);
			Screens.type(register, R.id.register_main_authcode, code);
			Screens.type(register, R.id.register_main_new_psw, "mail123");
			Screens.type(register, R.id.register_main_new_psw_again, "mail123");
			register.findViewById(R.id.register_main_submit).performClick();
			Screens.idleUntil(register::isFinishing, 20000);
			assertEquals(RegisterBaseInfoActivity.class.getName(),
					shadowOf(register).getNextStartedActivity().getComponent().getClassName());
			assertEquals("mail123", server.accounts.find("xiaoli@example.com").password);
		} finally {
			// Stopped in finally, so the port is free for the next test even when an assertion
			// fails.
			smtp.stop();
		}
	}

	@Test
	public void aRegisteredPhoneIsRefused() throws Exception {
		// The phone is already registered with abc123 before the screen opens.
		server.accounts.register("13900000002", null, "abc123", Accounts.memberRole());
		LoginActivity login = Screens.startAtLogin();
		login.findViewById(R.id.login_register_btn).performClick();
		RegisterMainActivity register = (RegisterMainActivity) Screens.next(login);
		Screens.type(register, R.id.register_main_username, "13900000002");
		register.findViewById(R.id.register_main_submit).performClick();
		// Submitting with no code is stopped on the screen by a toast asking for one.
		assertEquals(register.getString(R.string.register_activity_getAuthCode), ShadowToast.getTextOfLatestToast());
		int sent = server.sms.size();
		register.findViewById(R.id.register_main_get_authcode).performClick();
		String code = smsCode("13900000002", sent);
		Screens.idleUntil(() -> register.getString(R.string.register_activity_getAuthCode_success)
				.equals(ShadowToast.getTextOfLatestToast()), 10000);
		Screens.type(register, R.id.register_main_authcode, code);
		Screens.type(register, R.id.register_main_new_psw, "xyz789");
		Screens.type(register, R.id.register_main_new_psw_again, "xyz789");
		register.findViewById(R.id.register_main_submit).performClick();
		// The server refuses the existing phone; the screen stays open and the stored password is
		// unchanged.
		Screens.idleUntil(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()), 20000);
		assertTrue(!register.isFinishing());
		assertEquals("abc123", server.accounts.find("13900000002").password);
	}

	@Test
	public void aTakenNicknameIsRefused() throws Exception {
		Accounts.Account other = server.accounts.register("13900000003", null, "abc123", Accounts.memberRole());
		UserinfoVo info = new UserinfoVo();
		info.setNickname("小红豆豆");
		other.user.setUserinfoVo(info);
		Accounts.Account account = server.accounts.register("13900000004", null, "abc123", Accounts.memberRole());
		// The screen is built directly, with no login before it, so the account is saved locally
		// first.
		XmlUtils.getInstance().save(account.user);
		RegisterBaseInfoActivity base = Robolectric.buildActivity(RegisterBaseInfoActivity.class).setup().get();
		fillProfile(base, "xh" + Long.toString(System.currentTimeMillis(), 36), "小红豆豆");
		submit(base);
		// The duplicate nickname is refused: the account gets no profile and no next screen is
		// started.
		Screens.awaitToast(base.getString(R.string.register_activity_nickNameAgain));
		assertNull(account.user.getUserinfoVo());
		assertNull(shadowOf(base).getNextStartedActivity());
	}

	@Test
	public void theAgreementPageIsServed() throws Exception {
		XmlUtils.getInstance().save(server.accounts.register("13900000005", null, "abc123", Accounts.memberRole()).user);
		RegisterBaseInfoActivity base = Robolectric.buildActivity(RegisterBaseInfoActivity.class).setup().get();
		base.findViewById(R.id.register_info_agreement).performClick();
		RegisterAgreementWebViewActivity agreement = (RegisterAgreementWebViewActivity) Screens.next(base);
		// The agreement page is loaded from the configured server address; the test fetches that
		// URL itself to check the content.
		String url = shadowOf((WebView) agreement.findViewById(R.id.register_agreement_webView)).getLastLoadedUrl();
		assertTrue(url.startsWith(SystemConstant.IP));
		assertTrue(new String(get(url), StandardCharsets.UTF_8).contains("用户注册协议"));
	}

	private static byte[] get(String url) throws Exception {
		// Reads the whole response in 4 KB chunks; try-with-resources closes the stream.
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}
}
