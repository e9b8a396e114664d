/*
 * Drives the collage wall end to end under Robolectric against a StubServer. The tests read the
 * server's stored collages and media bytes back directly. Each test logs a member in through
 * Screens and opens the wall. It then acts through the wall's views or posts requests straight to
 * the backend with Backend.post, and checks both the screen and the server state. Small helpers
 * build photos, fake the camera's answer, find a member's newest stored collage, and wrap the
 * upload and refusal checks that the rule test shares.
 */
package com.renterix.mmy.collage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renterix.mmy.Backend;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.collage.CollageLocationVideoActivity;
import com.renterix.mmy.activity.membercenter.collage.CollageMainActivity;
import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.collage.addCollage.AddCollageRequest;
import com.renterix.mmy.share.params.collage.addCollage.AddCollageResult;
import com.renterix.mmy.share.params.collage.delCollage.DelCollageRequest;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.media.UploadMediaRequest;
import com.renterix.mmy.share.params.media.UploadMediaResult;
import com.renterix.mmy.share.params.media.UploadMediaVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.CollageEndpoints.Collage;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.utils.ImageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class CollageWallTest {

	private StubServer server;

	@Before
	public void startBackend() throws Exception {
		server = StubServer.start();
	}

	@After
	public void endApp() {
		// Ends the app process after each test so that activities from one test don't live on into
		// the next.
		Screens.endProcess();
	}

	private static CollageMainActivity wall(Activity home) {
		return (CollageMainActivity) Screens.memberCenter(home, R.id.member_center_main_collage);
	}

	private static ListView list(Activity wall) {
		return (ListView) wall.findViewById(R.id.collage_main_listView);
	}

	/** Adds a photo as the camera hands it back. */
	private static void takePhoto(CollageMainActivity wall, Bitmap photo) {
		wall.findViewById(R.id.collage_main_addImg).performClick();
		Screens.choose(1);
		// Takes the intent the wall just started for a result. No camera ever answers, so the
		// reply is faked with the bitmap under the "data" extra, where a camera returns its
		// thumbnail.
		Intent asked = shadowOf(wall).getNextStartedActivityForResult().intent;
		Members.answer(wall, asked, Activity.RESULT_OK, new Intent().putExtra("data", photo));
	}

	private static Bitmap photo(int color) {
		// A 40 by 30 bitmap of one colour. Red and blue differ, so the byte comparisons below also
		// prove that the two photos keep their order.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	private Collage newest(Accounts.Account owner) {
		// Walks the stored collages from the highest key down, so with increasing ids the first
		// one owned by the member is the newest. A null return means the member has none, which
		// the delete step relies on.
		for (Collage collage : server.collage.collages.descendingMap().values()) {
			if (collage.userId == owner.user.getId()) {
				return collage;
			}
		}
		return null;
	}

	@Test
	public void postsTextWithTwoPhotosAndDeletesIt() throws Exception {
		Accounts.Account me = Backend.member(server, "小墙");
		CollageMainActivity wall = wall(Screens.logIn(me));
		// An empty wall shows this toast and keeps the compose area visible.
		Screens.awaitToast("还没有拼贴，快来发布第一条吧");
		assertEquals(View.VISIBLE, wall.findViewById(R.id.collage_main_addCollageContent).getVisibility());

		Bitmap red = photo(Color.RED);
		Bitmap blue = photo(Color.BLUE);
		takePhoto(wall, red);
		takePhoto(wall, blue);
		((EditText) wall.findViewById(R.id.collage_main_content_text)).setText("春天的两张照片");
		wall.findViewById(R.id.collage_main_issue).performClick();
		Screens.awaitToast("拼贴发布成功");

		Collage stored = newest(me);
		assertEquals("春天的两张照片", stored.content);
		assertEquals(2, stored.media.size());
		// The server must hold exactly the bytes that ImageUtils makes of each bitmap: media index
		// 0 for red and index 1 for blue.
		assertArrayEquals(ImageUtils.getInstance().BitmapToBytes(red), server.media.get(stored.media.get(0).getMediaId()));
		assertArrayEquals(ImageUtils.getInstance().BitmapToBytes(blue), server.media.get(stored.media.get(1).getMediaId()));
		View row = Screens.row(list(wall), 0);
		assertEquals("春天的两张照片", ((TextView) row.findViewById(R.id.collage_main_item_text)).getText().toString());
		// The second image slot is shown because this row has a second photo.
		assertEquals(View.VISIBLE, row.findViewById(R.id.collage_main_item_media_img2).getVisibility());
		// Once a collage exists, the compose area is hidden.
		assertEquals(View.GONE, wall.findViewById(R.id.collage_main_addCollageContent).getVisibility());

		// 长按删除
		Screens.row(list(wall), 0).performLongClick();
		// Chooses the first entry of the dialog that the long press opened.
		Screens.choose(0);
		Screens.awaitToast("拼贴已删除");
		assertEquals(null, newest(me));
		// Counts data rows only. The adapter total includes any footer, so subtracting the footer
		// views must leave 0.
		assertEquals(0, list(wall).getAdapter().getCount() - list(wall).getFooterViewsCount());
	}

	@Test
	public void videoGoesUpInChunksAndPlaysBack() throws Exception {
		byte[] video = new byte[2500000];
		// Seed 7 makes the 2500000 bytes the same on every run.
		new Random(7).nextBytes(video);
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		camera.mkdirs();
		// The picker below lists videos from the camera folder of external storage, so this one
		// file is what its grid shows.
		Files.write(new File(camera, "clip.mp4").toPath(), video);
		Accounts.Account me = Backend.member(server, "小影");
		CollageMainActivity wall = wall(Screens.logIn(me));
		Screens.awaitToast("还没有拼贴，快来发布第一条吧");

		wall.findViewById(R.id.collage_main_addVideo).performClick();
		Screens.choose(0);
		Intent asked = shadowOf(wall).getNextStartedActivityForResult().intent;
		// Built from the very intent the wall started, as the system would launch it.
		CollageLocationVideoActivity picker = Robolectric.buildActivity(CollageLocationVideoActivity.class, asked)
				.setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.collage_video_show_gridview);
		assertEquals(1, grid.getAdapter().getCount());
		// Picking the only item makes the picker finish with a result. The two activities aren't
		// linked, so that result is handed to the wall by hand.
		grid.performItemClick(null, 0, 0);
		assertTrue(picker.isFinishing());
		Members.answer(wall, asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		wall.findViewById(R.id.collage_main_issue).performClick();
		Screens.awaitToast("拼贴发布成功");

		// 2500000 字节分三块上传，拼起来与原文件相同
		Collage stored = newest(me);
		MediaVo media = stored.media.get(0);
		// The stored media must carry type 3 and every uploaded byte in order.
		assertEquals(3, media.getMediaType());
		assertArrayEquals(video, server.media.get(media.getMediaId()));

		// 播放：下载后交给视频播放器
		while (shadowOf(wall).getNextStartedActivity() != null) {
			// 之前打开过的选择视频界面
		}
		View row = Screens.row(list(wall), 0);
		row.findViewById(R.id.collage_main_item_media_video_play).performClick();
		// Playback must first download to this file under SystemConstant.VIDEOPATH, named after
		// the stored media.
		File downloaded = new File(SystemConstant.VIDEOPATH, media.getMediaName());
		// The download runs in the background, so this idles for up to 20000 ms until the wall
		// starts another activity. The earlier loop drained older intents, so this one must be the
		// player.
		Screens.idleUntil(() -> shadowOf(wall).peekNextStartedActivity() != null, 20000);
		Intent play = shadowOf(wall).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// The view intent must point at the downloaded file, whose bytes must match the upload.
		assertEquals("file://" + downloaded.getPath(), play.getData().toString());
		assertArrayEquals(video, Files.readAllBytes(downloaded.toPath()));
	}

	@Test
	public void pagesTenAtATimeNewestFirst() throws Exception {
		Accounts.Account me = Backend.member(server, "小页");
		for (int i = 1; i <= 12; i++) {
			AddCollageRequest request = new AddCollageRequest();
			request.setUserId(me.user.getId());
			request.setContent("第" + i + "条");
			// Posting straight to the backend creates twelve collages before the wall opens, so
			// the very first load already has to page.
			assertTrue(Backend.post(SystemConstant.TYPE_COLLAGE_ADDCOLLAGE, request, AddCollageResult.class).flag);
		}
		CollageMainActivity wall = wall(Screens.logIn(me));
		ListView list = list(wall);
		// The first page holds ten collages plus the load-more footer, 11 adapter entries, with
		// 第12条 on top.
		Screens.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11, 20000);
		assertEquals("第12条", ((TextView) Screens.row(list, 0).findViewById(R.id.collage_main_item_text)).getText().toString());

		Members.loadMore(list);
		// 第二页只有两条，加载更多的底部随之去掉
		Screens.idleUntil(() -> list.getAdapter().getCount() == 12, 20000);
		// With both pages loaded there are 12 entries and the footer is gone.
		assertEquals(0, list.getFooterViewsCount());
		// Scrolls to position 11 before reading it; the oldest collage, 第1条, must be last.
		list.setSelection(11);
		assertEquals("第1条", ((TextView) Screens.row(list, 11).findViewById(R.id.collage_main_item_text)).getText().toString());
	}

	@Test
	public void postRulesHoldOnBothSides() throws Exception {
		Accounts.Account me = Backend.member(server, "小规");
		Accounts.Account other = Backend.member(server, "小别");
		CollageMainActivity wall = wall(Screens.logIn(me));
		Screens.awaitToast("还没有拼贴，快来发布第一条吧");

		// 编辑框最多 200 字
		EditText text = (EditText) wall.findViewById(R.id.collage_main_content_text);
		text.setText(String.join("", Collections.nCopies(250, "字")));
		// The field's limit cuts the 250 characters to 200, and the counter shows the full mark.
		assertEquals(200, text.getText().length());
		assertEquals("200/200", ((TextView) wall.findViewById(R.id.collage_main_content_textNum)).getText().toString());

		AddCollageRequest tooLong = new AddCollageRequest();
		tooLong.setUserId(me.user.getId());
		tooLong.setContent(String.join("", Collections.nCopies(201, "字")));
		// Sent without the form, 201 characters must still be refused by the server, so the 200
		// limit holds on both sides.
		assertEquals("拼贴内容不能超过200字", refused(SystemConstant.TYPE_COLLAGE_ADDCOLLAGE, tooLong));

		// 图片与录音不能混发；没有传完的文件不能发
		MediaVo photo = upload(me, 1, new byte[] { 1, 2, 3 }, 3);
		MediaVo voice = upload(me, 2, new byte[] { 4, 5 }, 2);
		// Declares a length of 4 but sends only 2 bytes, so this file stays unfinished.
		MediaVo half = upload(me, 3, new byte[] { 6, 7 }, 4);
		// Two media of different types, 1 and 2, in one post are refused.
		assertEquals("图片、录音和视频只能选择一种", refused(SystemConstant.TYPE_COLLAGE_ADDCOLLAGE, post(me, photo, voice)));
		assertEquals("媒体文件还没有上传完", refused(SystemConstant.TYPE_COLLAGE_ADDCOLLAGE, post(me, half)));
		// Another member can't post with my upload; the server treats it as not existing.
		assertEquals("媒体文件不存在", refused(SystemConstant.TYPE_COLLAGE_ADDCOLLAGE, post(other, photo)));

		// 分块只能接在已存的末尾
		UploadMediaVo gap = new UploadMediaVo();
		gap.setMediaName(half.getMediaName());
		gap.setMediaType(3);
		gap.setUserId(me.user.getId());
		// Two bytes of this file are stored. A chunk starting at 3 would leave byte 2 empty, so
		// the server must refuse it.
		gap.setStartLocation(3);
		gap.setEndLocation(4);
		gap.setLength(4);
		gap.setMediaData(new byte[] { 9 });
		UploadMediaRequest gapRequest = new UploadMediaRequest();
		gapRequest.setUploadMediaVo(gap);
		assertEquals("上传位置错误", refused(SystemConstant.TYPE_MEDIA_UPLOAD, gapRequest));

		// 别人删不了我的拼贴
		AddCollageResult posted = Backend.post(SystemConstant.TYPE_COLLAGE_ADDCOLLAGE, post(me, photo), AddCollageResult.class);
		assertTrue(posted.flag);
		DelCollageRequest delete = new DelCollageRequest();
		delete.setCollageId(posted.getCollageVo().getCollageId());
		delete.setUserId(other.user.getId());
		assertEquals("只能删除自己的拼贴", refused(SystemConstant.TYPE_COLLAGE_DELCOLLAGE, delete));
		// The refused delete must leave the collage stored.
		assertFalse(server.collage.collages.get(posted.getCollageVo().getCollageId()) == null);
	}

	/**
	 * Builds a post of the given media with no text.
	 */
	private static AddCollageRequest post(Accounts.Account user, MediaVo... media) {
		AddCollageRequest request = new AddCollageRequest();
		request.setUserId(user.user.getId());
		request.setMediaVos(Arrays.asList(media));
		return request;
	}

	/**
	 * Asserts that the backend refused the request, and returns its message so the caller can
	 * check the reason.
	 */
	private static String refused(int type, Object request) throws Exception {
		BaseResult result = Backend.post(type, request, BaseResult.class);
		assertFalse(result.flag);
		return result.msg;
	}

	/** Uploads the bytes in one chunk as the first of a file of the given length. */
	static MediaVo upload(Accounts.Account user, int type, byte[] bytes, long length) throws Exception {
		UploadMediaVo chunk = new UploadMediaVo();
		chunk.setMediaType(type);
		chunk.setUserId(user.user.getId());
		// Starting at 0 and ending at bytes.length makes this the file's first chunk. When
		// bytes.length is below length, the file stays incomplete.
		chunk.setStartLocation(0);
		chunk.setEndLocation(bytes.length);
		chunk.setLength(length);
		chunk.setMediaData(bytes);
		UploadMediaRequest request = new UploadMediaRequest();
		request.setUploadMediaVo(chunk);
		UploadMediaResult result = Backend.post(SystemConstant.TYPE_MEDIA_UPLOAD, request, UploadMediaResult.class);
		assertTrue(result.flag);
		// The server reports how far the file now reaches, which must be the end of this chunk.
		assertEquals(bytes.length, result.getUploadMediaVo().getEndLocation());
		MediaVo media = new MediaVo();
		// Only the server-assigned name and the type are carried over; the returned MediaVo has no
		// media id set.
		media.setMediaName(result.getUploadMediaVo().getMediaName());
		media.setMediaType(type);
		return media;
	}
}
