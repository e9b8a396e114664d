/*
 * Two small Robolectric helpers shared by the collage and salon tests: one taps a list's footer
 * row, and the other delivers an activity result.
 */
package com.renterix.mmy.collage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Steps of the collage and salon tests that the shared Screens and Backend don't take. */
final class Members {

	private Members() {
	}

	/** Taps the list's "load more" footer. */
	static void loadMore(ListView list) {
		// Relies on the footer being the adapter's last entry. getView with no recycled view
		// returns that footer, which is then clicked.
		ListAdapter adapter = list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
	}

	/** The result the activity would hand back, delivered to the one that asked for it. */
	static void answer(Activity asker, Intent asked, int resultCode, Intent data) {
		shadowOf(asker).receiveResult(asked, resultCode, data);
	}
}
