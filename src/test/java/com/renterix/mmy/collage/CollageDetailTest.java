/*
 * Robolectric tests that drive the collage detail screen and another member's collage wall against
 * a StubServer started fresh before each test, with an owner and a visitor registered on it. Each
 * test posts collages through Backend as the owner, logs a member in, and then drives the UI: it
 * clicks buttons, picks items in the latest ShadowDialog, and waits with Screens.idleUntil for the
 * screen to settle. Results are checked twice, once in the on-screen text and once in the stub
 * server's stored collages, comments, private messages and media bytes. Voice recording is
 * simulated by reaching into the activity's private "file" field between the two clicks on the
 * record button. After each test, Screens.endProcess tears the app down.
 */
package com.renterix.mmy.collage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.renterix.mmy.Backend;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.membercenter.collage.CollageDetailActivity;
import com.renterix.mmy.activity.membercenter.collage.CollageOtherActivity;
import com.renterix.mmy.share.params.collage.addCollage.AddCollageRequest;
import com.renterix.mmy.share.params.collage.addCollage.AddCollageResult;
import com.renterix.mmy.share.params.collage.addCollageComment.AddCollageCommentRequest;
import com.renterix.mmy.share.params.collage.addCollageComment.AddCollageCommentResult;
import com.renterix.mmy.share.params.collage.addCollagePrivateMsg.AddCollagePrivateMsgRequest;
import com.renterix.mmy.share.params.collage.addCollagePrivateMsg.AddCollagePrivateMsgResult;
import com.renterix.mmy.share.params.common.CollageCommentVo;
import com.renterix.mmy.share.params.common.CollagePrivateMsgVo;
import com.renterix.mmy.share.params.common.MediaVo;
import com.renterix.mmy.share.params.common.UserAccountDetailVo;
import com.renterix.mmy.share.params.media.UploadMediaVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.CollageEndpoints.Collage;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CollageDetailTest {

	/**
	 * Fresh per test; tests read its collage and media stores to check exactly what the app sent.
	 */
	private StubServer server;
	/**
	 * The owner posts every collage through post(), while the visitor praises, comments and
	 * whispers on them.
	 */
	private Accounts.Account owner;
	private Accounts.Account visitor;

	@Before
	public void twoMembers() throws Exception {
		server = StubServer.start();
		owner = Backend.member(server, "小主");
		visitor = Backend.member(server, "小客");
	}

	@After
	public void endApp() {
		Screens.endProcess();
	}

	/**
	 * Posts as the owner and fails the test with the server's message if flag is false. It returns
	 * the server's own Collage record, so later asserts see praises, comments and private messages
	 * as the app changes them. With no media arguments, Arrays.asList sends an empty list.
	 */
	private Collage post(String content, MediaVo... media) throws Exception {
		AddCollageRequest request = new AddCollageRequest();
		request.setUserId(owner.user.getId());
		request.setContent(content);
		request.setMediaVos(Arrays.asList(media));
		AddCollageResult result = Backend.post(SystemConstant.TYPE_COLLAGE_ADDCOLLAGE, request, AddCollageResult.class);
		assertTrue(result.msg, result.flag);
		return server.collage.collages.get(result.getCollageVo().getCollageId());
	}

	/**
	 * Reads a text view inside the row shown at the given list position.
	 */
	private static String rowText(ListView list, int position, int id) {
		return Screens.text(Screens.row(list, position), id);
	}

	/** Picks an item of the praise / private message / comment popup. */
	private static void popup(CollageDetailActivity detail, int item) {
		// Opens the popup first, so getLatestDialog on the next line returns that popup and not an
		// earlier dialog.
		detail.findViewById(R.id.collage_detail_show_show).performClick();
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
	}

	private static void sendComment(String text) {
		// Assumes the comment dialog is the newest dialog, so call it right after picking the
		// comment item or tapping a comment row.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.collage_comment_dialog_context)).setText(text);
		dialog.findViewById(R.id.collage_comment_dialog_send).performClick();
	}

	/** Records a voice clip in the record dialog shown last; the recorder's file gets these bytes. */
	private static void record(Activity screen, byte[] voice) throws Exception {
		record(screen, voice, true);
	}

	/**
	 * The first click on the record button starts recording, and the second click on the same
	 * button ends it and sends the clip. Pass start as false when the test has already made the
	 * first click itself.
	 */
	private static void record(Activity screen, byte[] voice, boolean start) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (start) {
			dialog.findViewById(R.id.dialog_record_start).performClick();
		}
		// Read only after recording has started, because each start gives the activity a new File,
		// as the cancel test shows. The reflection breaks if the activity's field is renamed.
		File file = ReflectionHelpers.getField(screen, "file");
		Files.write(file.toPath(), voice);
		dialog.findViewById(R.id.dialog_record_start).performClick();
	}

	/**
	 * Walks the whole visitor path: opening the owner's wall through the "UserAccountDetailVo"
	 * extra, opening the post, toggling a praise on and off, adding and deleting an own comment,
	 * and sending a voice whisper.
	 */
	@Test
	public void visitorPraisesCommentsAndWhispersFromAnothersWall() throws Exception {
		Collage collage = post("今天去看海");
		Screens.logIn(visitor);
		// UserBaseInfoActivity hands the member's details to the wall
		UserAccountDetailVo her = new UserAccountDetailVo();
		her.setUserId(owner.user.getId());
		her.setNickname("小主");
		CollageOtherActivity wall = Robolectric.buildActivity(CollageOtherActivity.class,
				new Intent(MainApp.getContext(), CollageOtherActivity.class).putExtra("UserAccountDetailVo", her))
				.setup().get();
		assertEquals("小主", Screens.text(wall, R.id.collage_other_show_nickName));
		ListView posts = (ListView) wall.findViewById(R.id.collage_other_show_listView);
		// The one posted collage makes the adapter count 2, and the post sits at position 1, which
		// is why both rowText and tap use 1.
		Screens.idleUntil(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 2, 20000);
		assertEquals("今天去看海", rowText(posts, 1, R.id.collage_main_item_text));
		Screens.tap(posts, 1);
		CollageDetailActivity detail = (CollageDetailActivity) Screens.next(wall);
		Screens.idleUntil(() -> "小主".equals(Screens.text(detail, R.id.collage_detail_show_nickname)), 20000);
		assertEquals("还没有人赞过", Screens.text(detail, R.id.collage_detail_show_praiseInfo));

		// Praising is a toggle: the second pick of the same item removes the visitor's praise,
		// both on screen and in the server's praises set.
		popup(detail, R.id.dialog_collage_praise);
		Screens.idleUntil(() -> "小客 觉得很赞".equals(Screens.text(detail, R.id.collage_detail_show_praiseInfo)), 20000);
		assertTrue(collage.praises.contains(visitor.user.getId()));
		popup(detail, R.id.dialog_collage_praise);
		Screens.idleUntil(() -> "还没有人赞过".equals(Screens.text(detail, R.id.collage_detail_show_praiseInfo)), 20000);
		assertTrue(collage.praises.isEmpty());

		popup(detail, R.id.dialog_collage_comment);
		sendComment("真好看");
		Screens.idleUntil(() -> "1".equals(Screens.text(detail, R.id.collage_detail_show_commentNum)), 20000);
		ListView comments = (ListView) detail.findViewById(R.id.collage_detail_show_comment_listView);
		assertEquals("小客: 真好看", rowText(comments, 0, R.id.collage_comment_context));
		assertEquals(visitor.user.getId(), collage.comments.get(0).getPublishUserId());
		// 点自己的评论：确认后删除
		Screens.tap(comments, 0);
		Screens.confirm();
		Screens.idleUntil(() -> "0".equals(Screens.text(detail, R.id.collage_detail_show_commentNum)), 20000);
		assertTrue(collage.comments.isEmpty());

		byte[] voice = { 1, 2, 3, 4, 5, 6, 7 };
		popup(detail, R.id.dialog_collage_pillowTalk);
		record(detail, voice);
		Screens.awaitToast("悄悄话发送成功");
		assertEquals("1", Screens.text(detail, R.id.collage_detail_show_pillowTalkNum));
		CollagePrivateMsgVo whisper = collage.privateMsgs.get(0);
		assertEquals(visitor.user.getId(), whisper.getPublishUserId());
		assertArrayEquals(voice, server.media.get(whisper.getMediaVo().getMediaId()));
	}

	@Test
	public void aWallThatFailedToLoadLoadsNoMoreAndLetsGoOfItsReceiverWhenClosed() throws Exception {
		Screens.logIn(visitor);
		// a member the server no longer knows: the first page is refused
		UserAccountDetailVo gone = new UserAccountDetailVo();
		gone.setUserId(owner.user.getId() + 1000);
		gone.setNickname("小主");
		ActivityController<CollageOtherActivity> wall = Robolectric.buildActivity(CollageOtherActivity.class,
				new Intent(MainApp.getContext(), CollageOtherActivity.class).putExtra("UserAccountDetailVo", gone))
				.setup();
		Screens.awaitToast("用户不存在");
		// Called directly, as the list's pull-up would call it, after the refusal toast.
		wall.get().onLoadMore();
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

		Intent change = new Intent("android.intent.marryaction.othercommentchange");
		// Exactly one receiver listens for this action while the wall is alive.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
		// Runs the full pause, stop and destroy sequence so that the activity's unregister step
		// executes.
		wall.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).isEmpty());
	}

	@Test
	public void ownerIsPushedTheCommentAndTheWhisperAndRepliesToBoth() throws Exception {
		Collage collage = post("新发型");
		Screens.logInOnline(owner);
		NotificationManager notifications = (NotificationManager) MainApp.getContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		AddCollageCommentRequest comment = new AddCollageCommentRequest();
		comment.setCollageId(collage.id);
		comment.setPublishUserId(visitor.user.getId());
		comment.setContent("很适合你");
		assertTrue(Backend.post(SystemConstant.TYPE_COLLAGE_ADDCOLLAGECOMMENT, comment, AddCollageCommentResult.class).flag);
		// Waits on the notification itself, since the push arrives asynchronously after the
		// Backend call returns.
		Screens.idleUntil(() -> shadowOf(notifications).getNotification(3) != null, 20000);
		Notification pushed = shadowOf(notifications).getNotification(3);
		Intent opened = shadowOf(pushed.contentIntent).getSavedIntent();
		CollageDetailActivity detail = Robolectric.buildActivity(CollageDetailActivity.class, opened).setup().get();
		Screens.idleUntil(() -> "1".equals(Screens.text(detail, R.id.collage_detail_show_commentNum)), 20000);
		ListView comments = (ListView) detail.findViewById(R.id.collage_detail_show_comment_listView);
		assertEquals("小客: 很适合你", rowText(comments, 0, R.id.collage_comment_context));

		// 点别人的评论即回复
		Screens.tap(comments, 0);
		sendComment("谢谢");
		Screens.idleUntil(() -> "2".equals(Screens.text(detail, R.id.collage_detail_show_commentNum)), 20000);
		// The reply is stored second, and it points back to the visitor and to the id of the first
		// comment.
		CollageCommentVo reply = collage.comments.get(1);
		assertEquals(visitor.user.getId(), reply.getReplyUserId());
		assertEquals(collage.comments.get(0).getCollageCommentId(), reply.getReplyCollageCommentId());
		assertEquals("小主回复小客: 谢谢", rowText(comments, 1, R.id.collage_comment_context));

		byte[] voice = { 9, 8, 7 };
		// Uploads the voice as the visitor with media type 2, the same type that is set on the
		// UploadMediaVo below.
		MediaVo uploaded = CollageWallTest.upload(visitor, 2, voice, voice.length);
		UploadMediaVo done = new UploadMediaVo();
		done.setMediaName(uploaded.getMediaName());
		done.setMediaType(2);
		AddCollagePrivateMsgRequest whisper = new AddCollagePrivateMsgRequest();
		whisper.setCollageId(collage.id);
		whisper.setPublishUserId(visitor.user.getId());
		whisper.setUploadMediaVo(done);
		assertTrue(Backend.post(SystemConstant.TYPE_COLLAGE_ADDCOLLAGEPRIVATEMSG, whisper,
				AddCollagePrivateMsgResult.class).flag);
		Screens.idleUntil(() -> shadowOf(notifications).getNotification(4) != null, 20000);
		Intent openedWhisper = shadowOf(shadowOf(notifications).getNotification(4).contentIntent).getSavedIntent();
		// A default of -1 makes a missing "CollageID" extra fail the comparison instead of
		// matching.
		assertEquals(collage.id, openedWhisper.getLongExtra("CollageID", -1));
		CollageDetailActivity again = Robolectric.buildActivity(CollageDetailActivity.class, openedWhisper).setup().get();
		Screens.idleUntil(() -> "1".equals(Screens.text(again, R.id.collage_detail_show_pillowTalkNum)), 20000);

		// 点别人的悄悄话即录音回复
		byte[] answer = { 5, 5, 5, 5 };
		// Tapping another member's whisper opens the record dialog directly with no popup, so
		// record() makes both clicks itself.
		Screens.tap((ListView) again.findViewById(R.id.collage_detail_show_pillowTalk_listView), 0);
		record(again, answer);
		Screens.awaitToast("悄悄话发送成功");
		CollagePrivateMsgVo replied = collage.privateMsgs.get(1);
		assertEquals(owner.user.getId(), replied.getPublishUserId());
		assertEquals(visitor.user.getId(), replied.getReplyUserId());
		assertArrayEquals(answer, server.media.get(replied.getMediaVo().getMediaId()));
	}

	@Test
	public void aCancelledRecordingIsDroppedAndTheNextStartRecordsAnew() throws Exception {
		Collage collage = post("听听我的声音");
		Screens.logIn(visitor);
		CollageDetailActivity detail = Robolectric.buildActivity(CollageDetailActivity.class,
				new Intent(MainApp.getContext(), CollageDetailActivity.class).putExtra("CollageID", collage.id))
				.setup().get();
		Screens.idleUntil(() -> "小主".equals(Screens.text(detail, R.id.collage_detail_show_nickname)), 20000);

		popup(detail, R.id.dialog_collage_pillowTalk);
		Dialog first = ShadowDialog.getLatestDialog();
		first.findViewById(R.id.dialog_record_start).performClick();
		File cancelled = ReflectionHelpers.getField(detail, "file");
		first.findViewById(R.id.dialog_record_cancel).performClick();

		popup(detail, R.id.dialog_collage_pillowTalk);
		// Clears earlier toasts, so the assertion below can only pass on the toast raised by this
		// new start.
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_record_start).performClick();
		assertEquals("开始录音", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A reference comparison on purpose: the second start must have created a new File object.
		assertTrue(cancelled != ReflectionHelpers.getField(detail, "file"));
		record(detail, new byte[] { 3, 1, 4 }, false);
		Screens.awaitToast("悄悄话发送成功");
		assertEquals(1, collage.privateMsgs.size());
	}

	@Test
	public void videoPostShowsItsThumbnailInTheDetail() throws Exception {
		// Only these bytes are uploaded and written locally; the thumbnail itself comes from the
		// shadow's registered metadata and frame.
		byte[] video = { 0, 0, 0, 24, 'f', 't', 'y', 'p' };
		MediaVo clip = CollageWallTest.upload(owner, 3, video, video.length);
		// An empty content string with just the clip gives a post that only the video can fill.
		Collage collage = post("", clip);
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		camera.mkdirs();
		// The shadow retriever answers only for the exact path it was given, so the metadata below
		// is keyed on this same absolute path under DCIM/Camera, named after the uploaded media.
		File file = new File(camera, clip.getMediaName());
		Files.write(file.toPath(), video);
		Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.GREEN);
		ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
		// The frame is registered at 1,000,000 microseconds, which is 1 second into the 2000 ms
		// duration set above.
		ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 1000000L, frame);

		Screens.logIn(owner);
		CollageDetailActivity detail = Robolectric.buildActivity(CollageDetailActivity.class,
				new Intent(MainApp.getContext(), CollageDetailActivity.class).putExtra("CollageID", collage.id))
				.setup().get();
		Screens.idleUntil(() -> "小主".equals(Screens.text(detail, R.id.collage_detail_show_nickname)), 20000);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.collage_detail_show_media_video_layout).getVisibility());
		assertNotNull(((ImageView) detail.findViewById(R.id.collage_detail_show_media_videoImg)).getDrawable());
	}
}
