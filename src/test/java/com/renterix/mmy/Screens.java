/*
 * Drives the app under Robolectric as the system and a user would. Activities and services the app
 * asks to start are built from the recorded intents by next and runStartedService, and
 * hostEmbeddedActivities first patches Robolectric's ActivityThread so tab and group screens can
 * host their children. idleUntil is the common wait: it pumps the main looper while the app's
 * background threads and the stub backend answer, and the login, toast and list helpers build on
 * it. endProcess clears static state between tests and must run before a fresh start, which
 * startAtLogin and logIn do for the caller.
 */
package com.renterix.mmy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renterix.mmy.activity.chatting.ChatConstant;
import com.renterix.mmy.activity.dating.DatingConstant;
import com.renterix.mmy.activity.messagecenter.MessageCenterConstant;
import com.renterix.mmy.activity.user.homepage.HomePage3DActivity;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.db.DatabaseHelper;
import com.renterix.mmy.dialog.DatingDialog;
import com.renterix.mmy.service.TalkService;
import com.renterix.mmy.share.constants.ExplanationConstants;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.utils.ManageMessage;
import com.renterix.mmy.utils.NotifyUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.mmy.view.EditTextView;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.BooleanSupplier;

/**
 * Test and start helpers: opens the activity that another one started, runs the main looper while
 * the app's background threads answer, and reads what a screen shows.
 */
public final class Screens {

	private Screens() {
	}

