/*
 * Helpers for the home tests that register a member on the stub server and fill in its base
 * profile, or give it a head image. Both change the account's user object directly rather than
 * going through the app.
 */
package com.renterix.mmy.home;

import com.renterix.mmy.Backend;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import java.util.ArrayList;

/** Members for the home tests, made on the stub server. */
final class Members {

	private Members() {
	}

	/** A member with a base profile: nickname, sex (m/f), age by birthday year, height, city. */
	static Accounts.Account member(StubServer server, String nickname, char sex, int age, int height,
			String province, String city) throws Exception {
		// Only the fields named in the parameters are set; everything else keeps what
		// Backend.member gave the account.
		Accounts.Account account = Backend.member(server, nickname);
		UserinfoVo info = account.user.getUserinfoVo();
		info.setSex(sex);
		info.setAge(age);
		info.setHeight(height);
		info.setProvince(province);
		info.setCity(city);
		return account;
	}

	/** Gives the member a head image (bytes on the server's image store). */
	static void headImage(StubServer server, Accounts.Account account, String tag) {
		// The image gets a fresh id from server.nextId, one tag and three bytes in server.images,
		// and becomes both the main head image and the head image id.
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
}
