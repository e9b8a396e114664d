/*
 * Drives the swap exchange screen, which swaps once as soon as it opens. Each swap returns a
 * female partner and that day's count, and the heart sends a crush that the stub server stores and
 * pushes to the receiver. Swaps past the daily limit are refused on screen and by the backend
 * alike. Heart-tapping a partner with role V0 sends the member to MakingMianActivity instead, and
 * no crush is created. hidden stays an empty map unless a test calls onlyThese, so endApp always
 * has a map to hand back.
 */
package com.renterix.mmy.faceluck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.gson.Gson;
import com.renterix.mmy.Backend;
import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.faceluck.faceswap.FaceLuckSwapExchangedActivity;
import com.renterix.mmy.activity.matchmaking.MakingMianActivity;
import com.renterix.mmy.share.constants.CrushVo;
import com.renterix.mmy.share.constants.UserExplanationConstants;
import com.renterix.mmy.share.params.common.MessageVo;
import com.renterix.mmy.share.params.crush.startCrush.StartCrushRequest;
import com.renterix.mmy.share.params.crush.startCrush.StartCrushResult;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FaceLuckSwapTest {

	private StubServer server;
	private Map<Accounts.Account, Long> hidden = new HashMap<Accounts.Account, Long>();

	@Before
	public void backend() throws Exception {
		server = StubServer.start();
	}

	@After
	public void endApp() {
		Members.giveBack(hidden);
		Screens.endProcess();
	}

	/**
	 * Reads the screen's private startCrushResult by reflection. It is null until the first swap
	 * returns, and each later swap replaces it with a new object, which is why tests compare
	 * results by identity.
	 */
	private static StartCrushResult swapped(Activity exchanged) {
		return ReflectionHelpers.getField(exchanged, "startCrushResult");
	}

	/** Opens the exchange screen from the hub; it swaps at once. */
	private static Activity swap(Activity home) {
		Activity main = Members.hub(home, R.id.match_main_choiceMatch);
		main.findViewById(R.id.swap_main_swap).performClick();
		Activity exchanged = Screens.next(main);
		assertTrue(exchanged instanceof FaceLuckSwapExchangedActivity);
		// Opening the screen triggers the first swap; the wait lasts until its result has been
		// stored.
		Screens.idleUntil(() -> swapped(exchanged) != null, 20000);
		return exchanged;
	}

	@Test
	public void aRandomPartnerPerSwapFiveADayAndAHeartSendsTheCrush() throws Exception {
		Accounts.Account me = Members.member(server, "阿换", 'm', Members.photo(0x224466, 0x446688, 0x6688aa));
		Accounts.Account[] women = new Accounts.Account[3];
		for (int i = 0; i < women.length; i++) {
			women[i] = Members.member(server, "小换" + i, 'f', Members.photo(0x224466 + i, 0x446688, 0x6688aa));
		}
		// A second man is present so that the sex check on every partner below shows men are never
		// offered.
		Accounts.Account man = Members.member(server, "阿男", 'm', Members.photo(0x224466, 0x446688, 0x6688aa));
		hidden = Members.onlyThese(server, me, women[0], women[1], women[2], man);
		Activity exchanged = swap(Screens.logIn(me));
		Set<Long> partners = new HashSet<Long>();
		StartCrushResult first = swapped(exchanged);
		// The first swap is the day's first, and it uses his own head image.
		assertEquals(1, first.getTodaySwapTime());
		assertEquals(me.user.getHeadImageId(), first.getImageVo().getId());
		partners.add(first.getReceiveUserVo().getId());

		exchanged.findViewById(R.id.match_swap_exchanged_heart).performClick();
		Screens.idleUntil(() -> exchanged.getString(R.string.match_swap_waiting_for_reply)
				.equals(ShadowToast.getTextOfLatestToast()), 20000);
		// The newest crush is the last in the server's list. It starts at step 1 with no status
		// until the receiver answers.
		CrushVo crush = server.faceLuck.crushes.get(server.faceLuck.crushes.size() - 1);
		assertEquals(me.user.getId(), crush.getLaunchUserId());
		assertEquals(first.getReceiveUserVo().getId(), crush.getReceiveUserId());
		assertEquals(Integer.valueOf(1), crush.getCrushStep());
		assertNull(crush.getCrushStatus());
		// The latest push is addressed to the receiver's signed value and carries the crush as
		// JSON with the same id.
		MessageVo pushed = server.faceLuck.pushed.get(server.faceLuck.pushed.size() - 1);
		assertEquals(Integer.valueOf(9), pushed.getMessageType());
		assertEquals(server.accounts.get(crush.getReceiveUserId()).user.getSigned(), pushed.getReceiveSigned());
		assertEquals(crush.getCrushId(), new Gson().fromJson(pushed.getJsonData(), CrushVo.class).getCrushId());

		// Every click replaces the result object, so the wait is for the reference to change
		// before the count is checked. For example, the third click must report 3. Partners
		// collects distinct ids, so with three women it never exceeds 3.
		for (int n = 2; n <= FaceLuckEndpoints.SWAPS_A_DAY; n++) {
			StartCrushResult before = swapped(exchanged);
			exchanged.findViewById(R.id.match_swap_exchanged_swap).performClick();
			Screens.idleUntil(() -> swapped(exchanged) != before, 20000);
			assertEquals(n, swapped(exchanged).getTodaySwapTime());
			partners.add(swapped(exchanged).getReceiveUserVo().getId());
		}
		// 只换到女会员
		for (Long partner : partners) {
			assertEquals(Character.valueOf('f'), server.accounts.get(partner).user.getUserinfoVo().getSex());
		}
		StartCrushResult fifth = swapped(exchanged);
		// Past the limit, the toast appears straight away and, even after idling, the result
		// object is unchanged, so no request replaced it.
		exchanged.findViewById(R.id.match_swap_exchanged_swap).performClick();
		assertEquals(exchanged.getString(R.string.match_swap_succ_5), ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(swapped(exchanged) == fifth);
		// A direct request after the limit gets the same refusal and message from the backend.
		StartCrushRequest sixth = new StartCrushRequest();
		sixth.setUserId(me.user.getId());
		sixth.setHeadImageId(me.user.getHeadImageId());
		StartCrushResult refused = Backend.post(SystemConstant.TYPE_CRUSH_STARTCRUSH, sixth, StartCrushResult.class);
		assertFalse(refused.flag);
		assertEquals(exchanged.getString(R.string.match_swap_succ_5), refused.msg);
	}

	@Test
	public void aMemberMeetingAMatchmakersMemberIsSentToJoinAnAgency() throws Exception {
		Accounts.Account me = Members.member(server, "阿入", 'm', Members.photo(0x224466, 0x446688, 0x6688aa));
		Accounts.Account v0 = Members.member(server, "小会", 'f', Members.photo(0x224466, 0x446688, 0x6688aa));
		v0.user.setRole(UserExplanationConstants.ROLE_V0);
		// She is the only other member, so the swap must return her.
		hidden = Members.onlyThese(server, me, v0);
		Activity exchanged = swap(Screens.logIn(me));
		assertEquals(v0.user.getId(), swapped(exchanged).getReceiveUserVo().getId());
		// The crush count is taken before the heart so that the final check shows nothing was
		// created.
		int crushes = server.faceLuck.crushes.size();
		exchanged.findViewById(R.id.match_swap_exchanged_heart).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(exchanged.getString(R.string.strings_membercenter_open_interaction_need_join),
				shadowOf(dialog).getMessage().toString());
		// Confirming the join dialog starts MakingMianActivity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MakingMianActivity.class.getName(),
				shadowOf(exchanged).getNextStartedActivity().getComponent().getClassName());
		assertEquals(crushes, server.faceLuck.crushes.size());
	}
}
