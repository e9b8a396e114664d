/*
 * Checks navigation around the face-luck hub: the home page button opens MatchMainHostActivity,
 * and each hub button starts its own screen. The back button finishes the hub, and the interaction
 * status screen's see-others button opens the hub as well.
 */
package com.renterix.mmy.faceluck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renterix.mmy.MainApp;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.faceluck.MatchMainHostActivity;
import com.renterix.mmy.activity.faceluck.facecalc.FaceluckCalcMainActivity;
import com.renterix.mmy.activity.faceluck.facefind.FaceluckFindMianActivity;
import com.renterix.mmy.activity.faceluck.faceluckSearch.FaceluckSearchActivity;
import com.renterix.mmy.activity.faceluck.faceswap.FaceLuckSwapMainActivity;
import com.renterix.mmy.activity.membercenter.message.MessageDetailedStatusAcitvity;
import com.renterix.mmy.share.params.common.InteractiveVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceLuckHubTest {

	@After
	public void endApp() {
		Screens.endProcess();
	}

	@Test
	public void homeOpensTheHubWhichOpensFindCalculateSearchAndSwap() throws Exception {
		// The server is started inside the test, as there is no setup method.
		StubServer server = StubServer.start();
		Accounts.Account me = Members.member(server, "小颜", 'm', Members.photo(0x336699, 0x996633, 0xffcc99));
		Activity home = Screens.logIn(me);
		home.findViewById(R.id.main_homepage_matchAll).performClick();
		Activity hub = Screens.next(home);
		assertTrue(hub instanceof MatchMainHostActivity);
		// The buttons and screens arrays are parallel: button i must start screens[i].
		// Robolectric's getNextStartedActivity removes each intent as it is read, so every check
		// sees only its own click.
		int[] buttons = { R.id.match_main_findMatch, R.id.match_main_ceceMatch, R.id.match_main_searchMatch,
				R.id.match_main_choiceMatch };
		Class<?>[] screens = { FaceluckFindMianActivity.class, FaceluckCalcMainActivity.class,
				FaceluckSearchActivity.class, FaceLuckSwapMainActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			hub.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
		hub.findViewById(R.id.match_main_back).performClick();
		assertTrue(hub.isFinishing());

		// 互动详情的「看看别人」也进入颜缘
		InteractiveVo interactive = new InteractiveVo();
		// Only the apply user id is filled in; the status screen is built directly with that
		// object as its interactiveVo extra.
		interactive.setApplyUserId(me.user.getId());
		Activity status = Robolectric.buildActivity(MessageDetailedStatusAcitvity.class,
				new Intent(MainApp.getContext(), MessageDetailedStatusAcitvity.class).putExtra("interactiveVo", interactive))
				.setup().get();
		status.findViewById(R.id.message_detail_see_other).performClick();
		assertTrue(Screens.next(status) instanceof MatchMainHostActivity);
	}
}
