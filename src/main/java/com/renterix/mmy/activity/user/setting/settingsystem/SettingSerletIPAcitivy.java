package com.renterix.mmy.activity.user.setting.settingsystem;

import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;

public class SettingSerletIPAcitivy extends BaseActivity {

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.setting_servlet_ip);
	}

	@Override
	public void init() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_servlet_ip_back:

			break;
		default:
			break;
		}

	}

	@Override
	public void endNetWork(NetParam param) {
	}

}
