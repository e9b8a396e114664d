/*
 * Drives the face calculation screen. Before each test, 12 female stars are added to the stub
 * server, and the screen shows them ten per slot strip, wrapping back after the last, shorter
 * page. Side A defaults to the member's head image and side B to the first star of the page.
 * Dropping a star on a side sets that side's image in the screen's mTestMatchRequest, and
 * submitting shows the similarity as a truncated percentage. A woman gets no stars at all and
 * cannot submit.
 */
package com.renterix.mmy.faceluck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.faceluck.facecalc.FaceluckCalcResultActivity;
import com.renterix.mmy.share.params.faceluck.testMatch.TestMatchRequest;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.FaceLuckEndpoints;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FaceluckCalcTest {

	private StubServer server;

	@Before
	public void addGoddesses() throws Exception {
		server = StubServer.start();
		// With 12 stars there are two pages, holding 10 and 2 stars.
		for (int i = 0; i < 12; i++) {
			server.faceLuck.addStar('f', Members.photo(0x102030 * (i + 1), 0x808080, 0x203040 * i));
		}
	}

	@After
	public void endApp() {
		Screens.endProcess();
	}

	/** The goddesses' album image ids, in the strip's order. */
	private List<Long> goddesses() {
		List<Long> ids = new ArrayList<Long>();
		for (Map.Entry<Long, Character> star : server.faceLuck.stars.entrySet()) {
			if (star.getValue() == 'f') {
				ids.add(star.getKey());
			}
		}
		return ids;
	}

	/**
	 * Reads the screen's private request, which holds the side A and side B image ids.
	 */
	private static TestMatchRequest request(Activity calc) {
		return ReflectionHelpers.getField(calc, "mTestMatchRequest");
	}

	/** Picks star slot {@code index} and lets it go at (x, y) on the screen. */
	private static void drop(Activity calc, int slot, int index, int x, int y) {
		// Clicking a slot sets the screen's draggable mImage. The down, move and up events all
		// land on the same point, so the drop lands exactly at (x, y).
		calc.findViewById(slot).performClick();
		ImageView dragged = ReflectionHelpers.getField(calc, "mImage");
		long now = SystemClock.uptimeMillis();
		dragged.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		dragged.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
		dragged.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Returns on-screen coordinates, the same space the touch events use.
	 */
	private static int[] location(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return at;
	}

	@Test
	public void headAgainstADroppedStarShowsTheirFaceLuck() throws Exception {
		byte[] mine = Members.photo(0x8090a0, 0x808080, 0x203040);
		Accounts.Account me = Members.member(server, "阿宝", 'm', mine);
		Activity calc = Members.hub(Screens.logIn(me), R.id.match_main_ceceMatch);
		List<Long> stars = goddesses();
		// 十张一页，B默认第一张
		Screens.idleUntil(() -> stars.get(0).equals(request(calc).getMathingImageId()), 20000);
		// Side A starts as his own head image.
		assertEquals(me.user.getHeadImageId(), request(calc).getInitiatorImageId());
		// On a full page the tenth slot can be picked.
		assertTrue(calc.findViewById(R.id.match_test_main_img10).isEnabled());

		View b = calc.findViewById(R.id.touch_layout_2);
		int[] at = location(b);
		// Dropped at the centre of B, the star in the third slot (index 2) becomes side B, while
		// side A keeps his head image.
		drop(calc, R.id.match_test_main_img3, 2, at[0] + b.getWidth() / 2, at[1] + b.getHeight() / 2);
		assertEquals(stars.get(2), request(calc).getMathingImageId());
		assertEquals(me.user.getHeadImageId(), request(calc).getInitiatorImageId());

		calc.findViewById(R.id.match_test_main_submit).performClick();
		Screens.idleUntil(() -> Members.started(calc, FaceluckCalcResultActivity.class), 20000);
		FaceluckCalcResultActivity result = (FaceluckCalcResultActivity) Screens.next(calc);
		// The cast truncates, so a similarity of 0.876 is shown as "87".
		int percent = (int) (FaceLuckEndpoints.similarity(mine, server.images.get(stars.get(2))) * 100);
		assertEquals(String.valueOf(percent),
				((TextView) result.findViewById(R.id.match_test_result_progress_show)).getText().toString());

		// 换一批：上一批最后一张之后的十张
		calc.findViewById(R.id.match_test_main_regresh).performClick();
		// The next page starts at star index 10, right after the last star of the first page.
		Screens.idleUntil(() -> stars.get(10).equals(request(calc).getMathingImageId()), 20000);
		// on to the last, short page, whose empty slots can't be picked, and past it to the first
		int last = (stars.size() - 1) / 10 * 10;
		for (int page = 20; page <= last; page += 10) {
			long first = stars.get(page);
			calc.findViewById(R.id.match_test_main_regresh).performClick();
			Screens.idleUntil(() -> first == request(calc).getMathingImageId(), 20000);
		}
		// The last page holds 2 stars, so the tenth slot is disabled.
		assertFalse(calc.findViewById(R.id.match_test_main_img10).isEnabled());
		// Refreshing past the last page wraps round to index 0, and the tenth slot is enabled
		// again.
		calc.findViewById(R.id.match_test_main_regresh).performClick();
		Screens.idleUntil(() -> stars.get(0).equals(request(calc).getMathingImageId()), 20000);
		assertTrue(calc.findViewById(R.id.match_test_main_img10).isEnabled());
	}

	@Test
	public void aStarDroppedBetweenTheFacesGoesToNeitherAndOnAIsSideA() throws Exception {
		Accounts.Account me = Members.member(server, "阿贵", 'm', Members.photo(0x8090a0, 0x808080, 0x203040));
		Activity calc = Members.hub(Screens.logIn(me), R.id.match_main_ceceMatch);
		List<Long> stars = goddesses();
		Screens.idleUntil(() -> stars.get(0).equals(request(calc).getMathingImageId()), 20000);
		View a = calc.findViewById(R.id.touch_layout_1);
		View b = calc.findViewById(R.id.touch_layout_2);
		int[] atA = location(a);
		int[] atB = location(b);
		// There must be a gap of at least 2 pixels between the faces, so the midpoint of the gap
		// lies outside both.
		assertTrue(atB[0] - (atA[0] + a.getWidth()) >= 2);
		// 两张脸之间的空隙：B的判断用B自己的位置
		drop(calc, R.id.match_test_main_img5, 4, (atA[0] + a.getWidth() + atB[0]) / 2, atB[1] + b.getHeight() / 2);
		// Side B stays on the page's first star, and side A is untouched.
		assertEquals(stars.get(0), request(calc).getMathingImageId());
		assertEquals(me.user.getHeadImageId(), request(calc).getInitiatorImageId());
		// 落在A上
		drop(calc, R.id.match_test_main_img5, 4, atA[0] + a.getWidth() / 2, atA[1] + a.getHeight() / 2);
		assertEquals(stars.get(4), request(calc).getInitiatorImageId());
		assertNull(request(calc).getInitiatorBaseImage());
	}

	@Test
	public void aWomanGetsNoGoddessesAndCannotTestWithoutSideB() throws Exception {
		Accounts.Account me = Members.member(server, "小美", 'f', Members.photo(0x8090a0, 0x808080, 0x203040));
		Activity calc = Members.hub(Screens.logIn(me), R.id.match_main_ceceMatch);
		// The screen shows the no-data toast and leaves the strip's slots disabled.
		Screens.idleUntil(() -> calc.getString(R.string.faceluck_activity_noData1).equals(ShadowToast.getTextOfLatestToast()),
				20000);
		assertTrue(!calc.findViewById(R.id.match_test_main_img1).isEnabled());
		// Submitting without side B shows a toast and starts no result screen.
		calc.findViewById(R.id.match_test_main_submit).performClick();
		assertEquals(calc.getString(R.string.faceluck_activity_noImg_right), ShadowToast.getTextOfLatestToast());
		assertFalse(Members.started(calc, FaceluckCalcResultActivity.class));
	}
}
