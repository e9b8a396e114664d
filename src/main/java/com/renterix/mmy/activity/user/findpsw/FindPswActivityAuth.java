/*
 * First step of password recovery by verification code: the user enters a mobile number or email,
 * requests a code, and submits the code received. Tapping get-code validates the name and sends a
 * TYPE_USER_RETRIEVEPW request. endNetWork stores the returned code, remembers which name it was
 * sent for, and starts a background thread that drives a countdown on the button through mHandler.
 * Submit compares the typed code with the stored one and, on a match, opens
 * SetPasswordAuthActivity with the name and code.
 */
package com.renterix.mmy.activity.user.findpsw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.user.userRetrievePw.UserRetrievePwRequest;
import com.renterix.mmy.share.params.user.userRetrievePw.UserRetrievePwResult;
import com.renterix.mmy.utils.DateformUtils;
import com.renterix.mmy.view.EditTextView;
import com.renterix.utils.StringUtils;

/**
 * 找回密码界面
 * 
 */
@SuppressLint("HandlerLeak")
public class FindPswActivityAuth extends BaseActivity {
	private EditTextView mUserNameEditText;
	//这个参数是第一个输入的用户名
	private String mOldUserName;
	//这个参数为第二使用的用户名
	private String mNowUserName;
	private EditTextView codeEdit;
	// 记录服务器第一次发送过来的验证码
	private String memeryCode;
	/**
	 * Seconds left on the get-code button. The counting thread decrements it, and mHandler's reset
	 * message sets it back to 60.
	 */
	private int djs = 60;
	/**
	 * Keeps the counting thread looping. It is set true before each new thread starts and set
	 * false by that thread once djs drops below 0.
	 */
	private boolean flag = true;
	
	@Override
	protected void onCreateExt() {
		setContentView(R.layout.activity_find_psw_auth);
	}

	@Override
	public void init() {
		mUserNameEditText = (EditTextView) findViewById(R.id.find_psw_auth_username);
		codeEdit = (EditTextView) findViewById(R.id.find_psw_auth_authcode);
		codeEdit.setImageResource(R.drawable.edit_img_outh);
		codeEdit.setEditHint("验证码");
		aq.id(R.id.find_psw_auth_get_authcode).clicked(this);
		aq.id(R.id.find_psw_auth_back).clicked(this);
		aq.id(R.id.find_psw_auth_submit).clicked(this);
		
		// A non-empty user_name extra prefills the name box.
		Intent intent = getIntent();
		if(intent != null){
			String name = intent.getStringExtra("user_name");
			if(StringUtils.isNotEmpty(name)){
				mUserNameEditText.setEditText(name);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_psw_auth_get_authcode://点击获取验证码
			mNowUserName = mUserNameEditText.getEditTextString();
			//判空
			if (StringUtils.isEmpty(mNowUserName)) {
				showToast(R.string.register_activity_username);
			} else {
				
				UserRetrievePwRequest request = new UserRetrievePwRequest();
				//判断邮箱和手机是否合法
				if(!(DateformUtils.isEmail(mNowUserName) || DateformUtils.isMobile(mNowUserName))){
					showToast(R.string.register_activity_truePhone);
				}else{
					request.setSigned(mNowUserName);
					NetParam param = new NetParam(SystemConstant.TYPE_USER_RETRIEVEPW,request,new UserRetrievePwResult());
					startNetWork(param);
				}
			}
			break;
		case R.id.find_psw_auth_back:
			finish();
			break;
		case R.id.find_psw_auth_submit://提交
			mNowUserName = mUserNameEditText.getEditTextString();
			//说明两次输入的用户名不是一样的，如果不一样就把验证码置为空
			if(mNowUserName == null || !mNowUserName.equals(mOldUserName)){
				memeryCode = null;
			}
			if (StringUtils.isNotEmpty(mNowUserName)) {
				if (!(DateformUtils.isEmail(mNowUserName)
						|| DateformUtils.isMobile(mNowUserName))) {
					showToast(R.string.register_activity_username_type);
				} else {
					//判断验证码
					String codeString = codeEdit.getEditTextString();
					// An empty memeryCode means no code has arrived for this name, which gets the
					// get-code prompt instead of the wrong-code one.
					if(StringUtils.isNotEmpty(memeryCode)){
						if (StringUtils.isNotEmpty(codeString)) {
							if (codeString.equals(memeryCode)) {
								//验证成功，跳转设置密码界面
								Intent pwdSetIntent = new Intent(FindPswActivityAuth.this, SetPasswordAuthActivity.class);
								pwdSetIntent.putExtra("user_name", mNowUserName);
								pwdSetIntent.putExtra("user_code", memeryCode);
								startActivity(pwdSetIntent);
							}else{
								showToast(R.string.register_activity_authCode);
							}
						}else{
							showToast(R.string.register_activity_authCode);
						}
					}else{
						showToast(R.string.register_activity_getAuthCode);
					}
				}
			} else {
				showToast(R.string.register_activity_username);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 验证码倒数
	 */
	Handler mHandler = new Handler() {
		// Message 1 greys out and disables the button and shows djs as read when the message is
		// handled. Message 2 restores the button and resets djs to 60 for the next request.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				aq.id(R.id.find_psw_auth_get_authcode)
						.background(R.drawable.btn_main_small_noclick);
				aq.id(R.id.find_psw_auth_get_authcode).enabled(false);
				aq.id(R.id.find_psw_auth_get_authcode).textColor(
						getResources().getColor(R.color.edit_hint_color));
				aq.id(R.id.find_psw_auth_get_authcode).text(
						getString(R.string.register_activity_getAuthCode_again)
								+ "(" + djs + ")");
				break;
			case 2:
				aq.id(R.id.find_psw_auth_get_authcode)
						.background(R.drawable.button_main_small);
				aq.id(R.id.find_psw_auth_get_authcode).enabled(true);
				aq.id(R.id.find_psw_auth_get_authcode).textColor(
						getResources().getColor(R.color.white_main));
				aq.id(R.id.find_psw_auth_get_authcode).text(
						R.string.register_activity_getAuthCode_get);
				djs = 60;
				break;
			}
		}
	};
	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_USER_RETRIEVEPW:
			UserRetrievePwResult userRetrievePwResult = (UserRetrievePwResult)param.resultObj;
			// A null result is reported as a server error and leaves any earlier code and
			// countdown untouched.
			if(userRetrievePwResult == null){
				showToast(R.string.servlet_error);
			}else{
				//返回验证码
				memeryCode = userRetrievePwResult.getVerificationCode();
				//给出提示
				if(DateformUtils.isEmail(mNowUserName)){
					showToast(getString(R.string.register_activity_getAuthCode_email_success)+mNowUserName);
				}else{
					showToast(getString(R.string.register_activity_getAuthCode_phone_success)+mNowUserName);
				}
				// Recording the name here ties the new code to it for the comparison on submit.
				mOldUserName = mNowUserName;
				
				// 验证码60S倒数
				flag = true;
				// Each loop sleeps one second, posts message 1, then decrements djs. Starting from
				// 60, that gives about 61 ticks before djs falls below 0; the loop then posts
				// message 2 and ends. All view updates go through mHandler rather than being made
				// from this thread.
				new Thread() {
					public void run() {
						while (flag) {
							Message msg = new Message();
							if (djs < 0) {
								msg.what = 2;
								flag = false;
							} else {
								try {
									sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								msg.what = 1;
							}
							mHandler.sendMessage(msg);
							djs--;
						}
					}
				}.start();
			}
			break;
		default:
			break;
		}
	}

}
