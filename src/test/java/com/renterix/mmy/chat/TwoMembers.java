/*
 * Registers members on the stub server with profile details filled in, and opens a member's
 * profile page once it has loaded; the chat and dating tests use both for their setup.
 */
package com.renterix.mmy.chat;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renterix.mmy.Backend;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import org.robolectric.Robolectric;

/**
 * The members of a chat or dating test, made on the stub with a full profile, and a member's
 * profile page as the app opens it.
 */
final class TwoMembers {

	private TwoMembers() {
	}

	/** A registered member with this nickname. */
	static Accounts.Account member(StubServer server, String nickname) throws Exception {
		Accounts.Account account = Backend.member(server, nickname);
		UserinfoVo info = account.user.getUserinfoVo();
		// The chat card test expects the province and city set here to appear on her card.
		info.setSex('女');
		info.setAge(26);
		info.setCity("上海");
		info.setProvince("上海");
		return account;
	}

	/** The member's profile page as the app opens it, once the server has answered. */
	static Activity profile(Accounts.Account of) {
		Intent intent = new Intent(MainApp.getContext(), UserBaseInfoActivity.class);
		intent.putExtra("user_id", of.user.getId());
		Activity profile = Robolectric.buildActivity(UserBaseInfoActivity.class, intent).setup().get();
		String nickname = of.user.getUserinfoVo().getNickname();
		// The page loads the member from the server, so waiting for the nickname to show hands
		// callers a page that has answered.
		Screens.idleUntil(() -> nickname.equals(
				((TextView) profile.findViewById(R.id.user_otherInfo_nickname)).getText().toString()), 10000);
		return profile;
	}
}
