/*
 * Checks the update prompt at login. The stub's UserEndpoints reports a newer version, and the app
 * either asks first or, with importance 1, starts at once. The package is downloaded from the
 * stub's files to a local path, and its bytes are compared with what was served. The static
 * version settings are reset after each test.
 */
package com.renterix.mmy.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renterix.mmy.R;
import com.renterix.mmy.Screens;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.stubserver.StubServer;
import com.renterix.mmy.stubserver.UserEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

	private StubServer server;
	/**
	 * Built from IMAGEPATH as normalised by File.getPath with mmy.apk appended; it has to match
	 * where the app writes the download.
	 */
	private final File downloaded = new File(new File(SystemConstant.IMAGEPATH).getPath() + "mmy.apk");

	@Before
	public void startBackend() throws Exception {
		server = StubServer.start();
	}

	@After
	public void backToTheCurrentVersion() {
		UserEndpoints.newestVersion = "1.0";
		UserEndpoints.newestImportance = 0;
	}

	@Test
	public void anOlderAppAsksThenDownloadsTheNewPackageFromThisMachine() throws Exception {
		byte[] apk = new byte[3000];
		// A fixed seed gives the same package bytes on every run.
		new java.util.Random(7).nextBytes(apk);
		// Served under a name that carries the version announced below.
		server.files.put(SystemConstant.MEDIA_PATH + "/app/mmy-2.1.apk", apk);
		UserEndpoints.newestVersion = "2.1";
		LoginActivity login = Screens.startAtLogin();
		Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.app_need_updata), org.robolectric.Shadows.shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The package isn't signed like this app, so it is not opened.
		Screens.idleUntil(() -> login.getString(R.string.servlet_error).equals(ShadowToast.getTextOfLatestToast()), 20000);
		// The download is complete even though the package is not opened.
		assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
	}

	@Test
	public void aRequiredUpdateDownloadsWithoutAsking() throws Exception {
		byte[] apk = new byte[500];
		new java.util.Random(9).nextBytes(apk);
		server.files.put(SystemConstant.MEDIA_PATH + "/app/mmy-3.0.apk", apk);
		UserEndpoints.newestVersion = "3.0";
		// With importance 1 the download starts without the question being shown.
		UserEndpoints.newestImportance = 1;
		LoginActivity login = Screens.startAtLogin();
		Screens.idleUntil(() -> login.getString(R.string.servlet_error).equals(ShadowToast.getTextOfLatestToast()), 20000);
		// The latest dialog is the download progress message rather than the question.
		assertEquals("正在下载新版本......",
				org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
	}
}