	/**
	 * Robolectric's ActivityThread has no system context, which ActivityGroup's and TabActivity's
	 * LocalActivityManager need to start their embedded screens: give it the app's.
	 */
	public static void hostEmbeddedActivities() {
		Object thread = ReflectionHelpers.callStaticMethod(ActivityThread.class, "currentActivityThread");
		// Once a system context is installed this returns early, so every call to next may run it
		// again without rebuilding anything.
		if (ReflectionHelpers.getField(thread, "mSystemContext") != null) {
			return;
		}
		try {
			// The check that LocalActivityManager runs asks the package manager for the SDK sandbox's
			// package name, which Robolectric's IPackageManager doesn't answer: it has none.
			Class<?> ipm = Class.forName("android.content.pm.IPackageManager");
			Object robolectricPm = ReflectionHelpers.callStaticMethod(ActivityThread.class, "getPackageManager");
			// A dynamic proxy over IPackageManager answers that one call itself and forwards every
			// other call to Robolectric's package manager unchanged.
			Object pm = Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[] { ipm }, (proxy, method, args) -> {
				if ("getSdkSandboxPackageName".equals(method.getName())) {
					return "com.android.sdksandbox";
				}
				try {
					return method.invoke(robolectricPm, args);
				} catch (InvocationTargetException e) {
					// Rethrowing the cause keeps the exception type the package manager threw,
					// instead of the reflective wrapper.
					throw e.getCause();
				}
			});
			Context base = RuntimeEnvironment.getApplication().getBaseContext();
			// A package context for the app itself, with flags 0, stands in as the system context.
			Object system = ReflectionHelpers.callInstanceMethod(base, "createPackageContext",
					ClassParameter.from(String.class, base.getPackageName()), ClassParameter.from(int.class, 0));
			// The proxy is wrapped in an ApplicationPackageManager and set on that context before
			// the context is published on the thread, so no caller sees the context with its
			// default package manager.
			Object appPm = ReflectionHelpers.callConstructor(Class.forName("android.app.ApplicationPackageManager"),
					ClassParameter.from(Class.forName("android.app.ContextImpl"), system), ClassParameter.from(ipm, pm));
			ReflectionHelpers.setField(system, "mPackageManager", appPm);
			ReflectionHelpers.setField(thread, "mSystemContext", system);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the activity that {@code from} started last, as the system would. */
	public static Activity next(Activity from) {
		// The started screen may be an ActivityGroup or TabActivity, so the patch goes in before
		// it is built.
		hostEmbeddedActivities();
		// getNextStartedActivity consumes the intent it returns, so the same start is never opened
		// twice.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup takes the activity through create, start and resume, so its views can be found
			// at once.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the service that the app asked the system to start last, as the system would. */
	public static <T extends android.app.Service> T runStartedService(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (intent == null) {
			throw new AssertionError("no service was started");
		}
		return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
	}

	/**
	 * Ends the app's XMPP side and resets the singletons that keep the last user, as the end of
	 * its process would: Robolectric keeps the app's static state from one test to the next, and
	 * an earlier test's connection, its reconnecting listeners and TalkService's watchdog threads
	 * would otherwise log that test's member in again.
	 */
	public static void endProcess() {
		// Turned off before the interrupts below, so the threads are stopped only after the check
		// they run is disabled.
		TalkService.CHECK_OPENFIRE_CONNECTION = false;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Matches TalkService's nested and anonymous classes by their binary-name prefix, such
			// as TalkService$1; threads of other classes keep running.
			if (thread.getClass().getName().startsWith(TalkService.class.getName() + "$")) {
				thread.interrupt();
			}
		}
		XMPPConnection connection = ReflectionHelpers.getStaticField(TalkService.class, "connection");
		if (connection != null) {
			Collection<ConnectionListener> listeners = ReflectionHelpers.callInstanceMethod(connection,
					"getConnectionListeners");
			// The listeners are copied first, because removing them while iterating the
			// connection's own collection could fail partway through the loop.
			for (ConnectionListener listener : new ArrayList<ConnectionListener>(listeners)) {
				connection.removeConnectionListener(listener);
			}
			connection.disconnect();
			ReflectionHelpers.setStaticField(TalkService.class, "connection", null);
		}
		// The remaining resets put the notification flags and the online status back to how a new
		// process starts, so a later wait for USER_ONLINE begins from offline.
		ReflectionHelpers.setStaticField(NotifyUtils.class, "instance", null);
		ChatConstant.CHAT_IS_NOTIFY = true;
		DatingConstant.DATING_IS_NOTIFY = true;
		MessageCenterConstant.MESSAGE_IS_NOTIFY = true;
		MainApp.setOpenfireStatus(ExplanationConstants.USER_OFFLINE);
	}

	/**
	 * Starts the app as its launcher would in a new process, the guide already seen, and returns
	 * the login screen.
	 */
	public static com.renterix.mmy.activity.user.login.LoginActivity startAtLogin() {
		endProcess();
		// Marks the guide as seen, so FirstActivity forwards straight to login, as
		// StartTest.laterStartGoesStraightToLogin shows.
		com.renterix.mmy.utils.XmlUtils.getInstance().put("is_first_login", "is_first_login");
		Activity first = Robolectric.buildActivity(com.renterix.mmy.activity.user.login.FirstActivity.class).setup().get();
		return (com.renterix.mmy.activity.user.login.LoginActivity) next(first);
	}

	/** Starts the app as a new process would, logs the member in and returns the home screen. */
	public static HomePage3DActivity logIn(Accounts.Account member) {
		LoginActivity login = startAtLogin();
		type(login, R.id.login_name, member.user.getPhone());
		type(login, R.id.login_psw, member.password);
		login.findViewById(R.id.login_btn).performClick();
		// Login is answered on a background thread, and the screen finishes only on success, so a
		// wrong password ends in the 20-second timeout.
		idleUntil(login::isFinishing, 20000);
		Activity home = next(login);
		if (!(home instanceof HomePage3DActivity)) {
			throw new AssertionError("login opened " + home.getClass().getSimpleName());
		}
		// DatingDialog keeps the user it found when its class loaded, in an earlier test perhaps.
		ReflectionHelpers.setStaticField(DatingDialog.class, "mLoginUser", XmlUtils.getInstance().get());
		return (HomePage3DActivity) home;
	}

	/** Logs in as {@link #logIn} does and runs TalkService until the member is online for pushes. */
	public static HomePage3DActivity logInOnline(Accounts.Account member) {
		HomePage3DActivity home = logIn(member);
		// peek leaves the pending start in place for runStartedService, which consumes it; waiting
		// first avoids its "no service was started" failure.
		idleUntil(() -> shadowOf(MainApp.getMainApp()).peekNextStartedService() != null, 10000);
		runStartedService(TalkService.class);
		// TalkService logs in to the XMPP server on its own threads, so the status is polled for
		// up to 20 seconds.
		idleUntil(() -> MainApp.getOpenfireStatus() == ExplanationConstants.USER_ONLINE, 20000);
		// ManageMessage keeps the message table it found when its class loaded, in an earlier test
		// of this JVM perhaps: give it this test's.
		try {
			java.lang.reflect.Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			unsafeField.setAccessible(true);
			sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
			java.lang.reflect.Field dao = ManageMessage.class.getDeclaredField("messageDao");
			unsafe.putObject(unsafe.staticFieldBase(dao), unsafe.staticFieldOffset(dao),
					DatabaseHelper.getInstance().getMessageDao());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return home;
	}

	/** From the home screen into the member center, then the button given. */
	public static Activity memberCenter(Activity home, int button) {
		// Two screens open in turn, and each next consumes the start made by the click before it.
		home.findViewById(R.id.main_homepage_memberAll).performClick();
		Activity center = next(home);
		center.findViewById(button).performClick();
		return next(center);
	}

	/** Types the text into the screen's EditTextView of this id. */
	public static void type(Activity screen, int id, String text) {
		((EditTextView) screen.findViewById(id)).setEditText(text);
	}

	/** The text of the screen's TextView of this id. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of the TextView of this id under view (a list row, say). */
	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the last toast shows this text. */
	public static void awaitToast(String text) {
		try {
			// If the latest toast already shows this text, even from an earlier action, this
			// returns at once.
			idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
		} catch (AssertionError e) {
			// On timeout the check is repeated as assertEquals, so the failure shows the toast
			// text that was actually seen.
			org.junit.Assert.assertEquals(text, ShadowToast.getTextOfLatestToast());
		}
	}

	/** Presses OK on the dialog shown last. */
	public static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the button's handler posted to the main thread before the caller goes
		// on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks an item of the list dialog shown last. */
	public static void choose(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Clicks the screen's row of this id, then picks an item of the list dialog it shows. */
	public static void choose(Activity screen, int row, int item) {
		screen.findViewById(row).performClick();
		choose(item);
	}

	/**
	 * The row view for this adapter position (headers counted): the one the list shows, once it
	 * shows it, or the one its adapter makes for a row below the full list's end.
	 */
	public static View row(ListView list, int position) {
		// Children are indexed from the first visible position: with first visible 4 and position
		// 6 the row is child 2, so at least 3 children must be laid out.
		idleUntil(() -> list.getChildCount() > position - list.getFirstVisiblePosition() || belowEnd(list, position), 5000);
		if (list.getChildCount() > position - list.getFirstVisiblePosition()) {
			return list.getChildAt(position - list.getFirstVisiblePosition());
		}
		// Reached only for a row the full list will never lay out; the adapter builds a fresh view
		// with no convertView, detached from the list.
		return list.getAdapter().getView(position, null, list);
	}

	private static boolean belowEnd(ListView list, int position) {
		int shown = list.getChildCount();
		// True when the adapter has the position and the list has laid out rows, but none of them
		// reaches the position, and the last shown row touches the inner bottom edge, so no more
		// rows fit.
		return shown > 0 && list.getAdapter().getCount() > position && list.getLastVisiblePosition() < position
				&& list.getChildAt(shown - 1).getBottom() >= list.getHeight() - list.getPaddingBottom();
	}

	/** Clicks a list row as a tap would. */
	public static void tap(ListView list, int position) {
		// Passes the adapter's item id, so listeners that read the id see the same value as on a
		// real tap.
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
	}

	/** Runs the main looper until the condition holds; fails after timeoutMs. */
	public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		// The condition is checked before any idling, so one that is already true costs only the
		// final idle.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The pause lets the app's threads and the stub's threads make progress between
				// looper passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view with this id that is shown under root (several pages may hold the same id). */
	public static View shown(View root, int id) {
		// A hidden or gone view ends the search of its whole subtree, so a match under a hidden
		// page is never returned.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (root.getId() == id) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = shown(group.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts and hints of the visible text views, one a line. */
	public static String text(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// An empty text falls back to the hint, so an empty field prints its hint; a view with
			// neither prints nothing.
			CharSequence shown = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
			if (shown != null && shown.length() > 0) {
				sb.append(shown).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}
