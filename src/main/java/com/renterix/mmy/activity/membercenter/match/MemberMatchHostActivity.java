/*
 * Hosts three embedded list screens as tabs of a TabHost, switched by a RadioGroup rather than by
 * the tab indicators. onCreate builds a LocalActivityManager, binds the TabHost to it and
 * registers one tab per screen under the tags ONE, TWO and THREE. The radio listener later selects
 * tabs by those same tags. The lifecycle overrides forward resume, pause and destroy to the
 * manager, so the embedded activities follow the host. A back icon closes the screen, and a second
 * icon opens a NewLocationDialog dialog with that icon passed in.
 */
package com.renterix.mmy.activity.membercenter.match;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.renterix.mmy.R;
import com.renterix.mmy.dialog.NewLocationDialog;

/**
 * 会员中心-我的缘分
 */

@SuppressWarnings("deprecation")
public class MemberMatchHostActivity extends TabActivity
implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{

	/**
	 * Owns the embedded tab activities; each lifecycle override below forwards to it, so it must
	 * exist before any tab is added.
	 */
	private LocalActivityManager mlam;
	private TabHost mHost;

	private ImageView mBackBt;
	private ImageView mMultifunction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mlam = new LocalActivityManager(this, false);
		// Hands the saved state to the manager so the embedded activities can restore from it.
		mlam.dispatchCreate(savedInstanceState);
		setContentView(R.layout.member_match_tabhost);

		mHost = getTabHost();
		// setup with the manager is required before addTab when tab content is an Intent, since
		// the manager is what starts those activities.
		mHost.setup(mlam);

		mHost.addTab(mHost.newTabSpec("ONE").setIndicator("ONE")
				.setContent(new Intent(this,MemberMatchInteractionActivity.class)));
		mHost.addTab(mHost.newTabSpec("TWO").setIndicator("TWO")
				.setContent(new Intent(this,MemberMatchFollowActivity.class)));
		mHost.addTab(mHost.newTabSpec("THREE").setIndicator("THREE")
				.setContent(new Intent(this,MemberMatchFansActivity.class)));

		RadioGroup radioderGroup = (RadioGroup) findViewById(R.id.member_match_tabhost_main_radio);
		mBackBt = (ImageView)findViewById(R.id.member_match_tabhost_back);
		mMultifunction = (ImageView)findViewById(R.id.member_match_tabhost_multifunction);
		radioderGroup.setOnCheckedChangeListener(this); 
		mBackBt.setOnClickListener(this);
		mMultifunction.setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * RadioGroup点击事件，相应的调用选项卡 
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each radio button id must stay in step with one of the tags registered in onCreate.
		switch (checkedId) {
		case R.id.member_match_tabhost_radio1:
			mHost.setCurrentTabByTag("ONE");
			break;
		case R.id.member_match_tabhost_radio2:
			mHost.setCurrentTabByTag("TWO");
			break;
		case R.id.member_match_tabhost_radio3:
			mHost.setCurrentTabByTag("THREE");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mlam.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the manager whether the embedded activities are being finished along
		// with the host.
		mlam.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		// Destroys the embedded tab activities along with the host.
		mlam.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_match_tabhost_back:
			finish();
			break;
		case R.id.member_match_tabhost_multifunction:
			NewLocationDialog.showSetInfoDialog(this, mMultifunction);
			break;
		default: break;
		}
	}
}
