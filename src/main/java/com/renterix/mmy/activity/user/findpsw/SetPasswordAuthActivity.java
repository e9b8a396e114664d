/*
 * Last step of a password reset by verification code: takes the user name and code from the
 * launching Intent, reads the new password twice, and sends a forgot-password request of type 1.
 * init must run before onClick, because it finds both EditTextView fields and wires the back and
 * submit buttons. The password is kept in mPsw until endNetWork. On a true flag, endNetWork saves
 * mPsw and returns to the login screen; otherwise it shows a failure toast and closes.
 */
package com.renterix.mmy.activity.user.findpsw;

import android.content.Intent;
import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.user.forgetPw.ForgetPwRequest;
import com.renterix.mmy.share.params.user.forgetPw.ForgetPwResult;
import com.renterix.mmy.utils.DateformUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.mmy.view.EditTextView;
import com.renterix.utils.StringUtils;

/**
 * 验证码找回密码（重置）
 * @ClassName: SetPasswordAuthActivity
 */
public class SetPasswordAuthActivity extends BaseActivity {
    private String mMsgCode;
    private String mUserName;
    private EditTextView mPswEditText;
    private EditTextView mPswAgainEditText;
    /**
     * Kept in a field, not a local, because endNetWork needs the submitted value after the request
     * returns, to store it under "mmy_psw".
     */
    private String mPsw;
    private String mPswAgain;

    @Override
    protected void onCreateExt() {
        setContentView(R.layout.activity_find_psw);
    }

    @Override
    public void init() {
        Intent mIntent = getIntent();
        // Views are found and buttons wired only inside this check, so all screen setup depends on
        // a launching Intent being present.
        if (mIntent != null) {
            mUserName = mIntent.getStringExtra("user_name");
            mMsgCode = mIntent.getStringExtra("user_code");

            mPswEditText = (EditTextView) findViewById(R.id.register_find_psw_newPsw);
            mPswAgainEditText = (EditTextView) findViewById(R.id.register_find_psw_newPsw_again);

            mPswEditText.setImageResource(R.drawable.edit_img_psw);
            mPswEditText.setEditHint("6-18位密码");
            mPswEditText.setEditTextPsw();
            mPswAgainEditText.setImageResource(R.drawable.edit_img_psw);
            mPswAgainEditText.setEditHint("确认密码");
            mPswAgainEditText.setEditTextPsw();

            aq.id(R.id.register_find_psw_back).clicked(this);
            aq.id(R.id.register_find_psw_submit).clicked(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_find_psw_back:
                finish();
                break;

            case R.id.register_find_psw_submit:
                mPsw = mPswEditText.getEditTextString();
                mPswAgain = mPswAgainEditText.getEditTextString();
                // Without both extras no reset can be sent, so the screen shows the
                // register_activity_getAuthCode message and closes instead of building a request.
                if (StringUtils.isEmpty(mUserName) || StringUtils.isEmpty(mMsgCode)) {
                    showToast(R.string.register_activity_getAuthCode); finish();
                    break;
                }
                // The request is built only when testPsw accepts the pair; otherwise nothing is
                // sent and the click ends here.
                if (DateformUtils.testPsw(this,mPsw, mPswAgain)) {
                    ForgetPwRequest paramVo = new ForgetPwRequest();
                    // 1: reset by verification code
                    paramVo.setUpdatePwType(1);
                    paramVo.setSigned(mUserName);
                    paramVo.setVerificationCode(mMsgCode);
                    paramVo.setNewPassword(mPsw);
                    // endNetWork later reads param.resultObj as a ForgetPwResult, matching the
                    // result object supplied here, and picks this branch by the
                    // TYPE_USER_FORGOTPASSWORD type.
                    NetParam param = new NetParam(SystemConstant.TYPE_USER_FORGOTPASSWORD,paramVo,new ForgetPwResult());
                    startNetWork(param);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void endNetWork(NetParam param) {
        switch (param.type) {
            case SystemConstant.TYPE_USER_FORGOTPASSWORD:
                ForgetPwResult result = (ForgetPwResult) param.resultObj;
                if (result.flag) {
                    showToast(R.string.user_acticity_getpassword_suc);
                    XmlUtils.getInstance().put("mmy_psw", mPsw);
                    stopToOpenfire();
                    Intent itIntent = new Intent(this, LoginActivity.class);
                    // Together, CLEAR_TOP and SINGLE_TOP finish any activities stacked above an
                    // existing LoginActivity and deliver this Intent to it, instead of creating a
                    // second login screen.
                    itIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    itIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(itIntent);
                } else {
                    showToast(R.string.user_acticity_getpassword_failed);finish();
                }
                break;
            default:
                break;
        }
    }

}
