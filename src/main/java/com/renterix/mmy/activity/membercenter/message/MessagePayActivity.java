/*
 * Displays the message_tab_show layout as a BaseActivity that also listens for list item clicks,
 * while its setup, click, network and item handlers carry out no work.
 */
package com.renterix.mmy.activity.membercenter.message;

import android.view.View;
import android.widget.AdapterView;

import com.renterix.mmy.R;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;

public class MessagePayActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.message_tab_show);
	}

	@Override
	public void init() {
		

	}

	@Override
	public void onClick(View v) {
		v.getId();

	}

	@Override
	public void endNetWork(NetParam param) {
		int type = param.type;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

}
