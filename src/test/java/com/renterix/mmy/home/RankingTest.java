/*
 * Robolectric tests of the home screen's three ranking tabs: click ranking, recommendation and
 * face luck. Each test seeds a fresh StubServer with members, head images, profile views, match
 * criteria or face-luck pairs, then logs in and takes the tab activity from
 * home.mLocalActivityManager by its id ("first", "second" or "third"). rows() rebuilds every row
 * from the adapter to read one text per row, and openedUser() checks that tapping a row started
 * UserBaseInfoActivity and returns the "user_id" extra it carried. Row indices from rows() are
 * data positions, so clicks on list views add getHeaderViewsCount.
 */
package com.renterix.mmy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renterix.mmy.Backend;
import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.ranking.ClickRankingActivity;
import com.renterix.mmy.activity.ranking.FaceLuckRankingActivity;
import com.renterix.mmy.activity.ranking.RecommendRankingActivity;
import com.renterix.mmy.activity.user.homepage.HomePage3DActivity;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.share.params.common.MatchCriteriaVo;
import com.renterix.mmy.share.params.user.queryUserByAttribute.QueryUserByAttributeRequest;
import com.renterix.mmy.share.params.user.queryUserByAttribute.QueryUserByAttributeResult;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	/**
	 * A fresh stub server per test; tests both seed it and read its view counts.
	 */
	private StubServer server;

	@Before
	public void startBackend() throws Exception {
		server = StubServer.start();
	}

	/** Another member opens this member's profile (type 10 counts the view). */
	private static void view(Accounts.Account viewer, Accounts.Account viewed) throws Exception {
		// Fails the test at once if the server refuses the view, so the counts later asserted are
		// the ones intended here.
		QueryUserByAttributeRequest request = new QueryUserByAttributeRequest();
		request.setQueryType(0);
		request.setMyUserId(viewer.user.getId());
		request.setQueryUserId(viewed.user.getId());
		assertTrue(Backend.post(10, request, QueryUserByAttributeResult.class).flag);
	}

	/** The text of view id in each row the adapter shows. */
	private static List<String> rows(AdapterView<?> list, int id) {
		// Unwrapping drops the header and footer, so index i in the result is the i-th data row,
		// not a list-view position.
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes getView inflate a new row each time. A hidden text view
			// gives "" so that indices still line up with rows.
			TextView text = (TextView) adapter.getView(i, null, list).findViewById(id);
			texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
		}
		return texts;
	}

	private static Long openedUser(android.app.Activity from) {
		// getNextStartedActivity consumes the intent; if nothing was started it returns null and
		// getComponent throws, which fails the test.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(UserBaseInfoActivity.class.getName(), intent.getComponent().getClassName());
		return (Long) intent.getSerializableExtra("user_id");
	}

	@Test
	public void clickRankingOrdersByViewsLeavesOutMembersWithoutHeadImage() throws Exception {
		Accounts.Account me = Members.member(server, "看客", 'm', 30, 178, "北京", "北京");
		Accounts.Account once = Members.member(server, "一次", 'f', 24, 160, "北京", "北京");
		Accounts.Account thrice = Members.member(server, "三次", 'f', 26, 165, "北京", "北京");
		Accounts.Account faceless = Members.member(server, "无头像", 'f', 27, 166, "北京", "北京");
		Members.headImage(server, once, "可爱");
		Members.headImage(server, thrice, "阳光");
		view(me, once);
		for (int i = 0; i < 3; i++) {
			view(me, thrice);
			view(me, faceless);
		}
		view(once, once); // 看自己的资料不算

		HomePage3DActivity home = Screens.logIn(me);
		// Tab "third" is the click ranking.
		ClickRankingActivity ranking = (ClickRankingActivity) home.mLocalActivityManager.getActivity("third");
		GridView grid = (GridView) ranking.findViewById(R.id.ranking_click_gridview);
		Screens.idleUntil(() -> grid.getAdapter() != null, 10000);
		List<String> names = rows(grid, R.id.ranking_click_item_name);
		assertTrue(names.toString(), names.indexOf("三次") >= 0 && names.indexOf("三次") < names.indexOf("一次"));
		assertFalse(names.contains("无头像"));
		assertEquals(1, server.profiles.views(once.user.getId()));

		int row = names.indexOf("三次");
		// The grid has no header, so the data index is the click position.
		grid.performItemClick(null, row, row);
		assertEquals(thrice.user.getId(), openedUser(ranking));
	}

	@Test
	public void recommendationsFitTheCriteriaBestFirstAndFollowTheRefresh() throws Exception {
		Accounts.Account me = Members.member(server, "找对象", 'm', 30, 178, "上海", "上海");
		Accounts.Account young = Members.member(server, "二十五", 'f', 25, 165, "上海", "上海");
		Members.member(server, "三十五", 'f', 35, 168, "上海", "上海");
		Members.member(server, "男士", 'm', 25, 165, "上海", "上海");
		// eight more make a full first page of ten, so the list keeps its load-more footer
		for (int i = 0; i < 8; i++) {
			Members.member(server, "候选" + i, 'f', 45, 180, "北京", "北京");
		}
		me.user.setMatchCriteriaVos(new ArrayList<MatchCriteriaVo>());
		me.user.getMatchCriteriaVos().add(criterion(1, "f", 0));
		me.user.getMatchCriteriaVos().add(criterion(2, "20-30", 1));
		me.user.getMatchCriteriaVos().add(criterion(3, "160-170", 2));

		HomePage3DActivity home = Screens.logIn(me);
		RecommendRankingActivity ranking = (RecommendRankingActivity) home.mLocalActivityManager.getActivity("first");
		ListView list = (ListView) ranking.findViewById(R.id.ranking_recommend_main_listView);
		Screens.idleUntil(() -> list.getAdapter() != null, 10000);
		List<String> names = rows(list, R.id.ranking_recommend_item_username);
		List<String> scores = rows(list, R.id.ranking_recommend_item_matchNum);
		int first = names.indexOf("二十五");
		int second = names.indexOf("三十五");
		assertTrue(names.toString(), first >= 0 && first < second);
		assertFalse(names.contains("男士"));
		assertEquals("100", scores.get(first));
		assertEquals("66", scores.get(second));

		// Position 0 is the list's header, so tapping it must start nothing.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(ranking).getNextStartedActivity());
		list.performItemClick(null, first + list.getHeaderViewsCount(), 0);
		assertEquals(young.user.getId(), openedUser(ranking));

		// Now 35 fits the age range and 25 does not, so after the refresh 三十五 must come first.
		me.user.getMatchCriteriaVos().set(1, criterion(2, "30-40", 1));
		MainApp.getContext().sendBroadcast(new Intent("android.intent.marryaction.refreshranking"));
		// The receiver empties the list (header and footer stay): before the reply comes, the
		// list view must count what its adapter holds, or its next layout or scroll fails.
		for (int task = 0; task < 100 && list.getAdapter().getCount() > 2; task++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(2, list.getAdapter().getCount());
		// The ListView's own count must already match its adapter, which shows the emptied adapter
		// was announced to the view.
		assertEquals(list.getAdapter().getCount(), list.getCount());
		Screens.idleUntil(() -> {
			List<String> now = rows(list, R.id.ranking_recommend_item_username);
			return now.indexOf("三十五") >= 0 && now.indexOf("三十五") < now.indexOf("二十五");
		}, 10000);

		// destroyed with the home screen, the list lets go of its receiver
		Intent refresh = new Intent("android.intent.marryaction.refreshranking");
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(refresh));
		// Destroying the local activities destroys the ranking tab, which must unregister its
		// receiver.
		home.mLocalActivityManager.dispatchDestroy(true);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(refresh));
	}

	/**
	 * Builds one match criterion of the given type, value and importance.
	 */
	private static MatchCriteriaVo criterion(int type, String value, int importance) {
		MatchCriteriaVo vo = new MatchCriteriaVo();
		vo.setMatchCriteriaType(type);
		vo.setValue(value);
		vo.setImportance(importance);
		return vo;
	}

	@Test
	public void faceLuckRankingShowsRecordedPairsHighestFirstAndOpensTheTappedOne() throws Exception {
		Accounts.Account me = Members.member(server, "缘分", 'm', 29, 176, "广东", "广州");
		Accounts.Account a = Members.member(server, "甲", 'f', 25, 160, "广东", "广州");
		Accounts.Account b = Members.member(server, "乙", 'f', 26, 162, "广东", "广州");
		Members.headImage(server, me, "帅");
		Members.headImage(server, a, "美");
		Members.headImage(server, b, "甜");
		server.rankings.recordFaceLuck(me.user.getId(), a.user.getId(), 0.31f);
		server.rankings.recordFaceLuck(me.user.getId(), b.user.getId(), 0.5f);
		server.rankings.recordFaceLuck(me.user.getId(), a.user.getId(), 0.83f); // 同一对再测，新值为准

		HomePage3DActivity home = Screens.logIn(me);
		FaceLuckRankingActivity ranking = (FaceLuckRankingActivity) home.mLocalActivityManager.getActivity("second");
		ListView list = (ListView) ranking.findViewById(R.id.ranking_match_listView);
		Screens.idleUntil(() -> list.getAdapter() != null, 10000);
		List<String> values = rows(list, R.id.ranking_match_num);
		int high = values.indexOf("83");
		int low = values.indexOf("50");
		assertTrue(values.toString(), high >= 0 && high < low);
		assertFalse(values.contains("31"));

		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(ranking).getNextStartedActivity());
		// Adds the header count because values was read without the header.
		list.performItemClick(null, low + list.getHeaderViewsCount(), 0);
		assertEquals(b.user.getId(), openedUser(ranking));
		int last = values.size() - 1;
		// The last data row must open a profile too; openedUser asserts the target class and
		// throws if nothing started.
		list.performItemClick(null, last + list.getHeaderViewsCount(), 0);
		openedUser(ranking);
	}
}
