/*
 * Changes the logged-in user's password by sending the old and new passwords to the server. init
 * loads the stored LoginUser and sets up the three masked fields. The submit click validates only
 * the new password and its repeat, then sends the request through startNetWork. endNetWork
 * receives the reply, saves the new password locally, calls stopToOpenfire and sends the user back
 * to LoginActivity. mNewPassword is the state shared between the click and the reply.
 */
package com.renterix.mmy.activity.user.setting.settingsystem;

import android.content.Intent;
import android.view.View;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.user.forgetPw.ForgetPwRequest;
import com.renterix.mmy.share.params.user.forgetPw.ForgetPwResult;
import com.renterix.mmy.share.params.user.login.LoginUser;
import com.renterix.mmy.utils.DateformUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.mmy.view.EditTextView;

/**
 * 
 * 当前类注释: 说明： 更改密码
 */
public class SettingChangePswActivity extends BaseActivity {

	private EditTextView mOldPswEditText, mNewPswEditText,
			mNewPswAgainEditText;

	private LoginUser mLoginUser;

	/**
	 * Saved on submit so that endNetWork can store the password the server just accepted; each
	 * submit overwrites it.
	 */
	private String mNewPassword;

	@Override
	protected void onCreateExt() {
		setContentView(R.layout.setting_change_psw);
	}

	@Override
	public void init() {

		// onClick reads getSigned from this object, so it has to be loaded here before any submit
		// click.
		mLoginUser = XmlUtils.getInstance().get();
		mOldPswEditText = (EditTextView) findViewById(R.id.setting_change_psw_old_psw);
		mNewPswEditText = (EditTextView) findViewById(R.id.setting_change_psw_new_psw);
		mNewPswAgainEditText = (EditTextView) findViewById(R.id.setting_change_psw_new_psw_again);

		mOldPswEditText.setImageResource(R.drawable.edit_img_psw);
		mOldPswEditText.setEditHint("旧密码");
		mOldPswEditText.setEditTextPsw();

		mNewPswEditText.setImageResource(R.drawable.edit_img_psw);
		mNewPswEditText.setEditHint("新密码");
		mNewPswEditText.setEditTextPsw();

		mNewPswAgainEditText.setImageResource(R.drawable.edit_img_psw);
		mNewPswAgainEditText.setEditHint("确认密码");
		mNewPswAgainEditText.setEditTextPsw();

		aq.id(R.id.setting_change_psw_submit).clicked(this);
		aq.id(R.id.setting_change_psw_back).clicked(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_change_psw_back:
			finish();
			break;
		case R.id.setting_change_psw_submit:

			String psw = mOldPswEditText.getEditTextString();
			mNewPassword = mNewPswEditText.getEditTextString();
			String pswAgin = mNewPswAgainEditText.getEditTextString();
			// Only the new password and its confirmation go to testPsw; the old password is sent
			// to the server without any local check, and nothing is sent unless testPsw returns
			// true.
			if (DateformUtils.testPsw(this, mNewPassword, pswAgin)) {
				ForgetPwRequest request = new ForgetPwRequest();
				// 2代表 通过旧密码修改：更改当前的密码
				request.setUpdatePwType(2);
				request.setSigned(mLoginUser.getSigned());
				request.setOldPasswrod(psw);
				request.setNewPassword(mNewPassword);
				NetParam param = new NetParam(SystemConstant.TYPE_USER_FORGOTPASSWORD, request,
						new ForgetPwResult());
				startNetWork(param);
			}
			break;
		}

	}

	@Override
	public void endNetWork(NetParam param) {
		ForgetPwResult result = null;
		switch (param.type) {

		case SystemConstant.TYPE_USER_FORGOTPASSWORD:
			result = (ForgetPwResult) param.resultObj;
			// A null result means no usable reply, so the toast is shown and the stored password
			// and the current screen stay as they were.
			if (result == null) {
				showToast(R.string.servlet_error);
				return;
			}
			// Written before leaving so that the locally stored password matches the one the
			// server now holds.
			XmlUtils.getInstance().put("mmy_psw", mNewPassword);
			showToast(R.string.psw_amend_success);
			stopToOpenfire();
			Intent itIntent = new Intent(this, LoginActivity.class);
			// If LoginActivity is already in the back stack, CLEAR_TOP finishes everything above
			// it and SINGLE_TOP hands this intent to that instance instead of creating a new one.
			itIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			itIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(itIntent);
			finish();
			break;
		default:
			break;
		}

	}

}
