/*
 * Tests the match-criteria settings screen. The member sets criteria with importances and saves,
 * and the test checks the criteria stored on the server account, the home page's recommended list
 * refreshing to fit them, and the values shown on reopening. openCriteria reaches the screen
 * through the home menu dialog, and save waits for the success toast. criterion and names read
 * back the stored criteria and the list rows. A second save with nothing touched checks that
 * restored importances are sent again.
 */
package com.renterix.mmy.home;

import static org.junit.Assert.assertEquals;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.user.homepage.HomePage3DActivity;
import com.renterix.mmy.activity.user.setting.settingmyinfo.SettingUserFriendsActivity;
import com.renterix.mmy.share.params.common.MatchCriteriaVo;
import com.renterix.mmy.share.params.common.UserProfileVo;
import com.renterix.mmy.share.params.user.updateUser.UpdateUserRequest;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CriteriaTest {

	private StubServer server;

	@Before
	public void startBackend() throws Exception {
		server = StubServer.start();
	}

	private static SettingUserFriendsActivity openCriteria(HomePage3DActivity home) {
		home.findViewById(R.id.main_homepage_multifunction).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_multifunction_setUserFriend).performClick();
		return (SettingUserFriendsActivity) Screens.next(home);
	}

	/**
	 * Returns the first criterion of this type, or null when none was stored; a null makes the
	 * getValue that follows fail the test.
	 */
	private static MatchCriteriaVo criterion(List<MatchCriteriaVo> criteria, int type) {
		for (MatchCriteriaVo criterion : criteria) {
			if (criterion.getMatchCriteriaType() == type) {
				return criterion;
			}
		}
		return null;
	}

	private static List<String> names(ListView list) {
		// Unwraps the header adapter so that only data rows are read, and builds each row view
		// without a convertView to read its name.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.ranking_recommend_item_username))
					.getText().toString());
		}
		return names;
	}

	private static void save(SettingUserFriendsActivity screen) {
		// Counts toasts before the click so the wait ends on a new toast rather than on an earlier
		// one.
		int toasts = ShadowToast.shownToastCount();
		screen.findViewById(R.id.activity_user_fridens_save).performClick();
		Screens.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void criteriaWithImportanceAreSavedAndRestored() throws Exception {
		// The searching member is male; fitting is female with the education and faith the
		// criteria will ask for, and the third member is male, so the sex criterion should drop
		// him.
		Accounts.Account me = Members.member(server, "条件", 'm', 31, 180, "四川", "成都");
		Accounts.Account fitting = Members.member(server, "心仪", 'f', 27, 165, "四川", "成都");
		fitting.user.getUserinfoVo().setEducationalBackground("本科");
		// Seeds fitting's profile with a type 15 entry whose value equals the faith criterion
		// saved later.
		UpdateUserRequest profile = new UpdateUserRequest();
		UserProfileVo faith = new UserProfileVo();
		faith.setUserProfileType(15);
		faith.setValue("无宗教信仰");
		profile.setUserProfileVos(new ArrayList<UserProfileVo>(Collections.singletonList(faith)));
		server.userEndpoints.profiles.put(fitting.user.getId(), profile);
		Members.member(server, "路人", 'm', 27, 175, "四川", "成都");
		HomePage3DActivity home = Screens.logIn(me);
		// The recommended list lives in the home page's child activity "first"; waiting for its
		// adapter means it has loaded once before the criteria change.
		ListView recommended = (ListView) home.mLocalActivityManager.getActivity("first")
				.findViewById(R.id.ranking_recommend_main_listView);
		Screens.idleUntil(() -> recommended.getAdapter() != null, 10000);
		SettingUserFriendsActivity screen = openCriteria(home);

		// choose picks an item index in the row's dialog: sex item 1 is expected to be stored as
		// "f", and importance item 0 stored as 0 and shown as 非常重要.
		Screens.choose(screen, R.id.user_request_sex_layout, 1);
		Screens.choose(screen, R.id.activity_user_fridens_importance_sex, 0);
		// Education's importance is left untouched and is expected to be stored as 2; faith's
		// importance item 1 is stored as 1 and shown as 重要.
		Screens.choose(screen, R.id.user_request_education_layout, 4);
		Screens.choose(screen, R.id.user_request_faith_layout, 1);
		Screens.choose(screen, R.id.activity_user_fridens_importance_faith, 1);
		assertEquals("非常重要", Screens.text(screen, R.id.importance_tx_sex));
		save(screen);

		List<MatchCriteriaVo> stored = me.user.getMatchCriteriaVos();
		assertEquals("f", criterion(stored, 1).getValue());
		assertEquals(Integer.valueOf(0), criterion(stored, 1).getImportance());
		assertEquals("本科", criterion(stored, 8).getValue());
		assertEquals(Integer.valueOf(2), criterion(stored, 8).getImportance());
		assertEquals("无宗教信仰", criterion(stored, 13).getValue());
		assertEquals(Integer.valueOf(1), criterion(stored, 13).getImportance());
		// 推荐列表随 refreshranking 广播按新条件刷新
		Screens.idleUntil(() -> names(recommended).contains("心仪") && !names(recommended).contains("路人"), 10000);
		screen.finish();

		// Reopening reads the stored criteria back into the rows and their importance labels.
		SettingUserFriendsActivity again = openCriteria(home);
		assertEquals("女", Screens.text(again, R.id.activity_user_fridens_sex));
		assertEquals("非常重要", Screens.text(again, R.id.importance_tx_sex));
		assertEquals("本科", Screens.text(again, R.id.activity_user_fridens_education));
		assertEquals("重要", Screens.text(again, R.id.importance_tx_faith));
		// 不动任何一行再保存：恢复的重要度照样送出
		save(again);
		// The importances from the first save survive the second save.
		assertEquals(Integer.valueOf(0), criterion(me.user.getMatchCriteriaVos(), 1).getImportance());
		assertEquals(Integer.valueOf(1), criterion(me.user.getMatchCriteriaVos(), 13).getImportance());
	}
}
