/*
 * Boots the stub backend, then drives the app from its real launcher entry through the first-run
 * guide and prints the visible text of the first two screens. Screens is used to locate views and
 * to open the activities the app starts.
 */
package com.renterix.mmy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;


import com.renterix.mmy.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the stub backend and prosody (stubs/), then runs the app in
 * Robolectric, its host, from the manifest's launcher activity, walks the guide to its "start" button and prints what each screen shows.
 * Left out of the test run (see the pom); run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		show(screen);
		ViewPager guide = (ViewPager) screen.findViewById(R.id.first_guide_view);
		// Jumping straight to the last page, without scrolling, is what makes the start button
		// shown; Screens.shown then picks it out among pages that share the id.
		guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
		Screens.shown(guide, R.id.start).performClick();
		show(Screens.next(screen));
	}

	private static void show(Activity screen) {
		System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
		System.out.print(Screens.text(screen));
	}
}
