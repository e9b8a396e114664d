/*
 * Drives the find screen, which ranks women by how alike their head photo is to the member's. Each
 * test draws three random colour values, and likeMine builds photos from them with a chosen amount
 * of change. This gives a known likeness order. One test checks the ranked batch, the list,
 * compare and again screens, and the face-luck ranking entry. Another checks that an album photo
 * is stored as a new image with a repeatable value. The last checks refusals when there is no
 * photo or the image id is unknown.
 */
package com.renterix.mmy.faceluck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.renterix.mmy.Backend;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.facefind.FaceluckFindCompareActivity;
import com.renterix.mmy.activity.faceluck.facefind.FaceluckFindFullImageActivity;
import com.renterix.mmy.activity.faceluck.facefind.FaceluckFindListActivity;
import com.renterix.mmy.activity.faceluck.facefind.FaceluckFindMianActivity;
import com.renterix.mmy.activity.faceluck.view.ViewFlow;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.common.FaceLuckVo;
import com.renterix.mmy.share.params.faceluck.faceLuckTop.FaceLuckTopRequest;
import com.renterix.mmy.share.params.faceluck.faceLuckTop.FaceLuckTopResult;
import com.renterix.mmy.share.params.faceluck.match.FindMatchRequest;
import com.renterix.mmy.share.params.faceluck.match.FindMatchResult;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.FaceLuckEndpoints;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class FaceluckFindTest {

	private StubServer server;
	private final Random random = new Random();
	/**
	 * Fresh random values each test, so the ranking can't hinge on one fixed photo.
	 */
	private int a, b, c;

	@Before
	public void backend() throws Exception {
		server = StubServer.start();
		a = random.nextInt(0x1000000);
		b = random.nextInt(0x1000000);
		c = random.nextInt(0x1000000);
	}

	@After
	public void endApp() {
		Screens.endProcess();
	}

	/** My photo with its left half moved further off by step (0 is my photo itself). */
	private byte[] likeMine(int step) throws Exception {
		// The top byte of a is moved 9 per step toward the other half of 0..255. For example, 200
		// with step 3 becomes 173, and 100 becomes 127. The other bytes and b and c stay as in
		// step 0.
		int r = a >> 16 & 0xff;
		r = r < 128 ? r + step * 9 : r - step * 9;
		return Members.photo(r << 16 | (a & 0xffff), b, c);
	}

	@Test
	public void findRanksWomenByLikenessWithListCompareAgainAndTheMember() throws Exception {
		Accounts.Account me = Members.member(server, "阿明", 'm', likeMine(0));
		// One woman more than a batch, so one is left out of the first search.
		Accounts.Account[] women = new Accounts.Account[FaceLuckEndpoints.FIND_BATCH + 1];
		for (int i = 0; i < women.length; i++) {
			// Woman i is changed by step i * 3: woman 0 has his exact photo, and each later woman
			// is further off.
			women[i] = Members.member(server, "小" + i, 'f', likeMine(i * 3));
		}
		// A man with an identical photo must not appear in the results.
		Members.member(server, "阿强", 'm', likeMine(0));
		Activity find = Members.hub(Screens.logIn(me), R.id.match_main_findMatch);
		assertTrue(find instanceof FaceluckFindMianActivity);
		find.findViewById(R.id.match_find_main_match).performClick();
		Screens.idleUntil(() -> Members.started(find, FaceluckFindFullImageActivity.class), 20000);
		FaceluckFindFullImageActivity full = (FaceluckFindFullImageActivity) Screens.next(find);

		// 同一张照片100，越不像越往后；男会员不在其中
		assertEquals("100", Screens.text(full, R.id.match_find_fullimage_progress_show_layout));
		// The batch comes from the result the find screen put in the full-image screen's intent.
		// Its order must follow creation order, since each woman is further off than the one
		// before.
		List<FaceLuckVo> batch = ((FindMatchResult) full.getIntent().getSerializableExtra("matchresult")).getFaceLuckVos();
		assertEquals(FaceLuckEndpoints.FIND_BATCH, batch.size());
		for (int i = 0; i < batch.size(); i++) {
			assertEquals(women[i].user.getId(), batch.get(i).getMathingUserId());
			assertEquals(women[i].user.getHeadImageId(), ((ViewFlow) full.findViewById(R.id.viewflow)).getAdapter().getItem(i));
		}
		assertTrue(batch.get(1).getMatchingValue() > batch.get(2).getMatchingValue());

		full.findViewById(R.id.match_find_fullimage_list).performClick();
		FaceluckFindListActivity list = (FaceluckFindListActivity) Screens.next(full);
		ListView rows = (ListView) list.findViewById(R.id.match_find_listView);
		// The list screen shows the same batch. Clicking row 0 opens that woman's member page,
		// with her id in user_id.
		assertEquals(FaceLuckEndpoints.FIND_BATCH, rows.getAdapter().getCount());
		list.onItemClick(rows, null, 0, 0);
		Intent member = shadowOf(list).getNextStartedActivity();
		assertEquals(UserBaseInfoActivity.class.getName(), member.getComponent().getClassName());
		assertEquals((long) women[0].user.getId(), member.getLongExtra("user_id", -1));

		full.findViewById(R.id.match_find_fullimage_compare).performClick();
		FaceluckFindCompareActivity compare = (FaceluckFindCompareActivity) Screens.next(full);
		// The first entry compares his photo with itself, so the value shown is 100.
		assertEquals("100", Screens.text(compare, R.id.match_find_compare_progress_show));
		// 对比页回到大图页：回到已打开的那一页，不再叠一层
		compare.findViewById(R.id.match_find_compare_compare).performClick();
		Intent back = shadowOf(compare).getNextStartedActivity();
		assertEquals(FaceluckFindFullImageActivity.class.getName(), back.getComponent().getClassName());
		// Only these two flags are masked and checked; any other flags on the intent are ignored.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
				back.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

		// 再找一次：还没给过的最像的一位排在最前
		full.findViewById(R.id.match_find_fullimage_again).performClick();
		// The screen is ready once the value shown is no longer the first batch's 100.
		Screens.idleUntil(() -> !"100".equals(Screens.text(full, R.id.match_find_fullimage_progress_show_layout)), 20000);
		// The woman left out of the first batch now comes first, and clicking the selected image
		// opens her member page.
		assertEquals(women[women.length - 1].user.getHeadImageId(),
				((ViewFlow) full.findViewById(R.id.viewflow)).getAdapter().getItem(0));
		((ViewFlow) full.findViewById(R.id.viewflow)).getSelectedView().findViewById(R.id.imgView).performClick();
		assertEquals((long) women[women.length - 1].user.getId(),
				shadowOf(full).getNextStartedActivity().getLongExtra("user_id", -1));

		// 结果进了颜缘排行
		FaceLuckTopRequest top = new FaceLuckTopRequest();
		// A single page of size 1000 puts every ranking entry in one result. Woman 0 must be there
		// with value 1.
		top.setPagination(new Pagination<FaceLuckVo>(1, 1000));
		FaceLuckTopResult ranking = Backend.post(SystemConstant.TYPE_HOMEPAGE_FACELUCKTOP, top, FaceLuckTopResult.class);
		assertTrue(ranking.getPagination().getListResult().stream()
				.anyMatch(vo -> women[0].user.getId().equals(vo.getMathingUserId()) && vo.getMatchingValue() == 1f));
	}

	@Test
	public void aNewPhotoIsStoredAsAnAlbumImageAndTheSamePairAlwaysGetsTheSameValue() throws Exception {
		// A null photo leaves him without a head image, so the photo has to come from the album.
		Accounts.Account me = Members.member(server, "阿亮", 'm', null);
		Accounts.Account her = Members.member(server, "小芳", 'f', likeMine(2));
		Activity find = Members.hub(Screens.logIn(me), R.id.match_main_findMatch);
		// 从相册选一张照片
		find.findViewById(R.id.match_find_main_myimg).performClick();
		// The first item of the chooser dialog starts an album pick. The result is a temporary PNG
		// file holding his likeMine(0) photo.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent album = shadowOf(find).getNextStartedActivity();
		File picked = File.createTempFile("picked", ".png");
		Files.write(picked.toPath(), likeMine(0));
		shadowOf(find).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		find.findViewById(R.id.match_find_main_match).performClick();
		Screens.idleUntil(() -> Members.started(find, FaceluckFindFullImageActivity.class), 20000);
		FaceluckFindFullImageActivity full = (FaceluckFindFullImageActivity) Screens.next(find);

		FindMatchRequest sent = (FindMatchRequest) full.getIntent().getSerializableExtra("matchrequest");
		// The request carries no base image, only the id of an image the server stored. That id
		// differs from his head image id.
		assertNull(sent.getInitiatorBaseImage());
		byte[] stored = server.images.get(sent.getInitiatorImageId());
		assertTrue(stored.length > 0);
		assertFalse(sent.getInitiatorImageId().equals(me.user.getHeadImageId()));
		FaceLuckVo withHer = ((FindMatchResult) full.getIntent().getSerializableExtra("matchresult")).getFaceLuckVos()
				.stream().filter(vo -> her.user.getId().equals(vo.getMathingUserId())).findFirst().get();
		// Her entry refers to the stored album image, and its value equals the stub's similarity
		// for the same two photos exactly, with a delta of 0.
		assertEquals(sent.getInitiatorImageId(), withHer.getInitiatorAlbumImageId());
		assertEquals(withHer.getMatchingValue(),
				FaceLuckEndpoints.similarity(stored, server.images.get(her.user.getHeadImageId())), 0f);
		// Two identical photos always give exactly 1.
		assertEquals(1f, FaceLuckEndpoints.similarity(likeMine(0), likeMine(0)), 0f);
	}

	@Test
	public void withoutAPhotoNothingIsSentAndAnUnknownPhotoIsRefused() throws Exception {
		Accounts.Account me = Members.member(server, "阿光", 'm', null);
		Activity find = Members.hub(Screens.logIn(me), R.id.match_main_findMatch);
		// Without a photo, tapping match only shows a toast and starts nothing.
		find.findViewById(R.id.match_find_main_match).performClick();
		assertEquals(find.getString(R.string.faceluck_activity_nonimage), ShadowToast.getTextOfLatestToast());
		assertFalse(Members.started(find, FaceluckFindFullImageActivity.class));

		FindMatchRequest request = new FindMatchRequest();
		request.setUserId(me.user.getId());
		// server.nextId() gives an id the server has stored no image under, so the backend refuses
		// it with the no-face message.
		request.setInitiatorImageId(server.nextId());
		FindMatchResult refused = Backend.post(SystemConstant.TYPE_FACELUCK_FINDMATCH, request, FindMatchResult.class);
		assertFalse(refused.flag);
		assertEquals(find.getString(R.string.faceluck_activity_noFace), refused.msg);
	}
}
