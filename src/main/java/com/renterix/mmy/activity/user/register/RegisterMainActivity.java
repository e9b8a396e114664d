/*
 * Runs the first registration screen: the user requests a verification code for a phone number or
 * e-mail address, then submits a password and an optional match code. onClick sends the code
 * request, and endNetWork handles the reply by storing the server's code and starting a background
 * countdown thread. That thread posts messages to mHandler, which greys out the get-code button
 * and then restores it. Submission is refused until a code has been received. On a successful
 * register reply, the user and password are saved and the base-info screen opens.
 */
package com.renterix.mmy.activity.user.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.share.params.user.register.RegisterRequest;
import com.renterix.mmy.share.params.user.sendVerificationCode.SendVerificationCodeRequest;
import com.renterix.mmy.share.params.user.sendVerificationCode.SendVerificationCodeResult;
import com.renterix.mmy.utils.DateformUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.mmy.view.EditTextView;
import com.renterix.utils.StringUtils;

/**
 * 注册第一步 输入账号 密码 等信息
 */
@SuppressLint("HandlerLeak")
public class RegisterMainActivity extends BaseActivity {
	
	private EditTextView mRegisterNameEditText;
	private EditTextView mRegisterPswEditText;
	private EditTextView mRegisterPswAgainEditText;
	private EditTextView mRegisterAuthEditText;
	private EditTextView mRegisterMatchCodeEditText;
	
	private String mCodeString;					// 验证码
	/**
	 * Set only after a successful code reply, and never reset on this screen; submit shows a toast
	 * and stops while it is false.
	 */
	private boolean mIsGetCode = false;			// 是  已经发获取验证码  请求
	private String mUserNumber;					// 用户名
	private String mNewPsw;						// 新密码
	private String mNewPswAgain;				// 新密码(第二次)
	/**
	 * Code returned in the code reply; submit compares the typed code with it using equals, so a
	 * null here makes every comparison fail.
	 */
	private String servletResultCodeString; 	// 服务器返回的验证码
	
	
	@Override
	protected void onCreateExt() {
		setContentView(R.layout.activity_register_main);
	}

