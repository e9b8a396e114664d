/*
 * Shows the recharge screen from the pay_method layout and registers this activity as click
 * handler for its three payment-method options. Taps on them arrive in onClick, which switches on
 * the tapped view id; no network requests are started.
 */
package com.renterix.mmy.activity.pay;

import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;

/**
 * 充值
 */
public class PaymentOfMothedActivity extends BaseActivity {

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.pay_method);
	}

	@Override
	public void init() {

		aq.id(R.id.pay_method_zhifubao).clicked(this);// 支付宝 充值
		aq.id(R.id.pay_method_gold).clicked(this);// 密码贝 充值
		aq.id(R.id.pay_method_shortcut).clicked(this);// 快捷方式 充值
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pay_method_zhifubao:
				break;
			case R.id.pay_method_gold:

				break;
			case R.id.pay_method_shortcut:

				break;
		}
	}

	@Override
	public void endNetWork(NetParam netParam) {

	}

}
