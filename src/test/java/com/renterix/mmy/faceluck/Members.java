/*
 * Helpers shared by the face-luck tests. member registers an account on the stub and, when given
 * photo bytes, stores them as its head image tagged with the given names, adding new names to the
 * server's tag list. onlyThese and giveBack work as a pair: the first clears other members' head
 * image ids and returns them, the second puts them back. hub and started move between screens and
 * inspect which screen was started.
 */
package com.renterix.mmy.faceluck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renterix.mmy.Backend;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Members for the face-luck tests: one logged in to the app, the others driven by posting JSON to
 * the stub as their own app would; their photos are small PNGs drawn here.
 */
final class Members {

	private Members() {
	}

	/** A registered member of this sex ('m' / 'f'), with a head photo carrying these tags. */
	static Accounts.Account member(StubServer server, String nickname, char sex, byte[] photo, String... tags)
			throws Exception {
		// When photo is given, its bytes are stored under a fresh id, marked as the main head
		// image and set as the head image id; when photo is null, the tags are dropped.
		Accounts.Account account = Backend.member(server, nickname);
		account.user.getUserinfoVo().setSex(sex);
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
				// A tag name already in the list is not added again, so members sharing a tag add
				// only one entry between them.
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
			// Only members outside keep that currently have a head image are changed, so giveBack
			// restores exactly those.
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
		// Clearing the map means a second giveBack with the same map does nothing.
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
				// For example, pixel (5, 5) gets a, (20, 5) gets b, and (15, 15) lies in the 12 x
				// 12 middle square (10 to 21 on each axis) and gets c.
				boolean middle = x >= 10 && x < 22 && y >= 10 && y < 22;
				image.setRGB(x, y, middle ? c : x < 16 ? a : b);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** From the home screen into the face-luck hub, then the button given. */
	static Activity hub(Activity home, int button) {
		// Each tap starts a screen and Screens.next returns it, so the hub and then the chosen
		// screen are reached in order.
		home.findViewById(R.id.main_homepage_matchAll).performClick();
		Activity hub = Screens.next(home);
		hub.findViewById(button).performClick();
		return Screens.next(hub);
	}

	/** Whether the activity started a screen of this type (the one started last). */
	static boolean started(Activity from, Class<? extends Activity> type) {
		// peek leaves the intent in place, so a later getNextStartedActivity still sees it; when
		// no screen was started the result is false.
		android.content.Intent next = shadowOf(from).peekNextStartedActivity();
		return next != null && type.getName().equals(next.getComponent().getClassName());
	}
}
