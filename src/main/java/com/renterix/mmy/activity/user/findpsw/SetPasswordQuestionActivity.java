/*
 * Last step of a password reset by security question: takes the answered questions and user name
 * from the launching Intent, reads the new password twice, and sends a forgot-password request of
 * type 3 that carries the QuestionAnswerVo. onClick relies on init having found both EditTextView
 * fields. endNetWork relies on psw still holding the submitted password. On success it saves psw
 * under "mmy_psw" and opens the login screen; otherwise it shows a failure toast and closes.
 */
package com.renterix.mmy.activity.user.findpsw;

import android.content.Intent;
import android.view.View;

import com.renterix.mmy.R;
import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.activity.user.login.LoginActivity;
import com.renterix.mmy.base.BaseActivity;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.common.QuestionAnswerVo;
import com.renterix.mmy.share.params.user.forgetPw.ForgetPwRequest;
import com.renterix.mmy.share.params.user.forgetPw.ForgetPwResult;
import com.renterix.mmy.utils.DateformUtils;
import com.renterix.mmy.utils.XmlUtils;
import com.renterix.mmy.view.EditTextView;

/**
 * 问题答案重置密码
 */
public class SetPasswordQuestionActivity extends BaseActivity {

    /**
     * Read from the Serializable extra "questionandanswer" and forwarded unchanged in the request.
     */
    private QuestionAnswerVo mQuestionAnswerVo;
    private EditTextView mPassWordEditTextView;
    private EditTextView mPassWordAgainEditTextView;
    private String userNum;
    private String psw;

    @Override
    protected void onCreateExt() {
        setContentView(R.layout.activity_find_psw);
    }

    @Override
    public void init() {
        mQuestionAnswerVo = (QuestionAnswerVo) getIntent().getSerializableExtra("questionandanswer");
        userNum = getIntent().getStringExtra("user_name");
        // If either extra is missing, a servlet_error toast is shown and setup stops before any
        // button is wired or view is fetched.
        if(userNum==null||mQuestionAnswerVo==null){
            showToast(R.string.servlet_error);
            return;
        }
        aq.id(R.id.register_find_psw_back).clicked(this);
        aq.id(R.id.register_find_psw_submit).clicked(this);
        // Uses the same activity_find_psw layout as the code-based reset screen, so the ids match,
        // but fetches the views through aq instead of findViewById.
        mPassWordEditTextView = (EditTextView) aq.id(R.id.register_find_psw_newPsw).getView();
        mPassWordAgainEditTextView = (EditTextView) aq.id(R.id.register_find_psw_newPsw_again).getView();
        mPassWordEditTextView.setEditHint(getString(R.string.user_new_password));
        mPassWordAgainEditTextView.setEditHint(getString(R.string.user_new_password));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_find_psw_back:
                finish();
                break;
            case R.id.register_find_psw_submit:
                psw = mPassWordEditTextView.getEditTextString();
                String pswSure = mPassWordAgainEditTextView.getEditTextString();
                // Nothing is sent unless testPsw accepts the pair; the confirmation value stays
                // local because only psw is needed once the reply arrives.
                if (DateformUtils.testPsw(this,psw,pswSure)) {
                    ForgetPwRequest paramVo = new ForgetPwRequest();
                    // 3: reset by security question answer
                    paramVo.setUpdatePwType(3);
                    paramVo.setSigned(userNum);
                    paramVo.setQuestionAnswerVo(mQuestionAnswerVo);
                    paramVo.setNewPassword(psw);
                    NetParam param = new NetParam(SystemConstant.TYPE_USER_FORGOTPASSWORD,
                        paramVo, new ForgetPwResult());
                    startNetWork(param);
                }
                break;
        }
    }

    @Override
    public void endNetWork(NetParam param) {
        switch (param.type) {

            case SystemConstant.TYPE_USER_FORGOTPASSWORD:
                ForgetPwResult result = (ForgetPwResult) param.resultObj;
                // On success the stored password is replaced with psw, so later reads of "mmy_psw"
                // see the new value; stopToOpenfire runs before the login screen is brought
                // forward with CLEAR_TOP and SINGLE_TOP.
                if (result.flag) {
                    showToast(R.string.user_acticity_getpassword_suc);
                    XmlUtils.getInstance().put("mmy_psw", psw);
                    stopToOpenfire();
                    Intent itIntent = new Intent(this, LoginActivity.class);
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
