/*
 * Tests the my-info screen: editing profile fields and saving them to the stub server, and
 * managing the photo album. The first test edits weight, education and birthday through their
 * dialogs, saves, and checks the server, the toast and a second visit. The second test builds the
 * screen with an ActivityController so that addPhoto can hand back chosen tags through newIntent.
 * It then adds two photos, makes the second the head image and deletes it, checking the server
 * account and the copy XmlUtils keeps locally after each step. longPressMenu calls the
 * context-menu handler directly with an item id.
 */
package com.renterix.mmy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.user.homepage.HomePage3DActivity;
import com.renterix.mmy.activity.user.setting.settingmyinfo.SettingMyInfoActivity;
import com.renterix.mmy.activity.user.tag.TagActivity;
import com.renterix.mmy.share.params.common.AlbumImageVo;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.common.UserProfileVo;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.share.params.user.updateUser.UpdateUserRequest;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.utils.XmlUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	private StubServer server;

	@Before
	public void startBackend() throws Exception {
		server = StubServer.start();
	}

	/** Opens 我的信息 from the home screen's settings menu. */
	private static SettingMyInfoActivity openMyInfo(HomePage3DActivity home) {
		home.findViewById(R.id.main_homepage_multifunction).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_multifunction_setUserInfo).performClick();
		return (SettingMyInfoActivity) Screens.next(home);
	}

	@Test
	public void editedProfileIsSavedAndShownOnTheNextVisit() throws Exception {
		Accounts.Account me = Members.member(server, "阿强", 'm', 30, 175, "浙江", "杭州");
		HomePage3DActivity home = Screens.logIn(me);
		SettingMyInfoActivity info = openMyInfo(home);
		info.findViewById(R.id.user_myInfo_weight_layout).performClick();
		AlertDialog weight = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("体重", shadowOf(weight).getTitle().toString());
		// Weight item 4 is expected to be saved as "55kg", under profile detail type 1 on the
		// server.
		shadowOf(weight).clickOnItem(4);
		Screens.choose(info, R.id.user_myInfo_education_layout, 4);
		// Reads the chosen education label so that later checks compare against whatever item 4
		// shows.
		String education = Screens.text(info, R.id.user_myInfo_education);

		info.findViewById(R.id.user_myInfo_brithday_layout).performClick();
		DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so 4 is shown as month 05; the constellation is
		// derived from the chosen day.
		birthday.updateDate(1995, 4, 20);
		birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The birthday text is filled after the dialog's positive button, so the test waits for
		// it.
		Screens.idleUntil(() -> !Screens.text(info, R.id.user_myInfo_brithday).isEmpty(), 2000);
		assertEquals("1995-05-20", Screens.text(info, R.id.user_myInfo_brithday));
		assertEquals("金牛座", Screens.text(info, R.id.user_myInfo_constellation));

		info.findViewById(R.id.user_myInfo_sava).performClick();
		// Waits first for the details to reach the server, then for the success toast.
		Screens.idleUntil(() -> server.profiles.details(me.user.getId()).size() > 0, 10000);
		Screens.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("55kg", server.profiles.detail(me.user.getId(), 1));
		UserinfoVo saved = me.user.getUserinfoVo();
		assertEquals(education, saved.getEducationalBackground());
		// Height, which was not edited, keeps the 175 the member was created with.
		assertEquals(Integer.valueOf(175), saved.getHeight());
		info.finish();

		// A new visit reloads the saved values; the address shows province and city joined by a
		// comma.
		SettingMyInfoActivity again = openMyInfo(home);
		Screens.idleUntil(() -> "55kg".equals(Screens.text(again, R.id.user_myInfo_weight)), 10000);
		assertEquals("1995-05-20", Screens.text(again, R.id.user_myInfo_brithday));
		assertEquals(education, Screens.text(again, R.id.user_myInfo_education));
		assertEquals("浙江,杭州", Screens.text(again, R.id.user_myInfo_address));
	}

	/** Adds a photo the way the app does: gallery, crop, tags. */
	private static void addPhoto(ActivityController<SettingMyInfoActivity> controller, String tag) {
		// Walks the chain of activity results the screen uses: dialog item 0 starts a picker,
		// whose result with a content Uri starts a crop, whose result with a 30 x 30 bitmap in
		// "data" starts TagActivity. Instead of running TagActivity, the chosen tags are delivered
		// as a new intent with the "tag" extra, which needs the controller.
		SettingMyInfoActivity info = controller.get();
		info.findViewById(R.id.user_myInfo_addImg).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(info).getNextStartedActivity();
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(info).getNextStartedActivity();
		Intent cropped = new Intent();
		cropped.putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, cropped);
		Intent tags = shadowOf(info).getNextStartedActivity();
		assertEquals(TagActivity.class.getName(), tags.getComponent().getClassName());
		ArrayList<TagVo> chosen = new ArrayList<TagVo>();
		TagVo vo = new TagVo();
		vo.setName(tag);
		chosen.add(vo);
		controller.newIntent(new Intent(info, SettingMyInfoActivity.class).putExtra("tag", chosen));
	}

	private static void longPressMenu(SettingMyInfoActivity info, int item) {
		// Item 1 sets the displayed photo as the head image and item 2 deletes the displayed
		// photo, as the album test uses them.
		info.onContextItemSelected(new RoboMenuItem(item));
	}

	@Test
	public void albumAddsPhotosSetsTheHeadImageAndDeletes() throws Exception {
		Accounts.Account me = Members.member(server, "相册", 'f', 26, 163, "江苏", "南京");
		UpdateUserRequest profile = new UpdateUserRequest();
		UserProfileVo weight = new UserProfileVo();
		weight.setUserProfileType(1);
		weight.setValue("50kg");
		profile.setUserProfileVos(new ArrayList<UserProfileVo>(Collections.singletonList(weight)));
		// Seeds a weight detail so the screen has details to load even though the member has no
		// photos.
		server.userEndpoints.profiles.put(me.user.getId(), profile);
		HomePage3DActivity home = Screens.logIn(me);
		home.findViewById(R.id.main_homepage_multifunction).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_multifunction_setUserInfo).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		// Built from the captured intent rather than through Screens.next, so that addPhoto can
		// call controller.newIntent.
		ActivityController<SettingMyInfoActivity> controller = Robolectric.buildActivity(SettingMyInfoActivity.class, open).setup();
		SettingMyInfoActivity info = controller.get();
		assertEquals(View.GONE, info.findViewById(R.id.viewflow).getVisibility());
		// The count label shows the displayed position over the album size, so an empty album
		// reads 0/0.
		assertEquals("0/0", Screens.text(info, R.id.user_myInfo_imgNum));
		// 没有照片也加载详细资料
		Screens.idleUntil(() -> "50kg".equals(Screens.text(info, R.id.user_myInfo_weight)), 10000);

		addPhoto(controller, "温柔");
		// After the first photo the label reads 1/1, the strip is visible, and the photo becomes
		// the head image both on the server and in the local copy.
		Screens.idleUntil(() -> "1/1".equals(Screens.text(info, R.id.user_myInfo_imgNum)), 10000);
		assertEquals(View.VISIBLE, info.findViewById(R.id.viewflow).getVisibility());
		List<AlbumImageVo> album = me.user.getAlbumImageVos();
		Long first = album.get(0).getId();
		assertEquals(first, me.user.getHeadImageId());
		assertEquals("温柔", album.get(0).getTagVos().get(0).getName());
		assertTrue(server.images.containsKey(first));
		assertEquals(first, XmlUtils.getInstance().get().getHeadImageId());

		addPhoto(controller, "活泼");
		Screens.idleUntil(() -> "2/2".equals(Screens.text(info, R.id.user_myInfo_imgNum)), 10000);
		// Kept so later steps can tell the two photos apart by id.
		Long second = album.get(1).getId();

		// 显示着的第二张设为头像
		longPressMenu(info, 1);
		// Setting the displayed second photo as head moves it to the front: the label becomes 1/2,
		// and the local album lists it first with mainHeadImage 1 while the other photo gets 0.
		Screens.idleUntil(() -> second.equals(XmlUtils.getInstance().get().getHeadImageId())
				&& "1/2".equals(Screens.text(info, R.id.user_myInfo_imgNum)), 10000);
		assertEquals(second, me.user.getHeadImageId());
		List<AlbumImageVo> local = XmlUtils.getInstance().get().getAlbumImageVos();
		assertEquals(second, local.get(0).getId());
		assertEquals(Integer.valueOf(1), local.get(0).getMainHeadImage());
		assertEquals(Integer.valueOf(0), local.get(1).getMainHeadImage());

		// 再设一次（下标 0）：标记不能被清掉
		int toasts = ShadowToast.shownToastCount();
		// Sets the photo now at index 0, which is already the head image, as head again; its mark
		// must stay 1, and the wait ends on the toast this action shows.
		longPressMenu(info, 1);
		Screens.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
		assertEquals(Integer.valueOf(1), XmlUtils.getInstance().get().getAlbumImageVos().get(0).getMainHeadImage());

		// 删除显示着的第一张
		longPressMenu(info, 2);
		// Deletes the displayed photo, which is now the second one added; only first remains, both
		// on the server and locally, and the second image's bytes leave server.images.
		Screens.idleUntil(() -> "1/1".equals(Screens.text(info, R.id.user_myInfo_imgNum)), 10000);
		assertEquals(1, me.user.getAlbumImageVos().size());
		assertEquals(first, me.user.getAlbumImageVos().get(0).getId());
		assertEquals(first, XmlUtils.getInstance().get().getAlbumImageVos().get(0).getId());
		assertTrue(!server.images.containsKey(second));
	}
}
