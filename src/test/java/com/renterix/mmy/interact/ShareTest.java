/*
 * Checks the share menu on the face-luck result screen. result logs a new member in and opens
 * FaceluckCalcResultActivity with a match result and an empty match request in its intent. share
 * taps the share button, picks a target in the latest dialog and idles before checking that the
 * menu closed. The email target must start a chooser that wraps a send intent whose stream is a
 * non-empty screenshot file, while both WeChat targets must show the same toast.
 */
package com.renterix.mmy.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.activity.faceluck.facecalc.FaceluckCalcResultActivity;
import com.renterix.mmy.share.params.common.FaceLuckVo;
import com.renterix.mmy.share.params.faceluck.testMatch.TestMatchRequest;
import com.renterix.mmy.share.params.faceluck.testMatch.TestMatchResult;
import com.renterix.mmy.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/** The face-luck result as the calculation screen opens it, after the user logged in. */
	private static Activity result() throws Exception {
		Screens.logIn(Members.register(StubServer.start(), "小甲", 0));
		FaceLuckVo faceLuck = new FaceLuckVo();
		// The result carries only a FaceLuckVo with a matching value of 0.8; the request sent
		// along is empty.
		faceLuck.setMatchingValue(0.8f);
		TestMatchResult testResult = new TestMatchResult();
		testResult.setFaceLuckVo(faceLuck);
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("matchresult", testResult)
				.putExtra("matchrequest", new TestMatchRequest());
		return Robolectric.buildActivity(FaceluckCalcResultActivity.class, intent).setup().get();
	}

	private static void share(Activity screen, int target) {
		screen.findViewById(R.id.match_test_result_share).performClick();
		// The menu is taken as the latest plain dialog, so nothing else may open a dialog between
		// the click and this lookup.
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(target).performClick();
		// The condition already holds, so this call matters only for the idling it does before the
		// menu is checked.
		Screens.idleUntil(() -> true, 0);
		assertTrue(!menu.isShowing());
	}

	@Test
	public void emailSendsTheScreenshotAndWechatReportsItIsMissing() throws Exception {
		Activity screen = result();

		share(screen, R.id.dialog_sendTo_email);
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// read only once.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri screenshot = send.getParcelableExtra(Intent.EXTRA_STREAM);
		File file = new File(screenshot.getPath());
		// The path is the assertion message, so a failure shows where the screenshot was expected.
		assertTrue(file.getPath(), file.isFile() && file.length() > 0);

		String missing = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
		share(screen, R.id.dialog_sendTo_weixin);
		assertEquals(missing, ShadowToast.getTextOfLatestToast());
		// Clearing the toast means the next assertion can only pass if the second WeChat target
		// shows its own toast.
		ShadowToast.reset();
		share(screen, R.id.dialog_sendTo_weixin_o);
		assertEquals(missing, ShadowToast.getTextOfLatestToast());
	}
}
