/*
 * Entry screen for the face-luck features. init routes six buttons to onClick, which closes the
 * page, opens a settings dialog, or starts the find, test, search or swap activity. The page sends
 * no requests, so endNetWork stays empty.
 */
package com.renterix.mmy.activity.faceluck;

import android.content.Intent;
import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.activity.faceluck.facecalc.FaceluckCalcMainActivity;
import com.renterix.mmy.activity.faceluck.facefind.FaceluckFindMianActivity;
import com.renterix.mmy.activity.faceluck.faceluckSearch.FaceluckSearchActivity;
import com.renterix.mmy.activity.faceluck.faceswap.FaceLuckSwapMainActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.dialog.NewLocationDialog;
import com.renterix.mmy.net.NetParam;

/**
 * 颜缘入口：寻找、测测、搜索、交换
 */
public class MatchMainHostActivity extends BaseActivity {

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.match_main_tabhost);
	}

	@Override
	public void init() {
		// Every button listed here routes to onClick; a view whose click is not wired here never
		// reaches the switch.
		aq.id(R.id.match_main_back).clicked(this);
		aq.id(R.id.match_main_multifunction).clicked(this);
		aq.id(R.id.match_main_findMatch).clicked(this);
		aq.id(R.id.match_main_ceceMatch).clicked(this);
		aq.id(R.id.match_main_searchMatch).clicked(this);
		aq.id(R.id.match_main_choiceMatch).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.match_main_back:
			finish();
			break;
		case R.id.match_main_multifunction:
			// The dialog is given the multifunction button's own view along with the activity.
			NewLocationDialog.showSetInfoDialog(this, aq.id(R.id.match_main_multifunction).getView());
			break;
		case R.id.match_main_findMatch:
			// 寻找
			startActivity(new Intent(this, FaceluckFindMianActivity.class));
			break;
		case R.id.match_main_ceceMatch:
			// 测测
			startActivity(new Intent(this, FaceluckCalcMainActivity.class));
			break;
		case R.id.match_main_searchMatch:
			// 搜索
			startActivity(new Intent(this, FaceluckSearchActivity.class));
			break;
		case R.id.match_main_choiceMatch:
			// 交换
			startActivity(new Intent(this, FaceLuckSwapMainActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 本页不发网络请求
	 */
	@Override
	public void endNetWork(NetParam param) {

	}
}
