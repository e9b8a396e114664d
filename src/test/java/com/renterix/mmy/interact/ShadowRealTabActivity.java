/*
 * Shadows TabActivity so that getTabHost answers the TabHost the real activity keeps in its
 * mTabHost field, which is the one Members.tab needs to read the tabs.
 */
package com.renterix.mmy.interact;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's own TabActivity shadow answers getTabHost with a new, empty TabHost of its own, so
 * a TabActivity that sets up the TabHost of its layout (MemberMatchHostActivity) fails. This one
 * answers the TabHost that TabActivity found in the layout, as Android does.
 */
@Implements(TabActivity.class)
public class ShadowRealTabActivity extends ShadowActivityGroup {

	@RealObject
	private TabActivity tabActivity;

	@Implementation
	protected TabHost getTabHost() {
		// The field is read by reflection on every call, so it holds whatever the activity last
		// stored there and stays null until the activity has set its content.
		return ReflectionHelpers.getField(tabActivity, "mTabHost");
	}
}