	@Override
	public void init() {
		mRegisterNameEditText = (EditTextView) findViewById(R.id.register_main_username);
		mRegisterAuthEditText = (EditTextView) findViewById(R.id.register_main_authcode);
		mRegisterPswEditText = (EditTextView) findViewById(R.id.register_main_new_psw);
		mRegisterPswAgainEditText = (EditTextView) findViewById(R.id.register_main_new_psw_again);
		mRegisterMatchCodeEditText = (EditTextView) findViewById(R.id.register_main_match_code);
		
		mRegisterAuthEditText.setEditHint("验证码");
		mRegisterAuthEditText.setImageResource(R.drawable.edit_img_outh);
		mRegisterPswEditText.setEditHint("6-18位密码");
		mRegisterPswEditText.setImageResource(R.drawable.edit_img_psw);
		mRegisterPswEditText.setEditTextPsw();
		mRegisterPswAgainEditText.setEditHint("确认密码");
		mRegisterPswAgainEditText.setImageResource(R.drawable.edit_img_psw);
		mRegisterPswAgainEditText.setEditTextPsw();
		mRegisterMatchCodeEditText.setEditHint("匹配码,购买会员卡的用户可填入");
		mRegisterMatchCodeEditText.setImageResource(R.drawable.edit_img_outh);
		
		aq.id(R.id.register_main_get_authcode).clicked(this);
		aq.id(R.id.register_main_back).clicked(this);
		aq.id(R.id.register_main_submit).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_main_back:
			finish();
			break;
		
		case R.id.register_main_get_authcode:
			// Stored trimmed, so the submit branch also trims the field before checking that the
			// account is unchanged.
			mUserNumber = mRegisterNameEditText.getEditTextString().trim();
			if (StringUtils.isEmpty(mUserNumber)) {
				showToast(R.string.register_activity_username);
			} else {
				SendVerificationCodeRequest request = new SendVerificationCodeRequest();
				request.setSendType(1);
				// The phone test runs before the e-mail test; input matching neither shows a
				// toast, and the break leaves the switch so no request is sent.
				if (DateformUtils.isMobile(mUserNumber)) {
					request.setPhone(mUserNumber);
				} else if (DateformUtils.isEmail(mUserNumber)) {
					// E-mail
					request.setEmail(mUserNumber);
					
				} else {
					showToast(R.string.register_activity_username_type);
					break;
				}
				NetParam param = new NetParam(SystemConstant.TYPE_USER_SEND_VERIFICATION_CODE, request,
						new SendVerificationCodeResult());
				startNetWork(param);
			}
			break;
		case R.id.register_main_submit:
			mNewPsw = mRegisterPswEditText.getEditTextString();
			mNewPswAgain = mRegisterPswAgainEditText.getEditTextString();
			String mathCode = mRegisterMatchCodeEditText.getEditTextString();
			
			// The checks run in order: code requested, account unchanged, code entered, code equal
			// to the server's, then testPsw. The first one that fails ends the click.
			if (mIsGetCode) {
				// 如果获取验证码后 输入的账号有改动则提示
				if (!(mUserNumber == null || mUserNumber.equals(mRegisterNameEditText.getEditTextString().trim()))) {
					showToast(R.string.register_activity_getAuthCode_name_amend);
				} else {
					mCodeString = mRegisterAuthEditText.getEditTextString();
    				if (StringUtils.isNotEmpty(mCodeString)) {
						if (mCodeString.equals(servletResultCodeString)) {
	    					if (DateformUtils.testPsw(this, mNewPsw, mNewPswAgain)) {
	    						RegisterRequest registerRequest = new RegisterRequest();
	    						// The same phone and e-mail tests passed for this account when the
	    						// code was requested, and the unchanged-account check above keeps
	    						// it that way here.
	    						if (DateformUtils.isMobile(mUserNumber)) {
	    							registerRequest.setPhone(mUserNumber);
	    						} else if (DateformUtils.isEmail(mUserNumber)){
	    							registerRequest.setEmail(mUserNumber);
	    						} 
	    						registerRequest.setPassword(mNewPsw);
	    						registerRequest.setVerificationCode(mCodeString);
	    						// Sent even when the match code field is empty.
	    						registerRequest.setPromoCode(mathCode);
	    						NetParam registerParam = new NetParam(SystemConstant.TYPE_USER_REGISTER, registerRequest, new LoginUser());
	    						startNetWork(registerParam);
	    					}
						} else {
							showToast(R.string.register_activity_authCode);
						}
					} else {
						showToast(R.string.register_activity_authCode);
					}
				}
			} else {
				showToast(R.string.register_activity_getAuthCode);
			}
			break;
		}
	}

	@Override
	public void endNetWork(NetParam param) {
		switch (param.type) {
		case SystemConstant.TYPE_USER_SEND_VERIFICATION_CODE:
			SendVerificationCodeResult codeReslut = (SendVerificationCodeResult) param.resultObj;
			// A null result object means no parsed reply, which is shown as a server error.
			if (codeReslut == null) {
				showToast(R.string.servlet_error);
				break;
			}
			if (codeReslut.flag) {
				mIsGetCode = true;
				servletResultCodeString = codeReslut.getVerificationCode();
				showToast(R.string.register_activity_getAuthCode_success);
				
				// Set back to true because the previous countdown stops by setting flag to false.
				flag = true;
				// Each pass of the countdown sleeps one second and posts what=1 while djs is 0 or
				// more. Starting from 60, that is 61 ticks; then djs is -1, what=2 is posted with
				// no sleep, and the loop ends.
				new Thread() {
					@Override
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
							// mHandler reads djs when it handles the message, and the decrement
							// below may already have run by then.
							mHandler.sendMessage(msg);
							djs--;
						}
					}
				}.start();
 			} else {
 				showToast(R.string.register_activity_getAuthCode_failed);
 			}
			break;
		case SystemConstant.TYPE_USER_REGISTER:
			LoginUser loginUser = (LoginUser) param.resultObj;
			if (loginUser != null) {
				// Stores the password the user typed, since the reply object is saved on its own
				// by save.
				XmlUtils.getInstance().put("mmy_psw", mNewPsw);
				XmlUtils.getInstance().save(loginUser);
				// 引导用户输入基本信息
				Intent intent = new Intent(this, RegisterBaseInfoActivity.class);
				startActivity(intent);
				// finish() does not end this method, so "false" is still written under remeber_psw
				// after the next screen starts.
				finish();
				// 注册成功后的自动登陆则默认不自动登陆
				XmlUtils.getInstance().put("remeber_psw", "false");
			} else {
				showToast(R.string.servlet_error);
			}
			break;
		}
	}
	
	/**
	 * Seconds left before the code can be requested again; the what=2 handler sets it back to 60
	 * for the next countdown.
	 */
	private int djs = 60;
	private boolean flag = true;
	// 更新界面进行倒计时的Handler
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:		// 等待中...
				// what=1 disables the button and shows the remaining seconds.
				aq.id(R.id.register_main_get_authcode).background(R.drawable.btn_main_small_noclick);
				aq.id(R.id.register_main_get_authcode).enabled(false);
				aq.id(R.id.register_main_get_authcode).textColor(getResources().getColor(R.color.edit_hint_color));
				
				aq.id(R.id.register_main_get_authcode).text(getString(R.string.register_activity_getAuthCode_again)
						+ "(" + djs + ")");
				break;
			case 2:		// 重新发送
				aq.id(R.id.register_main_get_authcode).background(R.drawable.button_main_small);
				aq.id(R.id.register_main_get_authcode).enabled(true);
				aq.id(R.id.register_main_get_authcode).textColor(getResources().getColor(R.color.white_main));
				
				aq.id(R.id.register_main_get_authcode).text(R.string.register_activity_getAuthCode_get);
				djs = 60;
				break;
			}
		}
	};
}
