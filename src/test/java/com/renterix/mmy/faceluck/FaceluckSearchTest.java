/*
 * Drives the face-luck search screen end to end against a stub server started before each test and
 * closed with Screens.endProcess after it. The first test seeds tagged members and checks the six
 * hot-tag buttons against the server's tag list. It then shakes the device through Robolectric's
 * sensor shadow to get a new set, searches two tags and pages through the result grid. The second
 * test shows that a blank query is refused both by the screen and by the search endpoint when
 * posted directly. shake needs an accelerometer to be registered first, which the first test does
 * before calling it.
 */
package com.renterix.mmy.faceluck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.renterix.mmy.Backend;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.faceluckSearch.FaceluckSearchResultActivity;
import com.renterix.mmy.share.params.common.TagVo;
import com.renterix.mmy.share.params.faceluck.search.SearchRequest;
import com.renterix.mmy.share.params.faceluck.search.SearchResult;
import com.renterix.mmy.share.params.faceluck.search.SearchVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceluckSearchTest {

	/**
	 * The six hot-tag buttons in screen order; hotTags reads them in this order, so index 5 is the
	 * last button.
	 */
	private static final int[] BUTTONS = { R.id.match_search_btn1, R.id.match_search_btn2, R.id.match_search_btn3,
			R.id.match_search_btn4, R.id.match_search_btn5, R.id.match_search_btn6 };

	private StubServer server;
	/**
	 * Short clock-based suffix appended to every tag name this test creates, written in base 36:
	 * for example nanoTime % 100000 = 12345 gives "9ix". It keeps these names apart from tags
	 * other members already carry.
	 */
	private final String run = Long.toString(System.nanoTime() % 100000, 36);

	@Before
	public void backend() throws Exception {
		server = StubServer.start();
	}

	@After
	public void endApp() {
		Screens.endProcess();
	}

	/**
	 * Returns the current label of each hot-tag button; an empty string means that button has not
	 * been filled yet.
	 */
	private static List<String> hotTags(Activity search) {
		List<String> shown = new ArrayList<String>();
		for (int id : BUTTONS) {
			shown.add(((Button) search.findViewById(id)).getText().toString());
		}
		return shown;
	}

	/**
	 * Sends two accelerometer readings to every registered listener: a near-resting one, then a
	 * much larger one on all three axes. The real 100 ms sleep spaces the two events in wall-clock
	 * time, which Robolectric's paused looper clock would not do.
	 */
	private static void shake() throws Exception {
		SensorManager sensors = (SensorManager) MainApp.getContext().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 0, 0, 9 }).build());
		Thread.sleep(100);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 40, 40, 49 }).build());
	}

	@Test
	public void hotTagsShakeToAnotherSetAndATagFindsItsMembersTenAPage() throws Exception {
		// Both search tags carry the run suffix, so only members created below match them.
		String hiking = "登山" + run;
		String tea = "品茶" + run;
		// Seven members each with their own tag, so the server's tag list holds more names than
		// one set of six buttons can show.
		for (int i = 0; i < 7; i++) {
			Members.member(server, "小标" + i, 'f', Members.photo(0x111111 * i, 0, 0), "标签" + i + run);
		}
		List<Accounts.Account> hikers = new ArrayList<Accounts.Account>();
		// Twelve members with only the hiking tag; together with the member carrying both tags the
		// search should find 1 + 12 = 13 people, which at 10 a page is one full page and a second
		// page of 3.
		for (int i = 0; i < 12; i++) {
			hikers.add(Members.member(server, "山友" + i, 'f', Members.photo(0x010101 * i, 0, 0), hiking));
		}
		Accounts.Account both = Members.member(server, "茶友", 'f', Members.photo(0x123456, 0, 0), tea, hiking);
		// The logged-in member also carries the hiking tag, so the later check that they never
		// appear in the results has something to catch.
		Accounts.Account me = Members.member(server, "阿山", 'm', Members.photo(0x654321, 0, 0), hiking);
		SensorManager sensors = (SensorManager) MainApp.getContext().getSystemService(Context.SENSOR_SERVICE);
		// Registers an accelerometer with the shadow sensor manager; the getDefaultSensor lookup
		// in shake depends on it.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// 摇动时播放的提示音
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

		Activity search = Members.hub(Screens.logIn(me), R.id.match_main_searchMatch);
		// Waits until the sixth button has text, which means the whole first set has loaded.
		Screens.idleUntil(() -> !hotTags(search).get(5).isEmpty(), 20000);
		List<String> first = hotTags(search);
		for (String tag : first) {
			// Every hot tag shown must be a name in the server's tag list.
			assertTrue(server.userEndpoints.tags.stream().anyMatch(known -> tag.equals(known.getName())));
		}
		// 摇一摇：两秒后换一组热门标签
		shake();
		// The success toast is checked right after the shake, before the new set arrives.
		assertEquals(search.getString(R.string.faceluck_activity_Shake_Success), ShadowToast.getTextOfLatestToast());
		// Advances the main looper two seconds so the delayed swap can run, then waits for a set
		// that differs from the first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Screens.idleUntil(() -> !first.equals(hotTags(search)), 20000);

		// Tapping the first hot tag copies its name into the search box.
		search.findViewById(R.id.match_search_btn1).performClick();
		assertEquals(hotTags(search).get(0), ((EditText) search.findViewById(R.id.match_search_edittext)).getText().toString());
		((EditText) search.findViewById(R.id.match_search_edittext)).setText(hiking + "  " + tea);
		// The query holds both tags separated by more than one space; the ranking checked below
		// shows that both tags took effect.
		search.findViewById(R.id.match_search_search).performClick();
		FaceluckSearchResultActivity result = (FaceluckSearchResultActivity) Screens.next(search);
		GridView grid = (GridView) result.findViewById(R.id.match_search_result_gridview);
		// The grid has no adapter until the first page arrives.
		Screens.idleUntil(() -> grid.getAdapter() != null, 20000);
		assertEquals(10, grid.getAdapter().getCount());
		// 两个标签都有的排最前，自己不在结果里
		assertEquals(both.user.getId(), ((SearchVo) grid.getAdapter().getItem(0)).getUserId());
		assertEquals(hikers.get(0).user.getId(), ((SearchVo) grid.getAdapter().getItem(1)).getUserId());

		// 滑到底加载下一页
		grid.setSelection(9);
		// Once position 9 is the last visible row, onScrollStateChanged is called directly with
		// SCROLL_STATE_IDLE to stand for the end of a scroll, which loads the next page. The count
		// then grows from 10 to 13, with hikers.get(11) last.
		Screens.idleUntil(() -> grid.getLastVisiblePosition() == 9, 5000);
		result.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Screens.idleUntil(() -> grid.getAdapter().getCount() == 13, 20000);
		assertEquals(hikers.get(11).user.getId(), ((SearchVo) grid.getAdapter().getItem(12)).getUserId());
		// None of the 13 results may be the member who searched.
		for (int i = 0; i < 13; i++) {
			assertNotEquals(me.user.getId(), ((SearchVo) grid.getAdapter().getItem(i)).getUserId());
		}

		// Clicking position 1 opens that member's page; the started intent carries the user id as
		// a long extra, and -1 is read back if the extra is missing.
		result.onItemClick(grid, null, 1, 1);
		assertEquals((long) hikers.get(0).user.getId(), shadowOf(result).getNextStartedActivity().getLongExtra("user_id", -1));
	}

	@Test
	public void anEmptySearchIsRefused() throws Exception {
		// With a null photo the member has no head image and no tags.
		Accounts.Account me = Members.member(server, "阿空", 'm', null);
		Activity search = Members.hub(Screens.logIn(me), R.id.match_main_searchMatch);
		((EditText) search.findViewById(R.id.match_search_edittext)).setText("   ");
		// Whitespace-only text is refused on the screen: the no-tag toast is shown and no result
		// screen is started.
		search.findViewById(R.id.match_search_search).performClick();
		assertEquals(search.getString(R.string.faceluck_activity_editNoTag), ShadowToast.getTextOfLatestToast());
		assertFalse(Members.started(search, FaceluckSearchResultActivity.class));

		// The server keeps the same rule: a request whose only tag name is a single space comes
		// back with flag false and the same message text.
		SearchRequest request = new SearchRequest();
		request.setUserId(me.user.getId());
		TagVo blank = new TagVo();
		blank.setName(" ");
		List<TagVo> tags = new ArrayList<TagVo>();
		tags.add(blank);
		request.setTagVos(tags);
		SearchResult refused = Backend.post(SystemConstant.TYPE_FACELUCK_SEARCHMATCH, request, SearchResult.class);
		assertFalse(refused.flag);
		assertEquals(search.getString(R.string.faceluck_activity_editNoTag), refused.msg);
	}
}
