package com.renterix.mmy.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.user.homepage.HomePage3DActivity;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.view.EditTextView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** Members for the home tests, made on the stub server, and the log-in that leads home. */
final class Members {

	private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 100000));

	private Members() {
	}

	/** A member with a base profile: nickname, sex (m/f), age by birthday year, height, city. */
	static Accounts.Account member(StubServer server, String nickname, char sex, int age, int height,
			String province, String city) throws Exception {
		String phone = "139" + String.format("%08d", phones.incrementAndGet());
		Accounts.Account account = server.accounts.register(phone, null, "secret1", Accounts.memberRole());
		UserinfoVo info = new UserinfoVo();
		info.setNickname(nickname);
		info.setSex(sex);
		info.setAge(age);
		info.setHeight(height);
		info.setProvince(province);
		info.setCity(city);
		account.user.setUserinfoVo(info);
		return account;
	}

	/** Gives the member a head image (bytes on the server's image store). */
	static void headImage(StubServer server, Accounts.Account account, String tag) {
		AlbumImageVo image = new AlbumImageVo();
		image.setId(server.nextId());
		image.setMainHeadImage(1);
		TagVo tagVo = new TagVo();
		tagVo.setName(tag);
		ArrayList<TagVo> tags = new ArrayList<TagVo>();
		tags.add(tagVo);
		image.setTagVos(tags);
		server.images.put(image.getId(), new byte[] { 1, 2, 3 });
		account.user.getAlbumImageVos().add(image);
		account.user.setHeadImageId(image.getId());
	}

	/** Logs the member in through the login screen and returns the home screen. */
	static HomePage3DActivity logIn(Accounts.Account account) {
		LoginActivity login = Screens.startAtLogin();
		((EditTextView) login.findViewById(R.id.login_name)).setEditText(account.user.getPhone());
		((EditTextView) login.findViewById(R.id.login_psw)).setEditText("secret1");
		login.findViewById(R.id.login_btn).performClick();
		Screens.idleUntil(login::isFinishing, 20000);
		Activity home = Screens.next(login);
		assertTrue(home instanceof HomePage3DActivity);
		return (HomePage3DActivity) home;
	}
}
