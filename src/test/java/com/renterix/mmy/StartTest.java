/*
 * Checks the first-run guide, the shortcut past it on later starts, and the crash path, in which
 * CrashHandler writes a .cr report and mails it at the next start. A default uncaught-exception
 * handler, set once for the class, stands in for the handler CrashHandler passes crashes on to.
 */
package com.renterix.mmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.renterix.mmy.activity.user.login.FirstActivity;
import com.renterix.mmy.activity.user.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static final List<Throwable> passedOn = new ArrayList<Throwable>();

	@BeforeClass
	public static void recordDefaultHandler() {
		// CrashHandler hands each crash on to the handler it replaced: record instead of exiting.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
	}

	@Test
	public void firstStartShowsGuideThenLogin() {
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		ViewPager guide = (ViewPager) first.findViewById(R.id.first_guide_view);
		// The guide has three pages; index 2 is the last, where the start button is shown.
		assertEquals(3, guide.getAdapter().getCount());
		guide.setCurrentItem(2, false);
		Screens.shown(guide, R.id.start).performClick();
		Activity login = Screens.next(first);
		assertTrue(login instanceof LoginActivity);
		assertNotNull(login.findViewById(R.id.login_btn));
	}

	@Test
	public void laterStartGoesStraightToLogin() {
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		((ViewPager) first.findViewById(R.id.first_guide_view)).setCurrentItem(2, false);
		Screens.shown(first.findViewById(R.id.first_guide_view), R.id.start).performClick();
		// The second start sees the flag the first one saved, so it finishes at once, having
		// started login.
		FirstActivity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
		assertTrue(again.isFinishing());
		assertTrue(Screens.next(again) instanceof LoginActivity);
	}

	@Test
	public void crashReportIsKeptAndMailedAtNextStart() throws Exception {
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("boom in test");
		});
		crashing.start();
		crashing.join();
		// One entry means the crash reached CrashHandler and was passed on exactly once; the .cr
		// count then checks that a single report was written.
		assertEquals(1, passedOn.size());
		File dir = MainApp.getContext().getFilesDir();
		assertEquals(1, dir.listFiles((d, name) -> name.endsWith(".cr")).length);

		// A local GreenMail SMTP server without authentication receives the report; the test
		// relies on the app's mail settings pointing at it.
		GreenMail smtp = new GreenMail(new ServerSetup(2525, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		smtp.start();
		try {
			CrashHandler.getInstance().sendPreviousReportsToServer();
			assertTrue(smtp.waitForIncomingEmail(10000, 1));
			assertTrue(GreenMailUtil.getBody(smtp.getReceivedMessages()[0]).contains("boom in test"));
			// Report files are removed after sending, possibly on another thread, so the directory
			// is polled instead of checked once.
			Screens.idleUntil(() -> dir.listFiles((d, name) -> name.endsWith(".cr")).length == 0, 10000);
		} finally {
			smtp.stop();
		}
	}
}
