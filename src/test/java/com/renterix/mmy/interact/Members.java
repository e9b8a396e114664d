/*
 * Test helpers for the interaction tests that create members on the stub server and read what the
 * app drew under Robolectric. register builds an account through Backend.member and gives its user
 * a sex, age, height and bean balance before any screen opens. rows, row and rowText unwrap the
 * list's header adapter so positions count only data rows, then inflate single rows and read a
 * text from them. tab builds the activity behind a tab from the tab's own intent, and it relies on
 * ShadowRealTabActivity for hosts that are TabActivity subclasses.
 */
package com.renterix.mmy.interact;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.TabHost;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renterix.mmy.Backend;
import com.renterix.mmy.R;
import com.renterix.mmy.share.params.common.UserinfoVo;
import com.renterix.mmy.stubserver.Accounts;
import com.renterix.mmy.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

/** Members for the interaction tests, and the steps they take in the app. */
final class Members {

	private Members() {
	}

	/** A new member with a nickname, some beans and a phone number of its own. */
	static Accounts.Account register(StubServer server, String nickname, int beans) throws Exception {
		// The tests later read server-side bean counts back from account.user, so whatever is set
		// on this object is what the stub server answers from.
		Accounts.Account account = Backend.member(server, nickname);
		UserinfoVo info = account.user.getUserinfoVo();
		info.setSex('f');
		info.setAge(28);
		info.setHeight(165);
		account.user.setBeansNum(beans);
		return account;
	}

	/** The message of the dialog shown last. */
	static String dialogMessage() {
		// Reads only the latest AlertDialog, so it must be called right after the click that
		// opened it; String.valueOf turns a null message into the text "null" instead of throwing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** The list's own adapter, without XListView's header and footer. */
	static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// With header or footer views, getAdapter returns a HeaderViewListAdapter whose positions
		// include them; the wrapped adapter's position 0 is the first data row.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Row {@code position} of the list as its adapter draws it. */
	static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate a new row, so the view returned is detached
		// and is not the one on screen.
		return rows(list).getView(position, null, list);
	}

	static String rowText(ListView list, int position, int textId) {
		// Throws ClassCastException if textId is not a TextView, and NullPointerException if the
		// row has no view with that id.
		return ((TextView) row(list, position).findViewById(textId)).getText().toString();
	}

	/**
	 * The activity a tab host (MessageHostActivity, MemberMatchHostActivity) shows under this tag,
	 * started from the tab's own intent: Robolectric's TabHost keeps the tabs without starting them.
	 */
	static Activity tab(Activity host, String tag) {
		// A TabActivity gives its host through getTabHost, as answered by ShadowRealTabActivity;
		// any other host must have a TabHost with id R.id.tabhost in its layout.
		TabHost tabs = host instanceof TabActivity ? ((TabActivity) host).getTabHost()
				: (TabHost) host.findViewById(R.id.tabhost);
		ShadowTabHost shadow = Shadow.extract(tabs);
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadow.getSpecByTag(tag));
		// Only a tab whose content was set as an intent yields one here, and that intent must name
		// an explicit component class for the lookup below.
		Intent intent = spec.getContentAsIntent();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// Building from the tab's intent hands the child the same extras the host put there;
			// setup takes it through create, start and resume before it is returned.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// A tab naming a class that is not on the test classpath fails the test as an
			// assertion instead of a checked exception.
			throw new AssertionError(e);
		}
	}
}
