/*
 * Shows a confirmation screen for a member-application payment. Back and cancel just close it.
 * Confirm runs the AliPay pay call on a new thread and sends the returned string to mHandler. The
 * handler belongs to the thread that built the activity, so it stores the string in
 * PayUtils.sResult and shows a toast there.
 */
package com.renterix.mmy.activity.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alipay.android.app.sdk.AliPay;
import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.utils.PayUtils;

@SuppressLint("HandlerLeak")
public class PayCommitApplyMemberActivity extends BaseActivity{

	private static final int RQF_PAY = 1;
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The result is stored before the switch, so every message overwrites
			// PayUtils.sResult, whatever its what code.
			PayUtils.sResult = (String) msg.obj;

			switch (msg.what) {
			case RQF_PAY:
				showToast(PayUtils.getResult());
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreateExt() {
		setContentView(R.layout.pay_commit_apply_member);
	}

	@Override
	public void init() {
		aq.id(R.id.pay_commit_apply_member_back).clicked(this);
		aq.id(R.id.pay_commit_apply_member_cancel).clicked(this);
		aq.id(R.id.pay_commit_apply_member_sure).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_commit_apply_member_back:
			finish();
			break;
		case R.id.pay_commit_apply_member_cancel:
			finish();
			break;
		case  R.id.pay_commit_apply_member_sure:
			// pay returns its result string only when it finishes, so it runs off the UI thread.
			new Thread() {
				public void run() {
					
					String initParam = "";

			        // start the pay.
					AliPay alipay = new AliPay(PayCommitApplyMemberActivity.this, mHandler);
					
			        String result = alipay.pay(initParam);

					// what is set to RQF_PAY so the handler takes the toast branch.
					Message msg = new Message();
					msg.what = RQF_PAY;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			}.start();
			break;
		default:
			break;
		}
	}

	@Override
	public void endNetWork(NetParam netParam) {
	}

}
