/*
 * An empty BaseActivity subclass whose creation, init and network-completion hooks all do nothing.
 */
package com.renterix.mmy.activity.messagecenter;

import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;

public class MemberLeverAcitvity extends BaseActivity {


	@Override
	protected void onCreateExt() {

	}
	@Override
	public void init() {

	}

	@Override
	public void endNetWork(NetParam op) {

	}
}
